/*
 * Keeps one process-wide YYPCUserIllnessInfo in a single eagerly created instance. setUserIllness
 * replaces the stored value, and getUserIllness returns the last value set, or null before any
 * set.
 */
package com.valbeno.mobile.yypc;

public class YYPCUserIllnessData
{
    /**
     * Created when the class loads, so getSigleton never returns null.
     */
    private static YYPCUserIllnessData instance = new YYPCUserIllnessData();
    private YYPCUserIllnessInfo userIllnessData = null;
    
    /**
     * Private, so getSigleton's instance is the only one.
     */
    private YYPCUserIllnessData()
    {
        
    }
    
    public static YYPCUserIllnessData getSigleton()
    {
        return instance;
    }
    
    public void setUserIllness(YYPCUserIllnessInfo in_info)
    {
        userIllnessData = in_info;
    }
    
    public YYPCUserIllnessInfo getUserIllness()
    {
        return userIllnessData;
    }
    
}
