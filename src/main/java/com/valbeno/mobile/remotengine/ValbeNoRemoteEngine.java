/*
 * Talks to four web services with blocking HTTP GETs. get builds the URL from a format, a function
 * ID and the URL-encoded JSON request, then reads the reply text; call parses that text and turns
 * a nonzero "Code" into a ServerRefusal. Each public method wraps one call, copies the reply's
 * fields into the caller's beans or out lists, and maps failures through failure() to a result
 * code. The shared state is static: the service used by connServerForResult and the GUID from the
 * last login.
 */
package com.valbeno.mobile.remotengine;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.healthlisten.HLInfo;
import com.valbeno.mobile.jkzc.TestData;
import com.valbeno.mobile.jkzc.bean.Answers;
import com.valbeno.mobile.jkzc.bean.ListInfo;
import com.valbeno.mobile.jkzc.bean.Options;
import com.valbeno.mobile.jkzc.bean.QuesListResp;
import com.valbeno.mobile.jkzc.bean.QwzcTestBean;
import com.valbeno.mobile.jkzc.bean.QwzcTestResp;
import com.valbeno.mobile.jkzc.bean.Result;
import com.valbeno.mobile.jkzc.bean.ResultStatus;
import com.valbeno.mobile.jkzc.bean.SelfTestBean;
import com.valbeno.mobile.jkzc.bean.Test;
import com.valbeno.mobile.personalcenter.PersonalCenterGeneralOutParam;
import com.valbeno.mobile.video.VideoRemoteEngine;
import com.valbeno.mobile.yygh.CodeStringPair;
import com.valbeno.mobile.yygh.DoctorBriefInfo;
import com.valbeno.mobile.yygh.DoctorDetailInfo;
import com.valbeno.mobile.yygh.DoctorOutcallDate;
import com.valbeno.mobile.yygh.HospitalBriefInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the module engines, and the blocking calls that screens make from their own threads.
 * Every call is a GET of "&lt;service&gt;?functionId=F&amp;action=&lt;URL-encoded JSON&gt;" whose
 * reply is a JSON object with "Code" (0 is success) and "Msg".
 */
public class ValbeNoRemoteEngine {
	/**
	 * Several methods return the ordinal as an int, so OK is 0, GENERIC_ERROR 1 and NETWORK_ERROR
	 * 2; reordering the constants changes those ints.
	 */
	public enum RESULT_CODE {
		RESULT_CODE_OK,
		RESULT_CODE_GENERIC_ERROR,
		RESULT_CODE_NETWORK_ERROR
	}

	/** NetworkResultMessage.mResultCode of a call that went through. */
	public static final int RESULT_CODE_NO_ERROR = 0;

	/**
	 * Each format takes the function ID, then the encoded request; the four services differ only
	 * in host and path.
	 */
	private static final String RESERVE_URL = "http://appservice.example/services/app.ashx?functionId=%s&action=%s";
	private static final String ACCOUNT_URL = "http://service.example/App.ashx?functionId=%s&action=%s";
	private static final String LISTEN_URL = "http://json.healthtalks.example/HealthTalks2/services/App.ashx?functionId=%s&action=%s";
	private static final String SELFTEST_URL = "http://json.service.example/HealthTalks2/services/App.ashx?functionId=%s&action=%s";

	/** The service that connServerForResult talks to. */
	private static String m_server_url = VideoRemoteEngine.URL;
	/**
	 * Set by getUser on a successful login and read by getUsrGUID; it is empty until then and
	 * keeps its old value when a login fails.
	 */
	private static String m_user_guid = "";

	public ValbeNoRemoteEngine() {
	}

	/**
	 * Points connServerForResult back at the video service, which is also the field's initial
	 * value.
	 */
	public static void setVideoHealthUrlPath() {
		m_server_url = VideoRemoteEngine.URL;
	}

	/** Sends the request to the current service and returns the reply text. */
	public static String connServerForResult(JSONObject in_request, String in_function) throws JSONException, IOException {
		// Uses the same get as the module calls but returns the raw text without checking "Code".
		return get(m_server_url, in_function, in_request);
	}

