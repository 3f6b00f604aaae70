/*
 * VIP-check parameters: strPhone is added under "CellPhone" to the base class JSON; when strPhone
 * is null, org.json's put leaves that key out.
 */
package com.valbeno.mobile.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterRequestIsVipParam extends PersonalCenterRequestParam{

    public String strPhone = null;

    public JSONObject toJSONObject(){

        JSONObject tmp_obj = super.toJSONObject();

        try {
            tmp_obj.put("CellPhone", this.strPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tmp_obj;

    }

}
