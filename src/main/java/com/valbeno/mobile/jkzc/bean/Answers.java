/*
 * Holds one answer record as six string fields and lets it cross Android component boundaries
 * through Parcelable. writeToParcel flattens the fields in a fixed sequence and CREATOR rebuilds a
 * fresh instance by reading them back in that same sequence, so the two lists must stay aligned.
 */
package com.valbeno.mobile.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Answers implements Parcelable{

    private String AnswerName;
    private String AnswerScore;
    private String OptionID;
    private String AnswerID;
    private String NextOptionID;
    private String ResultID;
    

    public String getAnswerName() {
        return AnswerName;
    }

    public void setAnswerName(String answerName) {
        AnswerName = answerName;
    }

    public String getAnswerScore() {
        return AnswerScore;
    }

    public void setAnswerScore(String answerScore) {
        AnswerScore = answerScore;
    }

    public String getOptionID() {
        return OptionID;
    }

    public void setOptionID(String optionID) {
        OptionID = optionID;
    }

    public String getAnswerID() {
        return AnswerID;
    }

    public void setAnswerID(String answerID) {
        AnswerID = answerID;
    }

    public String getNextOptionID() {
        return NextOptionID;
    }

    public void setNextOptionID(String nextOptionID) {
        NextOptionID = nextOptionID;
    }

    public String getResultID() {
        return ResultID;
    }

    public void setResultID(String resultID) {
        ResultID = resultID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence here is the parcel layout: any field added, removed or reordered must
        // be changed in the same way in createFromParcel, or every later field is read into the
        // wrong slot.
        dest.writeString(AnswerName);
        dest.writeString(AnswerScore);
        dest.writeString(OptionID);
        dest.writeString(AnswerID);
        dest.writeString(NextOptionID);
        dest.writeString(ResultID);
    }

    public final static Creator<Answers> CREATOR = new Creator<Answers>() {

        @Override
        public Answers createFromParcel(Parcel source) {

            // Parcel strings carry no field names, so each readString call takes the next value by
            // position; a null written on the other side comes back as null.
            Answers bean = new Answers();

            bean.setAnswerName(source.readString());
            bean.setAnswerScore(source.readString());
            bean.setOptionID(source.readString());
            bean.setAnswerID(source.readString());
            bean.setNextOptionID(source.readString());
            bean.setResultID(source.readString());

            return bean;
        }

        @Override
        public Answers[] newArray(int size) {
            return new Answers[size];
        }

    };
}
