/*
 * Carries one result record as five strings and makes it Parcelable so it can be passed between
 * Android components. writeToParcel emits the fields in declaration order, and CREATOR reads them
 * back in that same order into a new instance.
 */
package com.valbeno.mobile.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Result implements Parcelable{
	
	private String ResultID;
	private String ResultName;
	/**
	 * The score bounds are kept as strings, so any range comparison needs the caller to parse them
	 * first.
	 */
	private String ResultMinScore;
	private String ResultMaxScore;
	private String SoundPath;
	public String getResultID() {
		return ResultID;
	}
	public void setResultID(String resultID) {
		ResultID = resultID;
	}
	public String getResultName() {
		return ResultName;
	}
	public void setResultName(String resultName) {
		ResultName = resultName;
	}
	public String getResultMinScore() {
		return ResultMinScore;
	}
	public void setResultMinScore(String resultMinScore) {
		ResultMinScore = resultMinScore;
	}
	public String getResultMaxScore() {
		return ResultMaxScore;
	}
	public void setResultMaxScore(String resultMaxScore) {
		ResultMaxScore = resultMaxScore;
	}
	public String getSoundPath() {
		return SoundPath;
	}
	public void setSoundPath(String soundPath) {
		SoundPath = soundPath;
	}
	
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ResultID);
        dest.writeString(ResultName);
        dest.writeString(ResultMinScore);
        dest.writeString(ResultMaxScore);
        dest.writeString(SoundPath);

    }
    /**
     * CREATOR is the static field Android looks up by name when unparcelling, so it must stay
     * public static and typed to Result.
     */
    public final static Creator<Result> CREATOR = new Creator<Result>() {

        @Override
        public Result createFromParcel(Parcel source) {

            Result bean = new Result();
            bean.setResultID(source.readString());
            bean.setResultName(source.readString());
            bean.setResultMinScore(source.readString());
            bean.setResultMaxScore(source.readString());
            bean.setSoundPath(source.readString());

            return bean;
        }

        @Override
        public Result[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new Result[size];
        }

    };	
	

}
