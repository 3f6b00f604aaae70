/*
 * Describes one test entry with seven string fields and implements Parcelable so it can travel
 * between Android components. writeToParcel writes the fields in a fixed sequence starting with
 * TestType, and CREATOR reads them into a new instance in exactly that sequence. The getters and
 * setters impose no order or validation.
 */
package com.valbeno.mobile.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Test implements Parcelable{
	/**
	 * Field declaration order, not accessor order, matches the parcel layout: TestType comes
	 * before TestTypeName even though their accessors are listed the other way round.
	 */
	private String TestType;
	private String TestTypeName;
	private String TestTitle;
	/**
	 * The options count is stored as a string and is not parsed anywhere in this class.
	 */
	private String TestOptionsCount;
	private String SoundPath;
	private String TestSummary;
	private String TestImage;
	public String getTestTypeName() {
		return TestTypeName;
	}
	public void setTestTypeName(String testTypeName) {
		TestTypeName = testTypeName;
	}
	public String getTestType() {
		return TestType;
	}
	public void setTestType(String testType) {
		TestType = testType;
	}
	public String getTestTitle() {
		return TestTitle;
	}
	public void setTestTitle(String testTitle) {
		TestTitle = testTitle;
	}
	public String getTestOptionsCount() {
		return TestOptionsCount;
	}
	public void setTestOptionsCount(String testOptionsCount) {
		TestOptionsCount = testOptionsCount;
	}
	public String getSoundPath() {
		return SoundPath;
	}
	public void setSoundPath(String soundPath) {
		SoundPath = soundPath;
	}
	public String getTestSummary() {
		return TestSummary;
	}
	public void setTestSummary(String testSummary) {
		TestSummary = testSummary;
	}
	public String getTestImage() {
		return TestImage;
	}
	public void setTestImage(String testImage) {
		TestImage = testImage;
	}
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(TestType);
        dest.writeString(TestTypeName);
        dest.writeString(TestTitle);
        dest.writeString(TestOptionsCount);
        dest.writeString(SoundPath);
        dest.writeString(TestSummary);
        dest.writeString(TestImage);
    }

    public final static Creator<Test> CREATOR = new Creator<Test>() {

        @Override
        public Test createFromParcel(Parcel source) {

            Test bean = new Test();

            // These reads mirror writeToParcel one for one; adding a field to only one of the two
            // methods shifts every later value into the wrong field.
            bean.setTestType(source.readString());
            bean.setTestTypeName(source.readString());
            bean.setTestTitle(source.readString());
            bean.setTestOptionsCount(source.readString());
            bean.setSoundPath(source.readString());
            bean.setTestSummary(source.readString());
            bean.setTestImage(source.readString());

            return bean;
        }

        @Override
        public Test[] newArray(int size) {
            return new Test[size];
        }

    };	
	

}
