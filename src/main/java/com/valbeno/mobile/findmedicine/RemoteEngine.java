/*
 * Wraps SOAP web-service calls that look up hospitals, sections, doctors and drugs by name or
 * code, and turns each reply into the app's info objects. Every public method builds its own
 * ksoap2 request and envelope with the same settings and posts it to one endpoint, blocking until
 * the reply arrives. It then logs the raw request and reply and copies named or positional
 * properties into a list or object supplied by the caller. Data comes back through those
 * out-parameters, while the returned RESULT_CODE says whether data arrived, nothing came back, or
 * an exception was thrown. No state is kept between calls.
 */
package com.valbeno.mobile.findmedicine;

import android.util.Log;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RemoteEngine {
	// Empty SOAP elements come back as "anyType{}"; map them to an empty string.
	private static String getSoapString(String in_str){
		// contentEquals needs the whole text to match, so "anyType{}" becomes "" while, for
		// example, "123" or "anyType{} x" pass through unchanged; callers feed it the toString()
		// of each property.
		if (in_str.contentEquals("anyType{}")){
			return "";
		}else{
			return in_str;
		}
	}
	/**
	 * OK means data was read. GENERIC_ERROR means the call completed but returned a null response
	 * or, for list lookups, left the list empty. NETWORK_ERROR covers any exception, including
	 * ones raised while casting or reading the reply, not only transport failures.
	 */
	public enum RESULT_CODE{
		RESULT_CODE_OK,
		RESULT_CODE_NETWORK_ERROR,
		RESULT_CODE_GENERIC_ERROR
	}
	/**
	 * Appends one HospitalBriefInfo per returned record with only code and name filled; the other
	 * four constructor arguments are empty strings. The list is never cleared, so pass an empty
	 * one, because the success check also counts entries that were already present.
	 */
	public static RESULT_CODE getHospitalListByName(String in_name, List<HospitalBriefInfo> out_list){
		 RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		 // Each method repeats these four values: namespace plus method name form the request
		 // element, SOAP_ACTION is sent as the SOAPAction header, and URL is the endpoint posted
		 // to.
		 String NAMESPACE = "http://api.example";
		 String SOAP_ACTION = "http://api.example/getHospitalListByName";
		 String METHOD_NAME = "getHospitalListByName";
		 String URL = "http://api.example/InvoiceService.asmx";
		 
		 SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 // The property name becomes the XML element name the service reads, so it must match the
		 // service's parameter name exactly.
		 request.addProperty("hospitalName", in_name);
		 envelope.bodyOut = request;
		 // dotNet, no adornments and implicit types shape the XML for a .NET-style service,
		 // leaving out id/root attributes and xsi:type attributes on simple values.
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(request);
		 
		 envelope.setAddAdornments(false);
		 envelope.implicitTypes = true;
		 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		 // debug must be on for requestDump and responseDump to be filled, and the Log.d calls
		 // below read them.
		 androidHttpTransport.debug = true;
		 try {
			 // Blocks until the reply has been parsed into the envelope; a SOAP fault or an I/O
			 // failure throws and ends in the catch below.
			 androidHttpTransport.call(SOAP_ACTION, envelope);
			 Log.d("getHealthRecord require",androidHttpTransport.requestDump);
			 Log.d("getHealthRecord Response",androidHttpTransport.responseDump);
			 // getResponse gives the body's first element, here a result wrapper whose children
			 // are the hospital records.
			 if (envelope.getResponse() != null){
				 SoapObject result = (SoapObject)envelope.getResponse();
				 int property_count = result.getPropertyCount();
				 for (int i = 0;i < property_count;i ++){
					 // Each child is cast to SoapObject and read by property name; a child of
					 // another type fails the cast and is reported as NETWORK_ERROR.
					 SoapObject query_result = (SoapObject)result.getProperty(i);
					 String strCode = getSoapString(query_result.getProperty("hospitalCode").toString());
					 String strName = getSoapString(query_result.getProperty("hospitalName").toString());
					 HospitalBriefInfo info = new HospitalBriefInfo(strCode,strName,"","","","");
					 out_list.add(info);
				 }
			 }
			
			 // Example: a reply with 3 records gives size 3 and OK, while an empty wrapper or a
			 // null response gives size 0 and GENERIC_ERROR, assuming the list started empty.
			 if (out_list.size() > 0){
				 ret = RESULT_CODE.RESULT_CODE_OK;
			 }else{
				 ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			 }
		} catch (Exception e) {
			// Records added before the exception stay in out_list even though NETWORK_ERROR is
			// returned.
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
	/**
	 * Fills the caller's HospitalBriefInfo in place from the single record returned for one
	 * hospital code. Fields are written one at a time, so an exception part-way through leaves the
	 * earlier fields updated.
	 */
	public static RESULT_CODE getHospitalInfo(String in_code, HospitalBriefInfo out_info){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		String NAMESPACE = "http://api.example";
		String SOAP_ACTION = "http://api.example/getHospitalInfo";
		String METHOD_NAME = "getHospitalInfo";
		String URL = "http://api.example/InvoiceService.asmx";
		 
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("hospitalCode", in_code);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		 
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.d("getHospitalInfo require",androidHttpTransport.requestDump);
			Log.d("getHospitalInfo Response",androidHttpTransport.responseDump);
			// Here the response itself is the record, not a list wrapper, so properties are read
			// straight from it.
			if (envelope.getResponse() != null){
				SoapObject result = (SoapObject)envelope.getResponse();
				out_info.m_hospitalcode = getSoapString(result.getProperty("hospitalCode").toString());
				out_info.m_hospitalname = getSoapString(result.getProperty("hospitalName").toString());
				out_info.m_hospitalintro = getSoapString(result.getProperty("hospitalIntro").toString());
				out_info.m_address = getSoapString(result.getProperty("address").toString());
				out_info.m_telephone = getSoapString(result.getProperty("telephone").toString());
				ret = RESULT_CODE.RESULT_CODE_OK;
			}else{
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
	/**
	 * Each returned section record carries its hospital as a nested object at position 0, which is
	 * read by index rather than by name. The section's own code and name come from named
	 * properties of the record itself.
	 */
	public static RESULT_CODE getSectionListByName(String in_name, List<SectorBriefInfo> out_list){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		String NAMESPACE = "http://api.example";
		String SOAP_ACTION = "http://api.example/getSectionListByName";
		String METHOD_NAME = "getSectionListByName";
		String URL = "http://api.example/InvoiceService.asmx";
		 
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("sectionName", in_name);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		 
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.d("getSectionListByName require",androidHttpTransport.requestDump);
			Log.d("getSectionListByName Response",androidHttpTransport.responseDump);
			if (envelope.getResponse() != null){
				SoapObject result = (SoapObject)envelope.getResponse();
				int property_count = result.getPropertyCount();
				for (int i = 0;i < property_count;i ++){
					SoapObject query_result = (SoapObject)result.getProperty(i);
					// Position 0 must hold the nested hospital object; anything else fails the
					// cast and ends as NETWORK_ERROR.
					SoapObject hp_obj = (SoapObject)query_result.getProperty(0);
					SectorBriefInfo info = new SectorBriefInfo();
					info.m_str_hospital_code = getSoapString(hp_obj.getProperty("hospitalCode").toString());
					info.m_str_hospital_name = getSoapString(hp_obj.getProperty("hospitalName").toString());
					info.m_str_sector_code = getSoapString(query_result.getProperty("sectionCode").toString());
					info.m_str_sector_name = getSoapString(query_result.getProperty("sectionName").toString());
					out_list.add(info);
				}
			}
			 // Same rule as the hospital list: OK only when out_list is non-empty after parsing.
			 if (out_list.size() > 0){
				 ret = RESULT_CODE.RESULT_CODE_OK;
			 }else{
				 ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			 }
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
	/**
	 * Fills sector code, name and intro on the caller's object from the getSectionInfo reply; the
	 * hospital fields of out_info are left as they were.
	 */
	public static RESULT_CODE getSectorInfo(String in_code, SectorBriefInfo out_info){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		String NAMESPACE = "http://api.example";
		String SOAP_ACTION = "http://api.example/getSectionInfo";
		String METHOD_NAME = "getSectionInfo";
		String URL = "http://api.example/InvoiceService.asmx";
		 
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("sectionCode", in_code);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		 
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.d("getSectorInfo require",androidHttpTransport.requestDump);
			Log.d("getSectorInfo Response",androidHttpTransport.responseDump);
			if (envelope.getResponse() != null){
				 SoapObject result = (SoapObject)envelope.getResponse();
				 out_info.m_str_sector_code = getSoapString(result.getProperty("sectionCode").toString());
				 out_info.m_str_sector_name = getSoapString(result.getProperty("sectionName").toString());
				 out_info.m_str_serctor_intro = getSoapString(result.getProperty("sectionIntro").toString());
				 ret = RESULT_CODE.RESULT_CODE_OK;
			}else{
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
	/**
	 * Each doctor record is read partly by name and partly by position. Properties 4 and 5 are
	 * taken as the nested hospital and section objects, so the order of elements in the reply
	 * matters.
	 */
	public static RESULT_CODE getDoctorListByName(String in_name, List<DoctorBriefInfo> out_list){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		String NAMESPACE = "http://api.example";
		String SOAP_ACTION = "http://api.example/getDoctorListByName";
		String METHOD_NAME = "getDoctorListByName";
		String URL = "http://api.example/InvoiceService.asmx";
		 
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("doctorName", in_name);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		 
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.d("getHealthRecord require",androidHttpTransport.requestDump);
			Log.d("getHealthRecord Response",androidHttpTransport.responseDump);
			if (envelope.getResponse() != null){
				 SoapObject result = (SoapObject)envelope.getResponse();
				 int property_count = result.getPropertyCount();
				 for (int i = 0 ;i < property_count ;i ++){
					 SoapObject query_result = (SoapObject)result.getProperty(i);
					 String strCode = getSoapString(query_result.getProperty("doctorCode").toString());
					 String strName = getSoapString(query_result.getProperty("doctorName").toString());
					 String strTitile = getSoapString(query_result.getProperty("doctorTitle").toString());
					 SoapObject hp_obj = (SoapObject) query_result.getProperty(4);
					 String strHospitalCode = getSoapString(hp_obj.getProperty("hospitalCode").toString());
					 String strHospitalName = getSoapString(hp_obj.getProperty("hospitalName").toString());
					 SoapObject sp_obj = (SoapObject) query_result.getProperty(5);
					 String strSectorCode = getSoapString(sp_obj.getProperty("sectionCode").toString());
					 String strSectorName = getSoapString(sp_obj.getProperty("sectionName").toString());
					 // Only code, name and title go through the constructor; the hospital and
					 // section fields are set on the new object afterwards.
					 DoctorBriefInfo info = new DoctorBriefInfo(strCode, strName, strTitile);
					 info.m_hospital_code = strHospitalCode;
					 info.m_hospital_name = strHospitalName;
					 info.m_sector_code = strSectorCode;
					 info.m_sector_name = strSectorName;
					 out_list.add(info);
				 }
			}
			 if (out_list.size() > 0){
				 ret = RESULT_CODE.RESULT_CODE_OK;
			 }else{
				 ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			 }
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}

		return ret;
	}
	/**
	 * Copies six named doctor properties into the caller's DoctorDetailInfo; no hospital or
	 * section data is read here.
	 */
	public static RESULT_CODE getDoctorInfo(String in_code, DoctorDetailInfo out_info){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		String NAMESPACE = "http://api.example";
		String SOAP_ACTION = "http://api.example/getDoctorInfo";
		String METHOD_NAME = "getDoctorInfo";
		String URL = "http://api.example/InvoiceService.asmx";
		 
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("doctorCode", in_code);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		 
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.d("getHealthRecord require",androidHttpTransport.requestDump);
			Log.d("getHealthRecord Response",androidHttpTransport.responseDump);
			if (envelope.getResponse() != null){
				 SoapObject result = (SoapObject)envelope.getResponse();
				 out_info.m_str_doctorCode = getSoapString(result.getProperty("doctorCode").toString());
				 out_info.m_str_doctorName = getSoapString(result.getProperty("doctorName").toString());
				 out_info.m_str_doctorSex = getSoapString(result.getProperty("doctorSex").toString());
				 out_info.m_str_doctorIntro = getSoapString(result.getProperty("doctorIntro").toString());
				 out_info.m_str_doctorTitle = getSoapString(result.getProperty("doctorTitle").toString());
				 out_info.m_str_doctorExcel = getSoapString(result.getProperty("doctorExcel").toString());
				 ret = RESULT_CODE.RESULT_CODE_OK;
			}else{
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
	/**
	 * Fetches one page of drugs matching a name. Page size and index are passed through as strings
	 * without parsing, so the service interprets them, and parameters are serialized in the order
	 * added: pageSize, pageIndex, drugName.
	 */
	public static RESULT_CODE getDrugListByName(String in_name, String in_pageSize,String in_pageIndex,List<DrugBriefInfo> out_list){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		String NAMESPACE = "http://api.example";
		String SOAP_ACTION = "http://api.example/getDrugList";
		String METHOD_NAME = "getDrugList";
		String URL = "http://api.example/InvoiceService.asmx";
		 
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("pageSize", in_pageSize);
		request.addProperty("pageIndex",in_pageIndex);
		request.addProperty("drugName", in_name);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		 
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.d("getHealthRecord require",androidHttpTransport.requestDump);
			Log.d("getHealthRecord Response",androidHttpTransport.responseDump);
			if (envelope.getResponse() != null){
				 SoapObject result = (SoapObject)envelope.getResponse();
				 int property_count = result.getPropertyCount();
				 for (int i = 0 ;i < property_count ;i ++){
					 SoapObject query_result = (SoapObject)result.getProperty(i);
					 // After drugCode, every field is looked up under the service's own property
					 // names, which must match the reply's element names exactly.
					 DrugBriefInfo info = new DrugBriefInfo();
					 info.m_str_drugCode = getSoapString(query_result.getProperty("drugCode").toString());
					 info.m_str_drugName = getSoapString(query_result.getProperty("产品名称").toString());
					 info.m_str_mainCategory = getSoapString(query_result.getProperty("类别").toString());
					 info.m_str_subCategory = getSoapString(query_result.getProperty("分类").toString());
					 info.m_str_norms = getSoapString(query_result.getProperty("规格").toString());
					 info.m_str_factory = getSoapString(query_result.getProperty("生产企业").toString());
					 out_list.add(info);
				 }
			}
			 if (out_list.size() > 0){
				 ret = RESULT_CODE.RESULT_CODE_OK;
			 }else{
				 ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			 }
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
	/**
	 * Sends the code as drugId and copies thirty named properties of the single reply record into
	 * the caller's DrugDetailInfo.
	 */
	public static RESULT_CODE getDrugDetail(String in_code, DrugDetailInfo out_info){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		String NAMESPACE = "http://api.example";
		String SOAP_ACTION = "http://api.example/getDrugDetail";
		String METHOD_NAME = "getDrugDetail";
		String URL = "http://api.example/InvoiceService.asmx";
		 
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("drugId", in_code);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		 
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.d("getDrugDetail require",androidHttpTransport.requestDump);
			Log.d("getDrugDetail Response",androidHttpTransport.responseDump);
			if (envelope.getResponse() != null){
				 SoapObject result = (SoapObject)envelope.getResponse();
				 
				out_info.m_str_drugcode = getSoapString(result.getProperty("drugCode").toString()); 
				out_info.m_str_drugname = getSoapString(result.getProperty("产品名称").toString());
				out_info.m_str_generalname = getSoapString(result.getProperty("通用名").toString());
				out_info.m_str_salename = getSoapString(result.getProperty("商品名").toString());
				out_info.m_str_englishname = getSoapString(result.getProperty("英文名").toString());
				out_info.m_str_pinyinname = getSoapString(result.getProperty("拼音简码").toString());
				out_info.m_str_subcategory = getSoapString(result.getProperty("分类").toString());
				out_info.m_str_approvenumber = getSoapString(result.getProperty("批准文号").toString());
				out_info.m_str_dosetype = getSoapString(result.getProperty("剂型").toString());
				out_info.m_str_norms = getSoapString(result.getProperty("规格").toString());
				out_info.m_str_otc = getSoapString(result.getProperty("OTC").toString());
				out_info.m_str_assurance = getSoapString(result.getProperty("医保").toString());
				out_info.m_str_suitfor = getSoapString(result.getProperty("适用症").toString());
				out_info.m_str_usemethod = getSoapString(result.getProperty("用法用量").toString());
				out_info.m_str_untowardeffect = getSoapString(result.getProperty("不良反应").toString());
				out_info.m_str_taboo = getSoapString(result.getProperty("禁忌").toString());
				out_info.m_str_attention = getSoapString(result.getProperty("注意事项").toString());
				out_info.m_str_forpregnant = getSoapString(result.getProperty("孕妇哺乳用药").toString());
				out_info.m_str_forold = getSoapString(result.getProperty("老年用药").toString());
				out_info.m_str_forchild = getSoapString(result.getProperty("儿童用药").toString());
				out_info.m_str_basis = getSoapString(result.getProperty("主要成份").toString());
				out_info.m_str_character = getSoapString(result.getProperty("性状").toString());
				out_info.m_str_theory = getSoapString(result.getProperty("药理毒理").toString());
				out_info.m_str_keep = getSoapString(result.getProperty("贮藏").toString());
				out_info.m_str_factory = getSoapString(result.getProperty("生产企业").toString());
				out_info.m_str_function = getSoapString(result.getProperty("性能及特点").toString());
				out_info.m_str_majorfunction = getSoapString(result.getProperty("主治与功能").toString());
				out_info.m_str_maincategory = getSoapString(result.getProperty("类别").toString());
				out_info.m_str_user = getSoapString(result.getProperty("适用对象").toString());
				out_info.m_str_prescriptiondrug = getSoapString(result.getProperty("处方药").toString());
				ret = RESULT_CODE.RESULT_CODE_OK;
			}else{
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			// Fields already copied before the exception keep their new values while NETWORK_ERROR
			// is returned.
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
}
