/*
 * Callback contract for PersonalCenterRemoteEngine: each request type has an OK method that
 * receives the parsed result and a Falied method that receives an error, which the engine passes
 * as null both for unparseable replies and for transport failures.
 */
package com.valbeno.mobile.personalcenter;

public interface PersonalCenterRemoteEngineListener {

	public void OnLoginOK(PersonalCenterResponseLoginResult result);

	public void OnLoginFalied(PersonalCenterError error);

	public void OnRegisterOK(PersonalCenterResponseRegisterResult result);

	public void OnRegisterFalied(PersonalCenterError error);
	
	public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result);
	public void OnGetFavoriteListFalied(PersonalCenterError error);
	
	public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result);
	public void OnGetOrderListFalied(PersonalCenterError error);
	
	public void OnIsVipOK(PersonalCenterResponseIsVipResult result);
	public void OnIsVipFalied(PersonalCenterError error);
}
