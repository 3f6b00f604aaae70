/*
 * Holds one drug's summary row as public strings that start empty: code, name, categories, norms
 * and factory.
 */
package com.valbeno.mobile.findmedicine;

//药品库信息
public class DrugBriefInfo {
	public String m_str_drugCode = "";
	public String m_str_drugName = "";
	public String m_str_mainCategory = "";
	public String m_str_subCategory = "";
	public String m_str_norms = "";
	public String m_str_factory = "";
}
