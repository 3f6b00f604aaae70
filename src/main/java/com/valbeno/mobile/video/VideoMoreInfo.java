/*
 * Holds one reply of the video list: a status Code (the activity treats "0" as success), a
 * message, the total DataCount and that page's rows.
 */
package com.valbeno.mobile.video;

import java.util.ArrayList;
import java.util.List;

public class VideoMoreInfo {
	public String Code ="";
	public String Msg = "";
	public int DataCount = 0;
	public List<TalksData> datas = new ArrayList<TalksData>();
	
	class TalksData{
		String TalksClassID;
		String TalksID;
		String TalksTitle;;
		String TalksInfo;;
		String TalksImage;
		String TalksType;;
		String TalksFile;
		String TalksClass;;
		String PCount;
		String TalksTime;
		String UComment;;
		String TalksScore;
		String DT;;
	}
	
	/**
	 * TalksData is an inner class, so each instance needs an enclosing VideoMoreInfo, which this
	 * method supplies.
	 */
	public TalksData createTalksDataInstance()
	{
		TalksData talksData = new TalksData();
		return talksData;
	}
}
