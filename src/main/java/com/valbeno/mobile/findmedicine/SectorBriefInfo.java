/*
 * Plain holder for a hospital section's codes, names and intro, each defaulting to an empty
 * string.
 */
package com.valbeno.mobile.findmedicine;

public class SectorBriefInfo {
	public String m_str_hospital_code = "";
	public String m_str_hospital_name = "";
	public String m_str_sector_code = "";
	public String m_str_sector_name = "";
	public String m_str_serctor_intro = "";
}
