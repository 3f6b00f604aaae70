/*
 * Callback contract for results of remote doctor-service requests. It covers thirteen request
 * kinds: hospital and sector lists, top doctors, doctor details and times, orders, favourites,
 * picture upload and search. Each kind has an OK method that takes a typed result and a Falied
 * method that takes a DocOnlineError, except upload, which passes strings. Several kinds share one
 * result type, so an implementer must tell requests apart by which method is called, not by the
 * argument's type.
 */
package com.valbeno.mobile.doctoronline.basic;

import com.valbeno.mobile.doctoronline.DocOnlineResponseDocDetialResult;
import com.valbeno.mobile.doctoronline.DocOnlineResponseHospitalListResult;
import com.valbeno.mobile.doctoronline.DocOnlineResponseOrderListResult;
import com.valbeno.mobile.doctoronline.DocOnlineResponseSectorListResult;
import com.valbeno.mobile.doctoronline.DocOnlineResponseSubmitOrderResult;
import com.valbeno.mobile.doctoronline.DocOnlineResponseTopListResult;

public interface DocOnlineRemoteEngineListener 
{
	public void OnGetHospitalListOK(DocOnlineResponseHospitalListResult result);
	public void OnGetHospitalListFalied(DocOnlineError result);
	
	/**
	 * Both sector-list requests deliver the same result type.
	 */
	public void OnGetStandardSecctorListOK(DocOnlineResponseSectorListResult result);
	public void OnGetStandardSecctorListFalied(DocOnlineError result);
	
	public void OnGetSecctorListByHospitalOK(DocOnlineResponseSectorListResult result);
	public void OnGetSecctorListByHospitalFalied(DocOnlineError result);
	
	public void OnGetTopDocListOK(DocOnlineResponseTopListResult result);
	public void OnGetTopDocListFalied(DocOnlineError result);
	
	public void OnGetDocDetialOK(DocOnlineResponseDocDetialResult result);
	public void OnGetDocDetialFalied(DocOnlineError result);
	
	public void OnSubmitOrderOK(DocOnlineResponseSubmitOrderResult result);
	public void OnSubmitOrderFalied(DocOnlineError result);
	
	/**
	 * Doctor-time results reuse the doctor-detail result type.
	 */
	public void OnGetDocTimeOK(DocOnlineResponseDocDetialResult result);
	public void OnGetDocTimeFalied(DocOnlineError result);
	
	
	public void GetFavoriteDoctorListOK(DocOnlineResponseTopListResult result);
	public void GetFavoriteDoctorListFalied(DocOnlineError result);
	
	/**
	 * Adding a favourite and cancelling an order return only the base code-and-message result.
	 */
	public void AddFavoriteDoctorOK(DocOnlineResponseResult result);
	public void AddFavoriteDoctorFalied(DocOnlineError result);
	
	public void GetOrderListOK(DocOnlineResponseOrderListResult result);
	public void GetOrderListFalied(DocOnlineError result);
	
	public void CancelOrderOK(DocOnlineResponseResult result);
	public void CancelOrderFalied(DocOnlineError result);
	
	/**
	 * Upload reports plain strings for both outcomes instead of typed results.
	 */
	public void UploadpicOK(String result);
	public void UploadpicFalied(String result);
	
	public void SearchDoctorOK(DocOnlineResponseTopListResult result);
	public void SearchDoctorFalied(DocOnlineError result);
}