	private static String get(String in_format, String in_function, JSONObject in_request) throws IOException {
		// Every request gets the version and client type unless it already has "Version", in which
		// case "ClientType" isn't added either; the caller's request object is changed in place.
		if (!in_request.has("Version")) {
			try {
				in_request.put("Version", "1.0.0").put("ClientType", "cm_android");
			} catch (JSONException e) {
				// the keys are plain strings
			}
		}
		// The JSON text is URL-encoded as UTF-8 before it goes into the action slot, so quotes and
		// braces survive in the query string.
		String str_url = String.format(in_format, in_function, URLEncoder.encode(in_request.toString(), "utf-8"));
		HttpURLConnection connection = (HttpURLConnection) new URL(str_url).openConnection();
		// Connect and read each time out after 20 seconds with an IOException, which failure()
		// reports as a network error.
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		try {
			// Any status other than 200 becomes an IOException, so failure() counts it as a
			// network error, not a refusal.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until read returns -1. The body is decoded as UTF-8 only once all of it has
			// arrived, so multi-byte characters split across buffers stay intact.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// disconnect runs on every path, the non-200 throw included.
			connection.disconnect();
		}
	}

	/** The reply as JSON; a reply whose Code isn't 0 throws ServerRefusal with its Msg. */
	private static JSONObject call(String in_format, String in_function, JSONObject in_request) throws IOException, JSONException {
		// A body that isn't a JSON object throws JSONException, which failure() counts as a
		// generic error.
		JSONObject reply = new JSONObject(get(in_format, in_function, in_request));
		// A reply without "Code" counts as success, because optInt falls back to 0.
		if (reply.optInt("Code", 0) != 0) {
			throw new ServerRefusal(reply.optString("Msg"));
		}
		return reply;
	}

	/**
	 * As an IOException, a refusal passes through methods that catch only IOException; a method
	 * that needs to tell refusals apart must catch ServerRefusal before any broader catch.
	 */
	private static class ServerRefusal extends IOException {
		ServerRefusal(String message) {
			super(message);
		}
	}

	/**
	 * Refusals and malformed replies give GENERIC_ERROR; any other exception, such as an I/O
	 * failure, a timeout or a non-200 status, gives NETWORK_ERROR.
	 */
	private static RESULT_CODE failure(Exception e) {
		return e instanceof ServerRefusal || e instanceof JSONException ? RESULT_CODE.RESULT_CODE_GENERIC_ERROR
				: RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
	}

	/**
	 * Takes alternating keys and values, so the count must be even and the keys must be strings,
	 * otherwise ArrayIndexOutOfBoundsException or ClassCastException. A null value drops its key,
	 * and no arguments give an empty object.
	 */
	private static JSONObject request(Object... in_pairs) throws JSONException {
		JSONObject request = new JSONObject();
		for (int i = 0; i < in_pairs.length; i += 2) {
			request.put((String) in_pairs[i], in_pairs[i + 1]);
		}
		return request;
	}

	/**
	 * Reads the GUID from the application's account info, not from m_user_guid; with no account it
	 * returns an empty string.
	 */
	private static String userGuid() {
		return ValbeNoApplication.mAccountInfo == null ? "" : ValbeNoApplication.mAccountInfo.mUserGuid;
	}

	// ---- 预约挂号 ----

	/** 0 when the hospitals of the city were added to out_list. */
	public static int getHospitalList(String in_city_code, List<HospitalBriefInfo> out_list) {
		try {
			// getJSONArray and getString throw when a key is missing, so one incomplete hospital
			// fails the whole call, and the hospitals added before it stay in out_list.
			JSONArray list = call(RESERVE_URL, "YYGHGetHospitalList", request("CityCode", in_city_code)).getJSONArray("HospitalList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject h = list.getJSONObject(i);
				out_list.add(new HospitalBriefInfo(h.getString("HosId"), h.getString("HosName"), h.getString("HosIntro"),
						h.getString("Address"), h.getString("Tel"), h.getString("Grade"), h.getString("PhotoUrl")));
			}
			return 0;
		} catch (Exception e) {
			// Gives 1 for a refusal or malformed reply and 2 for a network failure; 0 above means
			// every hospital was added.
			return failure(e).ordinal();
		}
	}

