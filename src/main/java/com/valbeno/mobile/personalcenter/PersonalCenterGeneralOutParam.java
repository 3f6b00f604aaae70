/*
 * Eight public string slots, each initialized to the empty string rather than null.
 */
package com.valbeno.mobile.personalcenter;

public class PersonalCenterGeneralOutParam {

    public String m_param_1 = "";
    public String m_param_2 = "";
    public String m_param_3 = "";
    public String m_param_4 = "";
    public String m_param_5 = "";
    public String m_param_6 = "";
    public String m_param_7 = "";
    public String m_param_8 = "";
}
