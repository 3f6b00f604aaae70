/*
 * A plain holder for one favourite test's ID, name and type, filled from the favourites reply by
 * ValbeNoRemoteEngine.jkzc.getFavoriteList.
 */
package com.valbeno.mobile.jkzc;

/**
 * One favourite test.
 */
public class TestData {
	private String TestID;
	private String TestName;
	private String TestType;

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

	public String getTestType() {
		return TestType;
	}

	public void setTestType(String testType) {
		TestType = testType;
	}
}