	/** 0 when the districts of the province were added to out_list. */
	public static int getDistrictList(String in_province_code, String in_type, List<CodeStringPair> out_list) {
		try {
			// Both codes are sent as given; "DistrictList" must be present or the call fails as a
			// generic error.
			JSONArray list = call(RESERVE_URL, "YYGHGetDistrictList", request("ProvinceCode", in_province_code, "Type", in_type))
					.getJSONArray("DistrictList");
			for (int i = 0; i < list.length(); i++) {
				// Each district's "Code" and "Name" become one pair, in reply order; pairs added
				// before a bad entry remain.
				out_list.add(new CodeStringPair(list.getJSONObject(i).getString("Code"), list.getJSONObject(i).getString("Name")));
			}
			return 0;
		} catch (Exception e) {
			return failure(e).ordinal();
		}
	}

	/** 0 when the departments of the hospital were added to out_list. */
	public static int getSectionList(String in_hospital_code, List<CodeStringPair> out_list) {
		try {
			// Departments arrive as "SecId" and "SecName" and are stored as code and name pairs.
			JSONArray list = call(RESERVE_URL, "YYGHGetSectionList", request("HosId", in_hospital_code)).getJSONArray("SectionList");
			for (int i = 0; i < list.length(); i++) {
				out_list.add(new CodeStringPair(list.getJSONObject(i).getString("SecId"), list.getJSONObject(i).getString("SecName")));
			}
			return 0;
		} catch (Exception e) {
			return failure(e).ordinal();
		}
	}

	/** 0 when the doctors of the department were added to out_list. */
	public static int getDoctorList(String in_hospital_code, String in_section_code, List<DoctorBriefInfo> out_list) {
		try {
			// Requests page 1 with a page size of 100, both sent as strings, so one call covers at
			// most one such page.
			JSONArray list = call(RESERVE_URL, "YYGHGetDoctorList", request("HosId", in_hospital_code, "SecId", in_section_code,
					"pageSize", "100", "pageIndex", "1")).getJSONArray("DoctorList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject d = list.getJSONObject(i);
				// Every doctor is given list.length(), the number of doctors in this reply: each
				// of seven doctors gets 7.
				out_list.add(new DoctorBriefInfo(d.getString("DoctorId"), d.getString("DoctorName"), d.getString("DoctorTitle"),
						d.getString("HosId"), d.getString("HosName"), d.getString("SecId"), d.getString("SecName"), list.length()));
			}
			return 0;
		} catch (Exception e) {
			return failure(e).ordinal();
		}
	}

	/** 0 when the doctor's coming clinic times were added to out_list. */
	public static int getDoctorOutcallDate(String in_section_code, String in_doctor_code, List<DoctorOutcallDate> out_list) {
		try {
			JSONArray list = call(RESERVE_URL, "YYGHGetOutcallDate", request("SecId", in_section_code, "DoctorId", in_doctor_code))
					.getJSONArray("OutcallList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				// The date, weekday, part of day and fee are all kept as the reply's text.
				out_list.add(new DoctorOutcallDate(o.getString("Date"), o.getString("Weekday"), o.getString("Part"), o.getString("Fee")));
			}
			return 0;
		} catch (Exception e) {
			return failure(e).ordinal();
		}
	}

	/** Fills the hospital's photo. */
	public static RESULT_CODE getHospitalInfo(String in_hospital_code, HospitalBriefInfo out_info) {
		try {
			// Only "PhotoUrl" is copied; the other fields of out_info stay as the caller set them.
			JSONObject h = call(RESERVE_URL, "YYGHGetHospitalInfo", request("HosId", in_hospital_code)).getJSONObject("Hospital");
			out_info.m_photoUri = h.getString("PhotoUrl");
			return RESULT_CODE.RESULT_CODE_OK;
		} catch (Exception e) {
			// Returns the enum itself, unlike the list calls, which return its ordinal.
			return failure(e);
		}
	}

