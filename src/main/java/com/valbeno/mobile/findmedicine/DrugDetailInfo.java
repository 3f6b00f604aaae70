/*
 * Holds one drug's full detail record, with one public string per field and no behaviour beyond
 * the no-argument constructor. Nothing here parses or checks the values, so they keep whatever
 * text the code that fills them supplies.
 */
package com.valbeno.mobile.findmedicine;

//药品详细信息
public class DrugDetailInfo {
	public String m_str_drugcode;
	public String m_str_drugname;
	public String m_str_generalname;
	public String m_str_salename;
	public String m_str_englishname;
	public String m_str_pinyinname;
	public String m_str_subcategory;
	public String m_str_approvenumber;
	public String m_str_dosetype;
	public String m_str_prescriptiondrug;
	public String m_str_norms;
	public String m_str_otc;
	public String m_str_assurance;
	public String m_str_suitfor;
	public String m_str_usemethod;
	public String m_str_untowardeffect;
	public String m_str_taboo;
	public String m_str_attention;
	public String m_str_forpregnant;
	public String m_str_forold;
	public String m_str_forchild;
	public String m_str_basis;
	public String m_str_character;
	public String m_str_theory;
	public String m_str_keep;
	public String m_str_factory;
	public String m_str_maincategory;
	public String m_str_function;
	public String m_str_majorfunction;
	public String m_str_user;
	
	/**
	 * Starts these fields at empty strings instead of null, so display code that joins them with +
	 * shows nothing rather than the word null. Fields that never get a value here stay null.
	 */
	public DrugDetailInfo(){
		m_str_drugcode = "";
		m_str_drugname = "";
		m_str_generalname = "";
		m_str_salename = "";
		m_str_englishname = "";
		m_str_pinyinname = "";
		m_str_subcategory = "";
		m_str_approvenumber = "";
		m_str_dosetype = "";
		m_str_norms = "";
		m_str_otc = "";
		m_str_assurance = "";
		m_str_suitfor = "";
		m_str_usemethod = "";
		m_str_untowardeffect = "";
		m_str_taboo = "";
		m_str_attention = "";
		m_str_forpregnant = "";
		m_str_forold = "";
		m_str_forchild = "";
		m_str_basis = "";
		m_str_character = "";
		m_str_theory = "";
		m_str_keep = "";
		m_str_factory = "";
		m_str_maincategory = "";
		m_str_function = "";
		m_str_majorfunction = "";
		m_str_user = "";
	}
}
