/*
 * Keeps one shared symptom list behind getSigleton so that screens can page through it by index.
 * getSymptom returns null when no list is set or the index is out of range, and size gives 0 with
 * no list. clean empties the stored list object itself before dropping it.
 */
package com.valbeno.mobile.smartqa;

import java.util.List;

public class SQASymptomDataList
{
	private static SQASymptomDataList instance = new SQASymptomDataList();
	private List<SQASymptom> symptomList = null;

	private SQASymptomDataList()
	{
	}
	static public SQASymptomDataList getSigleton()
	{
		return instance;
	}
	public void setSymptomList(List<SQASymptom> in_list)
	{
		symptomList = in_list;
	}
	public List<SQASymptom> getSymptomList()
	{
		return symptomList;
	}
	public SQASymptom getSymptom(int index)
	{
		SQASymptom symptom = null;
		try {
			symptom = symptomList.get(index);
		} catch (Exception e) {
		}
		return symptom;
	}
	public int size()
	{
		return ((null == symptomList)? 0: symptomList.size());
	}
	public void clean()
	{
		if(null != symptomList)
		{
			symptomList.clear();
		}
		symptomList = null;
	}

}
