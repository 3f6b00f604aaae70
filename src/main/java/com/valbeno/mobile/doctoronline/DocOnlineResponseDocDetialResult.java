/*
 * Builds a doctor-detail reply from its JSON. The code and message come from the base envelope
 * parser. Then the "resultValue" object, when present, is split into the profile, the service
 * list, the two time lists and the favourite flag of one DoctorDetialBean. The private times
 * helper turns either time array into a list.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A doctor's profile, services and clinic and phone times, in "resultValue". Each part is parsed
 * into its bean here, since DoctorDetialBean.fromJSONObject only casts the raw JSON.
 */
public class DocOnlineResponseDocDetialResult extends DocOnlineResponseResult {
	public DoctorDetialBean docDetial = null;

	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		// The base parse supplies only the envelope; its code and message are copied onto the
		// subclass instance built next.
		DocOnlineResponseResult base_result = (DocOnlineResponseResult) DocOnlineResponseResult.fromJSONObject(jobject);
		DocOnlineResponseDocDetialResult final_result = new DocOnlineResponseDocDetialResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		JSONObject value = jobject.optJSONObject("resultValue");
		// When "resultValue" is absent or not an object, docDetial stays null and only the
		// envelope is set.
		if (value != null) {
			DoctorDetialBean detial = new DoctorDetialBean();
			JSONObject base_info = value.optJSONObject("BaseInfo");
			// A missing "BaseInfo" leaves basicInfo null instead of parsing an empty profile.
			detial.basicInfo = base_info == null ? null : (DoctorInfoBean) DoctorInfoBean.fromJSONObject(base_info);
			// The service list is always created, so a reply without "ServiceList" gives an empty
			// list rather than null.
			detial.serviceItemList = new ArrayList<DoctorServiceItem>();
			JSONArray j_array = value.optJSONArray("ServiceList");
			for (int idx = 0; j_array != null && idx < j_array.length(); idx++) {
				detial.serviceItemList.add((DoctorServiceItem) DoctorServiceItem.fromJSONObject(j_array.optJSONObject(idx)));
			}
			detial.mzTimeList = times(value.optJSONArray("MZTime"));
			detial.olTimeList = times(value.optJSONArray("OLTime"));
			// optString yields an empty string when "IsFav" is missing.
			detial.isFav = value.optString("IsFav");
			final_result.docDetial = detial;
		}
		return final_result;
	}

	/**
	 * Returns an empty list, never null, when the array is absent; the elements go through
	 * MenzOnlineTime.fromJSONObject in reply order.
	 */
	private static ArrayList<MenzOnlineTime> times(JSONArray j_array) {
		ArrayList<MenzOnlineTime> list = new ArrayList<MenzOnlineTime>();
		for (int idx = 0; j_array != null && idx < j_array.length(); idx++) {
			list.add((MenzOnlineTime) MenzOnlineTime.fromJSONObject(j_array.optJSONObject(idx)));
		}
		return list;
	}
}