	/** Fills the doctor's introduction and photo. */
	public static RESULT_CODE getDoctorInfo(String in_doctor_code, DoctorDetailInfo out_info) {
		try {
			// The fields are assigned one by one, so a missing key throws after the earlier ones
			// were set and leaves out_info partly filled.
			JSONObject d = call(RESERVE_URL, "YYGHGetDoctorInfo", request("DoctorId", in_doctor_code)).getJSONObject("Doctor");
			out_info.m_str_doctorCode = d.getString("DoctorId");
			out_info.m_str_doctorName = d.getString("DoctorName");
			out_info.m_str_doctorSex = d.getString("DoctorSex");
			out_info.m_str_doctorTitle = d.getString("DoctorTitle");
			out_info.m_str_doctorIntro = d.getString("DoctorIntro");
			out_info.m_str_doctorExcel = d.getString("DoctorExcel");
			out_info.m_str_doctorImgUrl = d.getString("PhotoUrl");
			return RESULT_CODE.RESULT_CODE_OK;
		} catch (Exception e) {
			return failure(e);
		}
	}

	/** Books the clinic time for the patient: "ok", or the reason it wasn't booked. */
	public static String AppointRegister(String in_hospital, String in_section, String in_doctor, String in_date, String in_part,
			String in_tel, String in_name, String in_id_no, String in_birthday, String in_gender) {
		try {
			// The user GUID comes from the application's account and is empty when none is loaded;
			// the result of call itself is not used.
			call(RESERVE_URL, "YYGHAppointRegister", request("UserGuid", userGuid(), "HosId", in_hospital, "SecId", in_section,
					"DoctorId", in_doctor, "Date", in_date, "Part", in_part, "Tel", in_tel, "Name", in_name, "IDNo", in_id_no,
					"Birthday", in_birthday, "Gender", in_gender));
			return "ok";
		} catch (ServerRefusal e) {
			// This catch has to come before the next one: a ServerRefusal is also an Exception and
			// would otherwise get the network-error text instead of the server's Msg.
			return e.getMessage();
		} catch (Exception e) {
			// Any other failure, a malformed reply included, returns this fixed network-error
			// text.
			return "网络错误，请稍后重试";
		}
	}

	/** The account the user logged in with. */
	public static String getAccount() {
		// Read from the application's stored values under the ACCOUNT key, with no server call.
		return ValbeNoApplication.mApplication.getStringValue(ValbeNoApplication.ACCOUNT);
	}

	/** Asks the service to send the validation code to the phone account by SMS. */
	public static RESULT_CODE reg_validate_cocde(String in_account, String in_code) {
		try {
			// The code is chosen by the caller and sent as "ValidateCode"; the reply body beyond
			// "Code" is ignored.
			call(ACCOUNT_URL, "GRZX_SendValidateCode", request("UserAccount", in_account, "ValidateCode", in_code));
			return RESULT_CODE.RESULT_CODE_OK;
		} catch (Exception e) {
			return failure(e);
		}
	}

	/** Logs in (category 1 phone, 2 email); getUsrGUID then gives the user's GUID. */
	public static RESULT_CODE getUser(String in_category, String in_account, String in_passwd) {
		try {
			// m_user_guid changes only if the whole chain succeeds, so a failed login keeps the
			// previous GUID; a reply lacking "resultValue" or "UserGuid" counts as a generic
			// error.
			m_user_guid = call(ACCOUNT_URL, "GRZX_Login", request("AccountType", in_category, "UserAccount", in_account,
					"Password", in_passwd)).getJSONObject("resultValue").getString("UserGuid");
			return RESULT_CODE.RESULT_CODE_OK;
		} catch (Exception e) {
			return failure(e);
		}
	}

	public static String getUsrGUID() {
		// Empty until the first successful getUser.
		return m_user_guid;
	}

	// ---- 开通会员: the SMS subscription, a billing service ----

	/** out.m_param_1: the text of the subscription SMS to send. */
	public static RESULT_CODE sendSmsContentReq(String in_tel, String in_type, String in_odo, PersonalCenterGeneralOutParam out_param) {
		try {
			// Sends the same GRZX_SmsOrder request as getSmsCode; this one reads "SmsContent" from
			// resultValue and leaves out_param untouched on failure.
			out_param.m_param_1 = call(ACCOUNT_URL, "GRZX_SmsOrder", request("CellPhone", in_tel, "Type", in_type, "Odo", in_odo))
					.getJSONObject("resultValue").getString("SmsContent");
			return RESULT_CODE.RESULT_CODE_OK;
		} catch (Exception e) {
			return failure(e);
		}
	}

