/*
 * Holds a status code, a message, a count and a list of talk records whose fields are all stored
 * as strings.
 */
package com.valbeno.mobile.video;

import java.util.ArrayList;
import java.util.List;

public class VideoTopInfo {
	public String Code = "";
	public String Msg = "";
	@SuppressWarnings("unchecked")
	public int DataCount = 0;
	
	/**
	 * Non-static inner class, so each record needs an enclosing VideoTopInfo instance.
	 */
	class TalksData{
		String TalksID;
		String TalksTitle;              
		String TalksInfo;
		String TalksImage;
		String TalksFile;
		String PCount;
		String UComment;
		String TalksClassID;
		String TalksType;            
		String TalksScore;
		String TalksTime;
		String TalksClass;		
	}
	
	public List<TalksData> datas = new ArrayList<TalksData>();  
}
