/*
 * Holds three text fields, which the three-argument constructor sets together. The no-argument
 * constructor leaves all three null, and the public fields and getters return the same values.
 */
package com.valbeno.mobile.yypc;

public class YYPCPingguInfo
{
    public String mPersonal;
    public String mEffect;
    public String mForbidden;
    
    public YYPCPingguInfo()
    {
        
    }
    
    public YYPCPingguInfo(String in_personal, String in_effect, String in_forbidden)
    {
        mPersonal = in_personal;
        mEffect = in_effect;
        mForbidden = in_forbidden;
    }
    
    public String   getPersonal()
    {
        return mPersonal;
    }
    
    public String    getEffect()
    {
        return mEffect;
    }
    
    public String   getForbidden()
    {
        return mForbidden;
    }
    
}
