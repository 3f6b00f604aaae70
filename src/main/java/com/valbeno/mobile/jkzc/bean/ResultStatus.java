/*
 * Wraps a result code and a value as two strings and parcels them code first, then value, the same
 * order createFromParcel reads them back.
 */
package com.valbeno.mobile.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultStatus implements Parcelable{

    private String ResultCode;
    private String ResultValue;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultValue() {
        return ResultValue;
    }

    public void setResultValue(String resultValue) {
        ResultValue = resultValue;
    }
    
    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(ResultCode);
        dest.writeString(ResultValue);
    }

    public final static Creator<ResultStatus> CREATOR = new Creator<ResultStatus>() {

        @Override
        public ResultStatus createFromParcel(Parcel source) {

            ResultStatus bean = new ResultStatus();
            // Order matters here: swapping these two reads would put the value into the code field
            // and the code into the value field.
            bean.setResultCode(source.readString());
            bean.setResultValue(source.readString());

            return bean;
        }

        @Override
        public ResultStatus[] newArray(int size) {
            return new ResultStatus[size];
        }

    };
}
