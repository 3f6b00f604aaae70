/*
 * Holds five user profile values as strings: height, weight, intensity, illness and BMI. The
 * values are stored as given and never parsed. They are set either directly after the no-argument
 * constructor or together through the five-argument constructor.
 */
package com.valbeno.mobile.yypc;

public class YYPCUserIllnessInfo
{
    public String mHeight;
    public String mWeight;
    public String mIntensity;
    public String mIllness;
    public String mBMI;
    
    /**
     * Leaves all five fields null.
     */
    public YYPCUserIllnessInfo() {};
    
    /**
     * Stores each argument in the matching field without checks, so nulls and non-numeric text are
     * kept.
     */
    public YYPCUserIllnessInfo(String height, String weight, String intensity, String illness, String bmi)
    {
        this.mHeight = height;
        this.mWeight = weight;
        this.mIntensity = intensity;
        this.mIllness = illness;
        this.mBMI = bmi;
    }
    
    public String getHeight()
    {
        return mHeight;
    }
    
    public String getWeight()
    {
        return mWeight;
    }
    
    public String getIntensity()
    {
        return mIntensity;
    }
    
    public String getIllness()
    {
        return mIllness;
    }
    
    public String getBMI()
    {
        return mBMI;
    }
    
}
