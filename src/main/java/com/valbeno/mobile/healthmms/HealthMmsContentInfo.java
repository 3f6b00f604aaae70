/*
 * Carries one piece of MMS content (a type string, an index and two URL strings) across Android
 * parcels. It writes its four fields in a fixed order and rebuilds a new instance by reading them
 * back in that same order.
 */
package com.valbeno.mobile.healthmms;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthMmsContentInfo implements Parcelable {
	public String mmsContentType;
	public int mmsContentIdx;
	public String mmsContent_img_url;
	public String mmsContent_text_url;
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order here must match the read order in createFromParcel exactly, because parcel
	 * values are read back by position and not by name.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(mmsContentType);    
		parcel.writeInt(mmsContentIdx);  
		parcel.writeString(mmsContent_img_url);
		parcel.writeString(mmsContent_text_url);
	}
	public static final Parcelable.Creator<HealthMmsContentInfo> CREATOR = new Parcelable.Creator<HealthMmsContentInfo>() {  
        public HealthMmsContentInfo  createFromParcel(Parcel source) {  
        	HealthMmsContentInfo mMms = new HealthMmsContentInfo();  
        	mMms.mmsContentType = source.readString();  
        	mMms.mmsContentIdx = source.readInt();
        	mMms.mmsContent_img_url = source.readString();
        	mMms.mmsContent_text_url = source.readString();
            return mMms;  
        }  
  
        public HealthMmsContentInfo[] newArray(int size) {  
            return new HealthMmsContentInfo[size];  
        }  
    };  
}