	/** out.m_param_1: the text of the SMS that confirms the subscription. */
	public static RESULT_CODE sendSmsYZMReq(String in_tel, String in_type, String in_odo, PersonalCenterGeneralOutParam out_param) {
		// Sends exactly the request sendSmsContentReq sends and fills the same field.
		return sendSmsContentReq(in_tel, in_type, in_odo, out_param);
	}

	/** out.m_param_2: the subscription's state (1 opened, 9998 refused, 9999 send again). */
	public static RESULT_CODE getSmsCode(String in_tel, String in_type, String in_odo, PersonalCenterGeneralOutParam out_param) {
		try {
			// The state is kept as text, so a refused subscription stores "9998".
			out_param.m_param_2 = call(ACCOUNT_URL, "GRZX_SmsOrder", request("CellPhone", in_tel, "Type", in_type, "Odo", in_odo))
					.getJSONObject("resultValue").getString("Status");
			return RESULT_CODE.RESULT_CODE_OK;
		} catch (Exception e) {
			return failure(e);
		}
	}

	// ---- 听健康 ----

	private static NetworkResultMessage result(Exception e) {
		// The code is the failure ordinal, 1 for a refused or malformed reply and 2 for a network
		// failure; the message is the exception's, which for a refusal is the server's Msg.
		return new NetworkResultMessage(failure(e).ordinal(), e.getMessage());
	}

	/** Status 1 like, 11 unlike, 2 favourite, 12 unfavourite. */
	public static NetworkResultMessage postHLDetailComment(String in_uuid, String in_user_id, int in_talks_id, int in_status,
			int in_talks_type) throws JSONException, IOException {
		// Only IOException, ServerRefusal included, becomes a result; a JSONException from
		// building the request or parsing the reply is thrown to the caller.
		try {
			// The talk ID, status and type are sent as JSON numbers.
			call(LISTEN_URL, "JKJZSetTalksComment", request("ClientGuid", in_uuid, "UserId", in_user_id, "TalksID", in_talks_id,
					"TalksComment", in_status, "TalksType", in_talks_type));
			// Success carries RESULT_CODE_NO_ERROR and no message.
			return new NetworkResultMessage(RESULT_CODE_NO_ERROR, null);
		} catch (IOException e) {
			return result(e);
		}
	}

	/** Adds a page of the user's favourite talks to out_list. */
	public static NetworkResultMessage getHLMyFavoriteList(String in_uuid, String in_user_id, int in_page_size, int in_page,
			int in_file_type, List<HLInfo> out_list) throws JSONException, IOException {
		try {
			// A missing "TalksData" or a missing field in a talk throws JSONException to the
			// caller; talks added before it stay in out_list.
			JSONArray list = call(LISTEN_URL, "JKJZGetFavoriteTalksList", request("ClientGuid", in_uuid, "UserId", in_user_id,
					"PageSize", in_page_size, "Page", in_page, "TalksType", in_file_type)).getJSONArray("TalksData");
			for (int i = 0; i < list.length(); i++) {
				JSONObject t = list.getJSONObject(i);
				// UComment is a flag string, "000" when absent. Its third character gives the
				// first flag passed to HLInfo and its second the next, so "010" gives 0 and 1. A
				// string shorter than three characters throws StringIndexOutOfBoundsException,
				// which isn't caught here.
				String comment = t.optString("UComment", "000");
				out_list.add(new HLInfo(t.getInt("TalksID"), t.getString("TalksTitle"), t.getString("TalksInfo"),
						t.getString("TalksImage"), t.getString("TalksFile"), t.getInt("TalksType"), t.getInt("PCount"),
						comment.charAt(2) == '1' ? 1 : 0, comment.charAt(1) == '1' ? 1 : 0, t.getString("TalksTime")));
			}
			// A page with no talks still succeeds and adds nothing.
			return new NetworkResultMessage(RESULT_CODE_NO_ERROR, null);
		} catch (IOException e) {
			return result(e);
		}
	}

