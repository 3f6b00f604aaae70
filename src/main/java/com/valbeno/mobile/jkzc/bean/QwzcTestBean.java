/*
 * A plain holder for one test's ID and name, filled per page by getMainQwTestList.
 */
package com.valbeno.mobile.jkzc.bean;

/**
 * One test in a category's list.
 */
public class QwzcTestBean {
	private String TestID;
	private String TestName;

	public String getTestID() {
		return TestID;
	}

	public void setTestID(String testID) {
		TestID = testID;
	}

	public String getTestName() {
		return TestName;
	}

	public void setTestName(String testName) {
		TestName = testName;
	}
}
