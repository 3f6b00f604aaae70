/*
 * Holds a response code, message, item count and list of TestData; createTalksDataInstance returns
 * a new TestData without adding it to datas.
 */
package com.valbeno.mobile.jkzc;

import java.util.ArrayList;
import java.util.List;

public class JkzcMoreInfo
{
	public String Code = "";
	public String Msg = "";
	public int DataCount = 0;
	public List<TestData> datas = new ArrayList<TestData>();

	public TestData createTalksDataInstance() 
	{
		TestData testData = new TestData();

		return testData;
	}

}