	// ---- 健康自测 ----

	/** The self-tests; each call returns 0 when it went through. */
	public static class jkzc {
		public static int getMainTestList(List<SelfTestBean> out_list) {
			try {
				// The request has no fields of its own; get adds only the version and client type.
				JSONArray list = call(SELFTEST_URL, "JKZC_GetTestTypeList", request()).getJSONArray("TestTypeList");
				for (int i = 0; i < list.length(); i++) {
					JSONObject t = list.getJSONObject(i);
					SelfTestBean bean = new SelfTestBean();
					bean.setTypeID(t.getString("TypeID"));
					bean.setTypeName(t.getString("TypeName"));
					bean.setTypeDesc(t.getString("TypeDesc"));
					bean.setPhotoUrl(t.getString("PhotoUrl"));
					// Categories are appended to out_list without clearing it, in reply order.
					out_list.add(bean);
				}
				return 0;
			} catch (Exception e) {
				// As in the other calls: 1 for a refusal or malformed reply, 2 for a network
				// failure.
				return failure(e).ordinal();
			}
		}

		/** A page of the tests of a category: out_resp's list holds that page alone. */
		public static int getMainQwTestList(QwzcTestResp out_resp, String in_type_id, int in_page) {
			try {
				// Pages are fixed at 10 tests, and in_page is sent as the page index.
				JSONObject reply = call(SELFTEST_URL, "JKZC_GetTestList", request("TypeID", in_type_id, "PageSize", 10, "PageIndex", in_page));
				ResultStatus status = new ResultStatus();
				// call has already accepted Code as 0, so this stores its text, "0"; a reply with
				// no "Code" passes call but fails here as a generic error.
				status.setResultCode(reply.getString("Code"));
				status.setResultValue(reply.getString("Msg"));
				out_resp.setResultStatus(status);
				ListInfo info = new ListInfo();
				info.setListTypeName(reply.getJSONObject("ListInfo").getString("ListTypeName"));
				// TotalCount is the category's whole number of tests, so 23 tests make three pages
				// of 10.
				info.setTotalCount(reply.getJSONObject("ListInfo").getInt("TotalCount"));
				out_resp.setListInfo(info);
				JSONArray list = reply.getJSONArray("QwzcTestBeanList");
				// The old page is cleared only after the status and list info were read, so a
				// failure before this keeps the previous page, though the status may already be
				// replaced.
				out_resp.getQwzcTestBeanList().clear();
				for (int i = 0; i < list.length(); i++) {
					QwzcTestBean bean = new QwzcTestBean();
					bean.setTestID(list.getJSONObject(i).getString("TestID"));
					bean.setTestName(list.getJSONObject(i).getString("TestName"));
					out_resp.getQwzcTestBeanList().add(bean);
				}
				return 0;
			} catch (Exception e) {
				return failure(e).ordinal();
			}
		}

