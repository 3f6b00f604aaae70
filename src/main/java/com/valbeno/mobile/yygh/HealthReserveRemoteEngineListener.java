/*
 * Callbacks for the two doctor-list requests; the engine passes a null error to both Falied
 * methods.
 */
package com.valbeno.mobile.yygh;

public interface HealthReserveRemoteEngineListener {
	void OnGetDocListOK(HealthReserveResponseDocListResult result);
	void OnGetDocListFalied(HealthDocError error);
	void OnGetTopDocListOK(HealthReserveResponseDocListResult result);
	void OnGetTopDocListFalied(HealthDocError error);
}
