/*
 * Static helpers for three operations of one SOAP web service: list a user's consultation
 * summaries, fetch one consultation's detail, and submit a new question. Each method builds a
 * request with named properties, wraps it in a SOAP 1.1 envelope in .NET mode and makes a blocking
 * HTTP call, which is why the ask screen runs it on a worker thread. Values from the reply are
 * copied into an object the caller supplies, and the outcome is returned as a RESULT_CODE. Any
 * exception during the call or parsing is reported as NETWORK_ERROR.
 */
package com.valbeno.mobile.consultation;

import android.util.Log;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

//远程服务访问引擎
public class RemoteEngine {
	
	/**
	 * The three outcomes callers branch on: success, a transport or parsing exception, and a reply
	 * that was empty or rejected.
	 */
	public enum RESULT_CODE {
		RESULT_CODE_OK,
		RESULT_CODE_NETWORK_ERROR,
		RESULT_CODE_GENERIC_ERROR,
	};
	
	/**
	 * ksoap2 prints an empty element as anyType{}, so that exact text becomes "" and any other
	 * value passes through unchanged; for example, a missing reply text yields "" rather than the
	 * placeholder word.
	 */
	private static String getSoapString(String in_str){
		String str = null;
		if(((String)in_str).contentEquals("anyType{}") == true){
			str = "";
		}else{
			str = in_str;
		}
		return str;
	}
	
	
	//加载健康咨询摘要列表
	static public RESULT_CODE getUserConsultingList(String in_usrguid, String in_pagesize, String in_pageindex, 
			String in_status, List< HealthConsultBriefInfo > out_list){
		RESULT_CODE ret;
		SoapSerializationEnvelope envelope;
		SoapObject request;
		HealthConsultBriefInfo	 temp;
		RESULT_CODE code = RESULT_CODE.RESULT_CODE_OK;
		final String NAMESPACE = "http://soap.consult-service.example";
		final String URL = "http://soap.consult-service.example/InvoiceService.asmx";
		final String METHOD_NAME = "getUserConsultingList";
		final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
		
		// Cleared first so that on any failure the caller sees an empty list rather than entries
		// from an earlier page.
		out_list.clear();

		request = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("pageSize", in_pagesize);
		request.addProperty("pageIndex", in_pageindex);
		request.addProperty("userGuid", in_usrguid);
		request.addProperty("status", in_status);
		envelope.bodyOut = request;
		// The .NET setting, no adornments and implicit types shape the XML for an ASP.NET style
		// service; the same setup is repeated in all three methods.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject)envelope.getResponse();
				int count = result.getPropertyCount();
				for(int idx = 0; idx < count; idx++){
					SoapObject consult_result = (SoapObject)result.getProperty(idx);
					String strAutoid = getSoapString( consult_result.getProperty("autoId").toString() );
					String strTitle = getSoapString( consult_result.getProperty("Title").toString() );
					String strDate = getSoapString( consult_result.getProperty("QueryDate").toString() );
					String strStatus = getSoapString( consult_result.getProperty("status").toString() );
					temp = new HealthConsultBriefInfo(strAutoid, strTitle, strDate, strStatus);
					out_list.add(temp);
				}
			}
			// A successful call that returns no items still counts as GENERIC_ERROR, so callers
			// cannot tell an empty page from a rejected request.
			if(out_list.size() > 0){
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
	

	//加载健康咨询详情
	static public RESULT_CODE getUserConsulting(String in_autoID, HealthConsultDetailInfo out_info){
		RESULT_CODE code = RESULT_CODE.RESULT_CODE_OK;
		final String NAMESPACE = "http://soap.consult-service.example";
		final String URL = "http://soap.consult-service.example/InvoiceService.asmx";
		final String METHOD_NAME = "getUserConsulting";
		final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("autoId", in_autoID);		
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		
		RESULT_CODE ret;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// out_info is written only when a reply body exists; otherwise its fields keep
			// whatever the caller put there.
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject)envelope.getResponse();
				out_info.m_str_UserId = getSoapString( result.getProperty("autoId").toString() );
				out_info.m_str_Content = getSoapString( result.getProperty("Content").toString() );
				out_info.m_str_replay = getSoapString( result.getProperty("replay").toString() );
				out_info.m_str_pid = getSoapString( result.getProperty("pid").toString() );
				out_info.m_str_replayId = getSoapString( result.getProperty("replayId").toString() );
				out_info.m_str_source = getSoapString( result.getProperty("source").toString() );
				out_info.m_str_UserIp =getSoapString( result.getProperty("UserIp").toString() );
				out_info.m_str_Email = getSoapString( result.getProperty("Email").toString() );
				out_info.m_str_UserGuid = getSoapString( result.getProperty("UserGuid").toString() );
				ret = RESULT_CODE.RESULT_CODE_OK;
			}
			else{
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		
		return ret;
	}
	
	//向云端提交用户的健康咨询问题。
	static public RESULT_CODE submitUserConsulting(String in_usrGuid, String in_title, String in_content, GeneralOutParam out_param){
		final String NAMESPACE = "http://soap.consult-service.example";
		final String URL = "http://soap.consult-service.example/InvoiceService.asmx";
		final String METHOD_NAME = "submitUserConsulting";
		final String SOAP_ACTION = NAMESPACE + "/" + METHOD_NAME;
		RESULT_CODE ret;
		RESULT_CODE code = RESULT_CODE.RESULT_CODE_OK;
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("Title", in_title);	
		request.addProperty("Content", in_content);	
		request.addProperty("UserGuid", in_usrGuid);	
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		envelope.setAddAdornments(false);
		envelope.implicitTypes = true;
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {			
			androidHttpTransport.call(SOAP_ACTION, envelope);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject)envelope.getResponse();
				String result_code = getSoapString( result.getProperty("resultCode").toString() );		
				String result_msg = getSoapString( result.getProperty("resultMsg").toString() );				
				
				Log.d("AppointRegister Code", result_code);
				Log.d("AppointRegister Msg", result_msg);
				
				// A resultCode of "0" gives OK, while "3", for example, gives GENERIC_ERROR;
				// non-numeric text makes parseInt throw, which the catch turns into NETWORK_ERROR.
				int status = Integer.parseInt(result_code);
				// The message is stored whatever the status is, so the ask screen can show the
				// server's reason on failure.
				out_param.m_param_1 = result_msg;
				ret = (status == 0 ? RESULT_CODE.RESULT_CODE_OK : RESULT_CODE.RESULT_CODE_GENERIC_ERROR);
			}
			else{
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		
		return ret;
	}
		
}