		/** The test with its questions (options), their answers and the result bands. */
		public static int getQuesList(QuesListResp out_resp, String in_test_id) {
			try {
				// Nothing in out_resp is cleared: the test is replaced, but questions, answers and
				// results are appended, so a reused QuesListResp piles them up.
				JSONObject reply = call(SELFTEST_URL, "JKZC_GetQuesList", request("TestID", in_test_id));
				JSONObject t = reply.getJSONObject("Test");
				Test test = new Test();
				test.setTestType(t.getString("TestType"));
				test.setTestTypeName(t.getString("TestTypeName"));
				test.setTestTitle(t.getString("TestTitle"));
				test.setTestOptionsCount(t.getString("TestOptionsCount"));
				// SoundPath and TestImage are optional and become empty strings when absent; every
				// other test field is required.
				test.setSoundPath(t.optString("SoundPath"));
				test.setTestSummary(t.getString("TestSummary"));
				test.setTestImage(t.optString("TestImage"));
				out_resp.setTest(test);
				JSONArray list = reply.getJSONArray("OptionsList");
				for (int i = 0; i < list.length(); i++) {
					Options option = new Options();
					option.setOptionID(list.getJSONObject(i).getString("OptionID"));
					option.setOptionName(list.getJSONObject(i).getString("OptionName"));
					// A question without "Paixun" takes its 1-based place in the reply, so the
					// third gets 3.
					option.setPaixun(list.getJSONObject(i).optInt("Paixun", i + 1));
					out_resp.getOptionsList().add(option);
				}
				list = reply.getJSONArray("AnswersList");
				for (int i = 0; i < list.length(); i++) {
					JSONObject a = list.getJSONObject(i);
					Answers answer = new Answers();
					answer.setAnswerID(a.getString("AnswerID"));
					answer.setAnswerName(a.getString("AnswerName"));
					answer.setAnswerScore(a.getString("AnswerScore"));
					answer.setOptionID(a.getString("OptionID"));
					// Each answer keeps the IDs of its question, the next question and a result as
					// text, which tie the three lists together.
					answer.setNextOptionID(a.getString("NextOptionID"));
					answer.setResultID(a.getString("ResultID"));
					out_resp.getAnswersList().add(answer);
				}
				list = reply.getJSONArray("ResultList");
				for (int i = 0; i < list.length(); i++) {
					JSONObject r = list.getJSONObject(i);
					Result result = new Result();
					result.setResultID(r.getString("ResultID"));
					result.setResultName(r.getString("ResultName"));
					// The score bounds stay as the reply's text.
					result.setResultMinScore(r.getString("ResultMinScore"));
					result.setResultMaxScore(r.getString("ResultMaxScore"));
					result.setSoundPath(r.optString("SoundPath"));
					out_resp.getResultList().add(result);
				}
				return 0;
			} catch (Exception e) {
				return failure(e).ordinal();
			}
		}

		/**
		 * in_is_soucang 0 (a favourite) removes it, 1 adds it. Returns 0 added, 1 not removed, 2
		 * not added, 3 removed, 4 network error.
		 */
		public static int addFavorite(String in_user_id, String in_test_id, int in_is_soucang) {
			// in_is_soucang 0 removes the favourite with Oper 2; any other value adds it with Oper
			// 1.
			boolean remove = in_is_soucang == 0;
			try {
				call(SELFTEST_URL, "JKZC_AddFavorite", request("UserID", in_user_id, "TestID", in_test_id, "Oper", remove ? 2 : 1));
				// Success returns 3 for a removal and 0 for an addition.
				return remove ? 3 : 0;
			} catch (ServerRefusal e) {
				// A refusal returns 1 when removing and 2 when adding, so a refused add gives 2.
				return remove ? 1 : 2;
			} catch (Exception e) {
				// Network failures and malformed replies both return 4 here.
				return 4;
			}
		}

		/** 0 when the test is among the user's favourites. */
		public static int hasAddFavorite(String in_user_id, String in_test_id) {
			try {
				// A missing or non-boolean "IsFavorite" throws JSONException, which becomes 2
				// below.
				return call(SELFTEST_URL, "JKZC_HasFavorite", request("UserID", in_user_id, "TestID", in_test_id))
						.getBoolean("IsFavorite") ? 0 : 1;
			} catch (Exception e) {
				// Failures move up by one so that 0 and 1 stay the answer: a refusal or malformed
				// reply gives 2, a network failure 3.
				return failure(e).ordinal() + 1;
			}
		}

		/** Fills out_list with a page of the user's favourite tests. */
		public static int getFavoriteList(String in_user_id, int in_page_size, int in_page, List<TestData> out_list) {
			try {
				JSONArray list = call(SELFTEST_URL, "JKZC_GetFavoriteList", request("UserID", in_user_id, "PageSize", in_page_size,
						"PageIndex", in_page)).getJSONArray("TestList");
				// out_list is cleared only after the reply and its "TestList" were read, so a
				// failed call keeps the previous page.
				out_list.clear();
				for (int i = 0; i < list.length(); i++) {
					TestData data = new TestData();
					data.setTestID(list.getJSONObject(i).getString("TestID"));
					data.setTestName(list.getJSONObject(i).getString("TestName"));
					data.setTestType(list.getJSONObject(i).getString("TestType"));
					out_list.add(data);
				}
				// 0 even for an empty page, which leaves out_list empty.
				return 0;
			} catch (Exception e) {
				return failure(e).ordinal();
			}
		}
	}
}
