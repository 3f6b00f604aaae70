/*
 * A question of a self-test that can travel in an Intent or Bundle. writeToParcel and CREATOR
 * write and read the ID, the name and the position in one fixed order. getQuesList fills it,
 * taking the position from the reply, or from the question's place when the reply leaves it out.
 */
package com.valbeno.mobile.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable bean for one question of a test; Paixun is its place in the order of questions.
 */
public class Options implements Parcelable {
	private String OptionID;
	private String OptionName;
	private int Paixun;

	public String getOptionID() {
		return OptionID;
	}

	public void setOptionID(String optionID) {
		OptionID = optionID;
	}

	public String getOptionName() {
		return OptionName;
	}

	public void setOptionName(String optionName) {
		OptionName = optionName;
	}

	public int getPaixun() {
		return Paixun;
	}

	public void setPaixun(int paixun) {
		Paixun = paixun;
	}

	/**
	 * 0 tells the framework the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order ID, name, Paixun must match the reads in createFromParcel exactly; changing one
	 * side alone scrambles the fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(OptionID);
		dest.writeString(OptionName);
		dest.writeInt(Paixun);
	}

	/**
	 * The Parcelable framework uses this static field to rebuild instances and arrays.
	 */
	public final static Creator<Options> CREATOR = new Creator<Options>() {
		@Override
		public Options createFromParcel(Parcel source) {
			// Reads in the same order as writeToParcel: string, string, int.
			Options bean = new Options();
			bean.setOptionID(source.readString());
			bean.setOptionName(source.readString());
			bean.setPaixun(source.readInt());
			return bean;
		}

		@Override
		public Options[] newArray(int size) {
			// Returns an array of nulls of the requested size for the framework to fill.
			return new Options[size];
		}
	};
}
