package com.valbeno.mobile.healthrecord;

import com.valbeno.mobile.HCObject;

import org.json.JSONObject;

/**
 * Holds one archive type (ID, name, record count, last update text) and maps it to and from JSON
 * under the same four keys.
 */
public class HealthRecordArchiveType extends HCObject {
	public String archiveTypeID = null;
	public String archiveTypeName = null;
	public int recordsCount = 0;
	public String lastUpdate = null;//DateTime

	@Override
	public JSONObject toJSONObject() 
	{
		JSONObject js = new JSONObject();
		HCObject.json_pubObjectOrNull(js, "ArchivesTypeID",archiveTypeID);
		HCObject.json_pubObjectOrNull(js, "ArchivesTypeName",archiveTypeName);
		HCObject.json_pubObjectOrNull(js, "RecordsCount",recordsCount);
		// lastUpdate goes under "RecordDateTime", the same key initFromJSONObject reads.
		HCObject.json_pubObjectOrNull(js, "RecordDateTime",lastUpdate);
		return js;
	}

	@Override
	public boolean initFromJSONObject(JSONObject in_json) {
		archiveTypeID = (String)HCObject.json_getObjectOrNull(in_json, "ArchivesTypeID");
		archiveTypeName = (String)HCObject.json_getObjectOrNull(in_json, "ArchivesTypeName");
		// Read with the same int helper that ItemsItems uses for ControlType, while the other
		// three fields are read as strings.
		recordsCount = HCObject.json_getIntOr999(in_json, "RecordsCount");
		lastUpdate = (String)HCObject.json_getObjectOrNull(in_json, "RecordDateTime");
		return true;
	}

}
