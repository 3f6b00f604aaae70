/*
 * Holds one shicai record: type, id, name, image URL, weight and five text fields. The fields are
 * public and set either directly after the no-argument constructor or all at once by the
 * ten-argument constructor. The getters return them unchanged.
 */
package com.valbeno.mobile.yypc;

public class YYPCShicaiInfo
{
    public String mType;
    public int mID;
    public String mName;
    public String mImgUrl;
    public int mWeight;
    public String mBieming;
    public String mGongxiao;
    public String mJianjie;
    public String mRenqun;
    public String mFenxi;
    
    /**
     * Leaves every String field null and both int fields 0.
     */
    public YYPCShicaiInfo() {};
    
    /**
     * Each argument is stored unchecked in the field of the same position, so nulls are kept as
     * given.
     */
    public YYPCShicaiInfo(String type, int id, String name, String imgurl, int weight, String bieming, 
                            String gongxiao, String jianjie, String renqun, String fenxi)
    {
        this.mType = type;
        this.mID = id;
        this.mName = name;
        this.mImgUrl = imgurl;
        this.mWeight = weight;
        this.mBieming = bieming;
        this.mGongxiao = gongxiao;
        this.mJianjie = jianjie;
        this.mRenqun = renqun;
        this.mFenxi = fenxi;
    }
    
    /**
     * The fields are public, so these getters and direct field access always see the same value.
     */
    public String getType()
    {
        return mType;
    }
    
    public int getID()
    {
        return mID;
    }
    
    public String getName()
    {
        return mName;
    }
    
    public String getImgUrl()
    {
        return mImgUrl;
    }
    
    public int getWeight()
    {
        return mWeight;
    }
    
    public String getBieming()
    {
        return mBieming;
    }
    
    public String getGongxiao()
    {
        return mGongxiao;
    }
    
    public String getJianjie()
    {
        return mJianjie;
    }
    
    public String getRenqun()
    {
        return mRenqun;
    }
    
    public String getFenxi()
    {
        return mFenxi;
    }
    
}
