/*
 * Fetches health-video data from a remote JSON API and parses the replies into caller-supplied
 * result objects. The data covers recommended videos, category listings, paged lists, related
 * recommendations, detail content, like and favorite commands, and the favorites list. Each get
 * method builds a JSON request and calls ValbeNoRemoteEngine.setVideoHealthUrlPath, then
 * connServerForResult with an API function name. It logs the raw reply under the tag "Health" and
 * passes a non-empty reply to the matching parse method. Parsers write Code, Msg and, where
 * present, DataCount and item lists into the passed object; failures are only printed. getClasses
 * then groups a parsed category list by class name.
 */
package com.valbeno.mobile.video;

import android.util.Log;

import com.valbeno.mobile.remotengine.ValbeNoRemoteEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.ParseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; all state lives in the result objects passed in, so two
 * calls given the same object write into the same fields and list.
 */
public class VideoUtils {

	/**
	 * 获取健康视频--健康专家权威推荐
	 * @param device_uuid
	 * @param user_id
	 * @param topInfo
	 */
	public static void getHealthVideoInfo(String device_uuid, String user_id, VideoTopInfo topInfo) {
		// Each request method calls this before connServerForResult; a new request method should
		// keep that order.
		ValbeNoRemoteEngine.setVideoHealthUrlPath();
		// 创建客户端填写的json
		JSONObject jsonObjRequest = new JSONObject();
		try {
			// TopSize 3 with IsRecommend 1 and IsClass 0 asks JKJZGetTalksHome for the recommended
			// block; getHealthClassInfo calls the same function with 10, 0 and 1 to get the
			// category block instead.
			jsonObjRequest.put("TopSize", 3);  // 返回记录数量--3条
			jsonObjRequest.put("TalksType", 2);  // 类型--等于2  代表视频
			jsonObjRequest.put("IsRecommend", 1);  // 是否推荐--等于1
			jsonObjRequest.put("IsClass", 0);  // 分类查询  --等于0
			jsonObjRequest.put("UserId", user_id);  // userid
			jsonObjRequest.put("ClientGuid", device_uuid);
			// 向服务器发送请求, function为对应是API函数名
			String retSrc = ValbeNoRemoteEngine.connServerForResult(jsonObjRequest, "JKJZGetTalksHome");
			Log.i("Health", "top :" + retSrc);
			// A null or empty reply skips parsing, so topInfo keeps whatever it held before,
			// including its old list.
			if (retSrc != null && !retSrc.equals("")) {
				parseVideoTopInfoByJson(retSrc, topInfo);
			}
		} catch (JSONException e) {
			// ParseException is the Apache HTTP one, not java.text; all three failures are only
			// printed, so the caller sees a failed request only as unchanged fields in topInfo.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取健康视频--病症分类
	 * @param device_uuid
	 * @param user_id
	 * @param classInfo
	 */
	public static void getHealthClassInfo(String device_uuid, String user_id, VideoClassInfo classInfo) {
		// 创建客户端填写的json
		JSONObject jsonObjRequest = new JSONObject();
		ValbeNoRemoteEngine.setVideoHealthUrlPath();
		try {
			jsonObjRequest.put("TopSize", 10);  // 返回记录数量--10条
			jsonObjRequest.put("TalksType", 2);  // 类型--等于2  代表视频
			jsonObjRequest.put("IsRecommend", 0);  // 是否推荐--等于0
			jsonObjRequest.put("IsClass", 1);  // 分类查询  --等于1
			jsonObjRequest.put("UserId", user_id);  // userid
			jsonObjRequest.put("ClientGuid", device_uuid);
			// 向服务器发送请求, function为对应是API函数名
			String retSrc = ValbeNoRemoteEngine.connServerForResult(jsonObjRequest, "JKJZGetTalksHome");
			Log.i("Health", "class :" + retSrc);
			if (retSrc != null && !retSrc.equals("")) {
				// The parser clears classInfo.datas first and keeps each item's class name, which
				// is what getClasses later groups on.
				parseVideoClassInfoByJson(retSrc, classInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取健康视频--更多
	 * @param device_uuid
	 * @param user_id
	 * @param moreInfo
	 * @param classid   分类id
	 * @param page  页码
	 */
	public static void getHealthMoreInfo(String device_uuid, String user_id, VideoMoreInfo moreInfo, String classid, int page) {
		// 创建客户端填写的json
		JSONObject jsonObjRequest = new JSONObject();
		ValbeNoRemoteEngine.setVideoHealthUrlPath();
		try {
			jsonObjRequest.put("PageSize", 10);  // 每页记录数量--10条
			jsonObjRequest.put("Page", page);  // 第几页
			jsonObjRequest.put("TalksType", 2);  // 类型--等于2  代表视频
			jsonObjRequest.put("TalksClassID", classid);   // 分类ID
			jsonObjRequest.put("UserId", user_id);  // userid
			jsonObjRequest.put("ClientGuid", device_uuid);
			// 向服务器发送请求, function为对应是API函数名
			String retSrc = ValbeNoRemoteEngine.connServerForResult(jsonObjRequest, "JKJZGetTalksList");
			Log.i("Health", "More :" + retSrc);
			if (retSrc != null && !retSrc.equals("")) {
				// parseVideoMoreInfoByJson appends without clearing, so loading page 1 and then
				// page 2 into the same moreInfo leaves both pages' items in one list; clear
				// moreInfo.datas first when a fresh list is wanted.
				parseVideoMoreInfoByJson(retSrc, moreInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频详情页面  首先获取相关推荐
	 * @param device_uuid
	 * @param user_id
	 * @param moreInfo
	 * @param classid
	 * @param page
	 */
	public static void getHealthDetailRecommndInfo(String device_uuid, String user_id, VideoMoreInfo moreInfo, String classid, int page, int OrderBy, int TalksID) {
		// 创建客户端填写的json
		JSONObject jsonObjRequest = new JSONObject();
		ValbeNoRemoteEngine.setVideoHealthUrlPath();
		try {
			// Same JKJZGetTalksList call as getHealthMoreInfo, narrowed to 3 records and extended
			// with OrderBy and TalksID, both sent as JSON numbers.
			jsonObjRequest.put("PageSize", 3);  // 每页记录数量--3条
			jsonObjRequest.put("Page", page);  // 第几页
			jsonObjRequest.put("TalksType", 2);  // 类型--等于2  代表视频
			jsonObjRequest.put("TalksClassID", classid);   // 分类ID
			jsonObjRequest.put("UserId", user_id);  // userid
			jsonObjRequest.put("ClientGuid", device_uuid);
			jsonObjRequest.put("OrderBy", OrderBy);  // 排序
			jsonObjRequest.put("TalksID", TalksID);  // 健康视频 对应的id
			// 向服务器发送请求, function为对应是API函数名
			String retSrc = ValbeNoRemoteEngine.connServerForResult(jsonObjRequest, "JKJZGetTalksList");
			Log.i("Health", "More :" + retSrc);
			if (retSrc != null && !retSrc.equals("")) {
				// Shares the paged-list parser, so these related items are also appended to
				// moreInfo.datas rather than replacing it.
				parseVideoMoreInfoByJson(retSrc, moreInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取视频详情
	 * @param device_uuid
	 * @param user_id
	 * @param talksId
	 * @param detailInfo
	 */
	public static void getHealthDetailInfo(String device_uuid, String user_id, String talksId, VideoDetailInfo detailInfo) {
		// 创建客户端填写的json
		JSONObject jsonObjRequest = new JSONObject();
		ValbeNoRemoteEngine.setVideoHealthUrlPath();
		try {
			// TalksID goes out as the string it was given here, while getHealthTalksCommentInfo
			// converts it to a number.
			jsonObjRequest.put("TalksID", talksId);  // 健康视频 对应的id
			jsonObjRequest.put("UserId", user_id);  // userid
			jsonObjRequest.put("ClientGuid", device_uuid);
			// 向服务器发送请求, function为对应是API函数名
			String retSrc = ValbeNoRemoteEngine.connServerForResult(jsonObjRequest, "JKJZGetTalksContent");
			Log.i("Health", "Content :" + retSrc);
			if (retSrc != null && !retSrc.equals("")) {
				// Only the first TalksData entry of the reply is read into detailInfo.
				parseVideoDetailInfoByJson(retSrc, detailInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点赞  and 收藏  指令
	 * @param device_uuid
	 * @param user_id
	 * @param talksId
	 * @param comment   1点赞  2收藏 3取消收藏
	 * @param zanInfo   结果
	 */
	public static void getHealthTalksCommentInfo(String device_uuid, String user_id, String talksId ,int comment, VideoDetailInfo.ZanInfo zanInfo) {
		// 创建客户端填写的json
		JSONObject jsonObjRequest = new JSONObject();
		ValbeNoRemoteEngine.setVideoHealthUrlPath();
		try {
			// Integer.valueOf makes the key a JSON number; a null or non-numeric talksId throws
			// NumberFormatException, which none of the catch clauses below handles, so it reaches
			// the caller.
			jsonObjRequest.put("TalksID", Integer.valueOf(talksId));  // 健康视频 对应的id
			jsonObjRequest.put("TalksComment", comment);   // 1点赞  2收藏 3取消收藏
			jsonObjRequest.put("TalksType", 2);  // 类型--等于2  代表视频
			jsonObjRequest.put("UserId", user_id);  // userid
			jsonObjRequest.put("ClientGuid", device_uuid);
			// 向服务器发送请求, function为对应是API函数名
			String retSrc = ValbeNoRemoteEngine.connServerForResult(jsonObjRequest, "JKJZSetTalksComment");
			Log.i("Health", "Comment :" + retSrc);
			if (retSrc != null && !retSrc.equals("")) {
				// For this command zanInfo receives only the reply's Code and Msg.
				parseHealthTalksCommentInfoByJson(retSrc, zanInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取收藏列表指令
	 * @param device_uuid
	 * @param user_id
	 * @param pageIndex
	 * @param scInfo
	 */
	public static void getHealthSCInfo(String device_uuid, String user_id, int pageIndex, VideoMoreInfo scInfo) {
		// 创建客户端填写的json
		JSONObject jsonObjRequest = new JSONObject();
		ValbeNoRemoteEngine.setVideoHealthUrlPath();
		try {
			// Twenty per page, twice the page size used for the category and paged lists.
			jsonObjRequest.put("PageSize", 20);  // 每页记录数量--20条
			jsonObjRequest.put("Page", pageIndex);  // 页码
			jsonObjRequest.put("TalksType", 2);  // 类型--等于2  代表视频
			jsonObjRequest.put("UserId", user_id);  // userid
			jsonObjRequest.put("ClientGuid", device_uuid);
			// 向服务器发送请求, function为对应是API函数名
			String retSrc = ValbeNoRemoteEngine.connServerForResult(jsonObjRequest, "JKJZGetFavoriteTalksList");
			Log.i("Health", "SCInfo :" + retSrc);
			if (retSrc != null && !retSrc.equals("")) {
				// This parser also appends, so reloading page 1 into an already filled scInfo adds
				// its entries again unless the list is cleared first.
				parseHealthTalksSCInfoByJson(retSrc, scInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收藏列表返回json的解析
	 * @param jsonStr
	 * @param scInfo
	 */
	public static void parseHealthTalksSCInfoByJson(String jsonStr, VideoMoreInfo scInfo) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String Code = jsonObject.getString("Code");
			String Msg = jsonObject.getString("Msg");
			int dataCount = jsonObject.getInt("DataCount");
			scInfo.Code = Code;
			scInfo.Msg = Msg;
			scInfo.DataCount = dataCount;
			// Code, Msg and DataCount are stored before the array is read, so a reply with a
			// missing or malformed TalksData still updates them; a missing key inside an item
			// stops the loop but keeps the items added before it.
			JSONArray jsonArray = jsonObject.getJSONArray("TalksData");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				// The favorites list reuses VideoMoreInfo's item type, created through its factory
				// method.
				VideoMoreInfo.TalksData talksData = scInfo.createTalksDataInstance();
				talksData.TalksID = object.getString("TalksID");
				talksData.TalksTitle = object.getString("TalksTitle");
				talksData.TalksInfo = object.getString("TalksInfo");
				talksData.TalksFile = object.getString("TalksFile");
				talksData.TalksType = object.getString("TalksType");
				talksData.TalksImage = object.getString("TalksImage");
				talksData.PCount = object.getString("PCount");
				talksData.UComment = object.getString("UComment");
				// Favorite entries are not read for a class; both class fields are set to empty
				// strings so they are never left unset.
				talksData.TalksClass = "";
				talksData.TalksClassID = "";
				talksData.TalksTime = object.getString("TalksTime");
				talksData.DT = object.getString("DT");   // 收藏时间
				scInfo.datas.add(talksData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频详情解析
	 * @param jsonStr
	 * @param detailInfo
	 */
	public static void parseVideoDetailInfoByJson(String jsonStr, VideoDetailInfo detailInfo) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String Code = jsonObject.getString("Code");
			String Msg = jsonObject.getString("Msg");
			int dataCount = jsonObject.getInt("DataCount");
			detailInfo.Code = Code;
			detailInfo.Msg = Msg;
			detailInfo.DataCount = dataCount;
			JSONArray jsonArray = jsonObject.getJSONArray("TalksData");
			// Only index 0 is read; an empty TalksData array makes getJSONObject throw
			// JSONException, caught after Code, Msg and DataCount are already stored, leaving
			// TalksContent, UComment and TalksClassID as they were.
			JSONObject object = jsonArray.getJSONObject(0);
			detailInfo.TalksContent = object.getString("TalksContent");
			detailInfo.UComment = object.getString("UComment");
			detailInfo.TalksClassID = object.getString("TalksClassID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点赞  and 收藏  解析
	 * @param jsonStr
	 * @param zanInfo
	 */
	public static void parseHealthTalksCommentInfoByJson(String jsonStr, VideoDetailInfo.ZanInfo zanInfo) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String Code = jsonObject.getString("Code");
			String Msg = jsonObject.getString("Msg");
			// No DataCount is read, so a reply that carries only Code and Msg still parses fully.
			zanInfo.zanCode = Code;
			zanInfo.zanMsg = Msg;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 健康视频-健康专家权威推荐的JSON解析
	 * @param jsonStr
	 * @param topInfo
	 */
	public static void parseVideoTopInfoByJson(String jsonStr, VideoTopInfo topInfo) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String Code = jsonObject.getString("Code");  // 返回代码
			String Msg = jsonObject.getString("Msg");  // 返回错误描述
			int dataCount = jsonObject.getInt("DataCount");  // 数据共几条
			topInfo.Code = Code;
			topInfo.Msg = Msg;
			topInfo.DataCount = dataCount;
			// The list is cleared before parsing, so each call replaces the recommended videos.
			topInfo.datas.clear();
			JSONArray jsonArray = jsonObject.getJSONArray("TalksData");   // 健康视频信息数组
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				// topInfo.new TalksData() builds an inner-class instance bound to topInfo, whereas
				// the other parsers go through createTalksDataInstance.
				VideoTopInfo.TalksData talksData = topInfo.new TalksData();
				talksData.TalksID = object.getString("TalksID"); //视频ID
				talksData.TalksTitle = object.getString("TalksTitle"); //视频标题
				talksData.TalksInfo = object.getString("TalksInfo"); //简介
				talksData.TalksFile = object.getString("TalksFile"); //视频文件地址
				talksData.TalksType = object.getString("TalksType"); //类型
				talksData.TalksImage = object.getString("TalksImage"); //视频图片
				talksData.PCount = object.getString("PCount"); // 视频播放次数
				talksData.UComment = object.getString("UComment"); //点赞次数
				talksData.TalksClass = object.getString("TalksClass"); //分类名称
				talksData.TalksClassID = object.getString("TalksClassID"); //分类ID
				talksData.TalksTime = object.getString("TalksTime"); //最后修改时间
				topInfo.datas.add(talksData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 健康视频-病症分类的JSON解析
	 * @param jsonStr
	 * @param classInfo
	 */
	public static void parseVideoClassInfoByJson(String jsonStr, VideoClassInfo classInfo) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String Code = jsonObject.getString("Code");  // 返回代码
			String Msg = jsonObject.getString("Msg");  // 返回错误描述
			int dataCount = jsonObject.getInt("DataCount");  // 数据共几条
			classInfo.Code = Code;
			classInfo.Msg = Msg;
			classInfo.DataCount = dataCount;
			// Cleared like the top list, so each category fetch replaces the earlier categories
			// instead of adding to them.
			classInfo.datas.clear();
			JSONArray jsonArray = jsonObject.getJSONArray("TalksData");   // 健康视频信息数组
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				VideoClassInfo.TalksData talksData = classInfo.createTalksDataInstance();
				talksData.TalksID = object.getString("TalksID"); //视频ID
				talksData.TalksTitle = object.getString("TalksTitle"); //视频标题
				talksData.TalksInfo = object.getString("TalksInfo"); //简介
				talksData.TalksFile = object.getString("TalksFile"); //视频文件地址
				talksData.TalksType = object.getString("TalksType"); //类型
				talksData.TalksImage = object.getString("TalksImage"); //视频图片
				talksData.PCount = object.getString("PCount"); // 视频播放次数
				talksData.UComment = object.getString("UComment"); //点赞次数
				talksData.TalksClass = object.getString("TalksClass"); //分类名称
				// Both class fields are read here, and TalksClass becomes the grouping key in
				// getClasses.
				talksData.TalksClassID = object.getString("TalksClassID"); //分类ID
				talksData.TalksTime = object.getString("TalksTime"); //最后修改时间
				classInfo.datas.add(talksData);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  视频更多 和 视频详情相关推荐的JSON解析
	 * @param jsonStr
	 * @param moreInfo
	 */
	public static void parseVideoMoreInfoByJson(String jsonStr, VideoMoreInfo moreInfo) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String Code = jsonObject.getString("Code");  // 返回代码
			String Msg = jsonObject.getString("Msg");  // 返回错误描述
			int dataCount = jsonObject.getInt("DataCount");  // 数据共几条
			moreInfo.Code = Code;
			moreInfo.Msg = Msg;
			// Code, Msg and DataCount describe only the latest reply, while datas keeps every item
			// added by earlier calls.
			moreInfo.DataCount = dataCount;
			JSONArray jsonArray = jsonObject.getJSONArray("TalksData");   // 健康视频信息数组
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				VideoMoreInfo.TalksData talksData = moreInfo.createTalksDataInstance();
				talksData.TalksID = object.getString("TalksID"); //视频ID
				talksData.TalksTitle = object.getString("TalksTitle"); //视频标题
				talksData.TalksInfo = object.getString("TalksInfo"); //简介
				talksData.TalksFile = object.getString("TalksFile"); //视频文件地址
				talksData.TalksType = object.getString("TalksType"); //类型
				talksData.TalksImage = object.getString("TalksImage"); //视频图片
				talksData.PCount = object.getString("PCount"); // 视频播放次数
				talksData.UComment = object.getString("UComment"); //点赞次数
				// The list reply's class fields are not read; both become empty strings, so items
				// parsed here cannot be grouped by class.
				talksData.TalksClass = "";
				talksData.TalksClassID = "";
				talksData.TalksTime = object.getString("TalksTime"); //最后修改时间
				moreInfo.datas.add(talksData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到分类标签名  并以标签名为keyHashMap的值为分类标签名相对应的列表的值
	 * @param hashSet
	 * @param classInfo
	 * @return
	 */
	public static HashMap<String, List<VideoClassInfo.TalksData>> getClasses(HashSet<String> hashSet, VideoClassInfo classInfo) {
		// hashSet is an output parameter too: it is cleared and refilled with the distinct
		// TalksClass values, so the caller gets the names as well as the returned map.
		HashMap<String, List<VideoClassInfo.TalksData>> hashMap = new HashMap<>();
		int length = classInfo.datas.size();
		hashSet.clear();
		for (int i = 0; i < length; i++) {
			hashSet.add(classInfo.datas.get(i).TalksClass); //向hashset中添加相同分类的名字 不会有重复的
		}
		Iterator<String> iterator = hashSet.iterator();  //迭代
		if (!hashMap.isEmpty()) {
			hashMap.clear();
		}
		// Each key gets a new list built by a full scan of datas, so the work is keys times items.
		// With classes A, B, A at indexes 0 to 2, A maps to items 0 and 2 and B to item 1, each
		// list in datas order. The key order follows neither datas nor insertion, since both
		// HashSet and HashMap are unordered.
		while (iterator.hasNext()) {
			String key = iterator.next();
			List<VideoClassInfo.TalksData> talksDatas = new ArrayList<VideoClassInfo.TalksData>();
			talksDatas.clear();
			for (int j = 0; j < length; j++) {
				if (key.equals(classInfo.datas.get(j).TalksClass)) {
					talksDatas.add(classInfo.datas.get(j));
				}
			}
			hashMap.put(key, talksDatas);
		}
		// An empty datas list yields an empty map and an emptied hashSet.
		return hashMap;
	}



}
