/*
 * Holds the service address as a public, modifiable static field.
 */
package com.valbeno.mobile.healthrecord;

public class HealthRecordConstant {
	public static String WEB_SERVICE_URL = "http://json.service.example/HealthTalks2/services/App.ashx";
}
