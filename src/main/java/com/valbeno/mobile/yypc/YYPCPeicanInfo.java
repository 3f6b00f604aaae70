/*
 * Holds one meal plan: dish lists for breakfast, lunch and dinner, plus current and target
 * calories, BMI, mTixing and a health tip, all stored as strings. The no-argument constructor
 * creates three empty lists and leaves every string null. The other constructor stores the
 * references it is given, so the lists are shared with the caller and can be null. The fields are
 * public and also have getters, and both return the same objects.
 */
package com.valbeno.mobile.yypc;

import java.util.ArrayList;
import java.util.List;

public class YYPCPeicanInfo
{
    public List<YYPCDishInfo> mBreakfastList;
    public List<YYPCDishInfo> mLunchList;
    public List<YYPCDishInfo> mDinnerList;
    public String mReliangCur;
    public String mReliangTar;
    public String mBMI;
    public String mTixing;
    public String mHealthTip;
    
    public YYPCPeicanInfo()
    {
        mBreakfastList = new ArrayList<YYPCDishInfo>();
        mLunchList = new ArrayList<YYPCDishInfo>();
        mDinnerList = new ArrayList<YYPCDishInfo>();
    }
    
    /**
     * The arguments are assigned without checks or copies, so later changes to the caller's lists
     * show up here.
     */
    public YYPCPeicanInfo(List<YYPCDishInfo> in_breakfast_list,List<YYPCDishInfo> in_lunch_list, 
            List<YYPCDishInfo> in_dinner_list,String in_reliang_cur,String in_reliang_tar,
            String in_bmi, String in_tixing, String in_health_tip)
    {
        mBreakfastList = in_breakfast_list;
        mLunchList = in_lunch_list;
        mDinnerList = in_dinner_list;
        mReliangCur = in_reliang_cur;
        mReliangTar = in_reliang_tar;
        mBMI = in_bmi;
        mTixing = in_tixing;
        mHealthTip = in_health_tip;
    }
    
    public List<YYPCDishInfo>   getBreakfastList()
    {
        return mBreakfastList;
    }
    
    public List<YYPCDishInfo>   getLunchList()
    {
        return mLunchList;
    }
    
    public List<YYPCDishInfo>   getDinnerList()
    {
        return mDinnerList;
    }
    
    public String getReliangCur()
    {
        return mReliangCur;
    }
    
    public String getReliangTar()
    {
        return mReliangTar;
    }
    
    public String  getBMI()
    {
        return mBMI;
    }
    
    public String getTixing()
    {
        return mTixing;
    }
    
    public String    getHealthTip()
    {
        return mHealthTip;
    }
}
