/*
 * Holds one test with its questions, answers and result bands. getQuesList sets the test and
 * appends to the three lists.
 */
package com.valbeno.mobile.jkzc.bean;

import java.util.ArrayList;

/**
 * A test with its questions (options), their answers and the result bands.
 */
public class QuesListResp {
	private Test test;
	/**
	 * The lists start empty and have no setters; the getters return these live lists, which
	 * callers fill in place, while test stays null until set.
	 */
	private ArrayList<Options> optionsList = new ArrayList<Options>();
	private ArrayList<Answers> answersList = new ArrayList<Answers>();
	private ArrayList<Result> resultList = new ArrayList<Result>();

	public Test getTest() {
		return test;
	}

	public void setTest(Test test) {
		this.test = test;
	}

	public ArrayList<Options> getOptionsList() {
		return optionsList;
	}

	public ArrayList<Answers> getAnswersList() {
		return answersList;
	}

	public ArrayList<Result> getResultList() {
		return resultList;
	}
}
