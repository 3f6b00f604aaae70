/*
 * Maps a point on a body avatar, chosen by sex and view, to a named body part, and maps that part
 * to a drawable resource. One shared instance holds a SQABodyRegion for each sex, view and part,
 * and initAvatorMngr builds these from raw map resources. getAvatorBodyPart tests the point
 * against each region of the chosen sex and view in a fixed order and returns the first part whose
 * region accepts it. getDrawableResourceID turns that part into a drawable ID. Every region field
 * starts out null, so initAvatorMngr must run with a usable Context before getAvatorBodyPart can
 * return anything but the undefined part.
 */
package com.valbeno.mobile.smartqa;

import android.content.Context;

import com.valbeno.mobile.R;

/**
 * All state lives in the single instance from getSingleton: the region fields and the
 * initialization flag, alongside the enums that name sex, view and part.
 */
public class SQAAvatarMngr {
    /**
     * Male front regions, one for each part in the male front group of AVT_BODY_PART. Each stays
     * null until initAvatorMngr builds it, and getAvatorBodyPart checks for null before using it.
     * For paired parts the field holds the left map, and the right map is attached to it through
     * AddRegion.
     */
    private SQABodyRegion   mBodyRegion_male_front_ABDOMEN;
    private SQABodyRegion   mBodyRegion_male_front_ARMS;
    private SQABodyRegion   mBodyRegion_male_front_CHEST;
    private SQABodyRegion   mBodyRegion_male_front_FEET;
    /**
     * Built from the front hands maps. Its part constant has the same HANDLES spelling, and
     * getDrawableResourceID maps that constant to the front hands drawable.
     */
    private SQABodyRegion   mBodyRegion_male_front_HANDLES;
    private SQABodyRegion   mBodyRegion_male_front_HEAD;
    private SQABodyRegion   mBodyRegion_male_front_HIPS;
    private SQABodyRegion   mBodyRegion_male_front_LEGS;
    private SQABodyRegion   mBodyRegion_male_front_NECK;
    private SQABodyRegion   mBodyRegion_male_front_PELVIS;
    private SQABodyRegion   mBodyRegion_male_front_SHOULDERS;
    /**
     * Male back regions. LOWER_BACK is kept apart from BACK, and this view has HANDS, BUTTOCKS and
     * BACK where the front view has HANDLES, ABDOMEN, CHEST and PELVIS.
     */
    private SQABodyRegion   mBodyRegion_male_back_ARMS;
    private SQABodyRegion   mBodyRegion_male_back_BACK;
    private SQABodyRegion   mBodyRegion_male_back_BUTTOCKS;
    private SQABodyRegion   mBodyRegion_male_back_FEET;
    private SQABodyRegion   mBodyRegion_male_back_HANDS;
    private SQABodyRegion   mBodyRegion_male_back_HEAD;
    private SQABodyRegion   mBodyRegion_male_back_HIPS;
    private SQABodyRegion   mBodyRegion_male_back_LEGS;
    private SQABodyRegion   mBodyRegion_male_back_LOWER_BACK;
    private SQABodyRegion   mBodyRegion_male_back_NECK;
    private SQABodyRegion   mBodyRegion_male_back_SHOULDERS;
    
    /**
     * Female regions match the male set part for part, 11 for each view, but are declared back
     * view first. Declaration order has no effect on lookup, which follows the if chains in
     * getAvatorBodyPart.
     */
    private SQABodyRegion mBodyRegion_female_back_ARMS ;
    private SQABodyRegion mBodyRegion_female_back_BACK ;
    private SQABodyRegion mBodyRegion_female_back_BUTTOCKS ;
    private SQABodyRegion mBodyRegion_female_back_FEET ;
    private SQABodyRegion mBodyRegion_female_back_HANDS ;
    private SQABodyRegion mBodyRegion_female_back_HEAD ;
    private SQABodyRegion mBodyRegion_female_back_HIPS ;
    private SQABodyRegion mBodyRegion_female_back_LEGS ;
    private SQABodyRegion mBodyRegion_female_back_LOWER_BACK ;
    private SQABodyRegion mBodyRegion_female_back_NECK ;
    private SQABodyRegion mBodyRegion_female_back_SHOULDERS ;
    /**
     * Female front regions; HANDLES here is also built from the hands maps.
     */
    private SQABodyRegion mBodyRegion_female_front_ABDOMEN ;
    private SQABodyRegion mBodyRegion_female_front_ARMS ;
    private SQABodyRegion mBodyRegion_female_front_CHEST ;
    private SQABodyRegion mBodyRegion_female_front_FEET ;
    private SQABodyRegion mBodyRegion_female_front_HANDLES;
    private SQABodyRegion mBodyRegion_female_front_HEAD ;
    private SQABodyRegion mBodyRegion_female_front_HIPS ;
    private SQABodyRegion mBodyRegion_female_front_LEGS ;
    private SQABodyRegion mBodyRegion_female_front_NECK ;
    private SQABodyRegion mBodyRegion_female_front_PELVIS ;
    private SQABodyRegion mBodyRegion_female_front_SHOULDERS ;
    
    /**
     * Which avatar body is shown. UNDEFINE makes getAvatorBodyPart skip every region and return
     * AVT_BODY_PAR_UNDEFINE.
     */
    public enum AVT_BODY_SEX{
      AVT_BODY_SEX_UNDEFINE,
      AVT_BODY_SEX_MALE,
      AVT_BODY_SEX_FEMALE,
    }
    /**
     * Which side of the avatar is shown. Only FRONT and BACK select a set of regions; UNDEFINE
     * finds no part.
     */
    public enum AVT_BODY_STATUS{
      AVT_BODY_STATUS_UNDEFINE,
      AVT_BODY_STATUS_FRONT,
      AVT_BODY_STATUS_BACK,
    }
    
    /**
     * Every part that can be hit, named with its sex and view so that one value identifies both
     * the region that was hit and the drawable to show: 44 parts plus the undefined value.
     */
    public enum AVT_BODY_PART{
      /**
       * Returned when no region contains the point, when sex or view is undefined, or before
       * initialization. getDrawableResourceID maps it to -1.
       */
      AVT_BODY_PAR_UNDEFINE,
      AVT_BODY_PART_MALE_FRONT_ABDOMEN,
      AVT_BODY_PART_MALE_FRONT_ARMS,
      AVT_BODY_PART_MALE_FRONT_CHEST,
      AVT_BODY_PART_MALE_FRONT_FEET,
      AVT_BODY_PART_MALE_FRONT_HANDLES,
      AVT_BODY_PART_MALE_FRONT_HEAD,
      AVT_BODY_PART_MALE_FRONT_HIPS,
      AVT_BODY_PART_MALE_FRONT_LEGS,
      AVT_BODY_PART_MALE_FRONT_NECK,
      AVT_BODY_PART_MALE_FRONT_PELVIS,
      AVT_BODY_PART_MALE_FRONT_SHOULDERS,
      AVT_BODY_PART_MALE_BACK_ARMS,
      AVT_BODY_PART_MALE_BACK_BACK,
      AVT_BODY_PART_MALE_BACK_BUTTOCKS,
      AVT_BODY_PART_MALE_BACK_FEET,
      AVT_BODY_PART_MALE_BACK_HANDS,
      AVT_BODY_PART_MALE_BACK_HEAD,
      AVT_BODY_PART_MALE_BACK_HIPS,
      AVT_BODY_PART_MALE_BACK_LEGS,
      AVT_BODY_PART_MALE_BACK_LOWER_BACK,
      AVT_BODY_PART_MALE_BACK_NECK,
      AVT_BODY_PART_MALE_BACK_SHOULDERS,
      /**
       * The female constants are listed back view before front, the reverse of the male block. The
       * code here switches on names, so this order matters only to code that relies on ordinal
       * values.
       */
      AVT_BODY_PART_FEMALE_BACK_ARMS,
      AVT_BODY_PART_FEMALE_BACK_BACK,
      AVT_BODY_PART_FEMALE_BACK_BUTTOCKS,
      AVT_BODY_PART_FEMALE_BACK_FEET,
      AVT_BODY_PART_FEMALE_BACK_HANDS,
      AVT_BODY_PART_FEMALE_BACK_HEAD,
      AVT_BODY_PART_FEMALE_BACK_HIPS,
      AVT_BODY_PART_FEMALE_BACK_LEGS,
      AVT_BODY_PART_FEMALE_BACK_LOWER_BACK,
      AVT_BODY_PART_FEMALE_BACK_NECK,
      AVT_BODY_PART_FEMALE_BACK_SHOULDERS,
      AVT_BODY_PART_FEMALE_FRONT_ABDOMEN,
      AVT_BODY_PART_FEMALE_FRONT_ARMS,
      AVT_BODY_PART_FEMALE_FRONT_CHEST,
      AVT_BODY_PART_FEMALE_FRONT_FEET,
      AVT_BODY_PART_FEMALE_FRONT_HANDLES,
      AVT_BODY_PART_FEMALE_FRONT_HEAD,
      AVT_BODY_PART_FEMALE_FRONT_HIPS,
      AVT_BODY_PART_FEMALE_FRONT_LEGS,
      AVT_BODY_PART_FEMALE_FRONT_NECK,
      AVT_BODY_PART_FEMALE_FRONT_PELVIS,
      AVT_BODY_PART_FEMALE_FRONT_SHOULDERS,
    }
    
    // Singleton
    static private SQAAvatarMngr interInstance = new SQAAvatarMngr(); 
    /**
     * Private, so the eagerly created interInstance is the only instance; its region fields stay
     * null until initAvatorMngr runs.
     */
    private SQAAvatarMngr() {}
    /**
     * Returns the same instance on every call, so all callers share one initialization flag and
     * one set of regions.
     */
    static public SQAAvatarMngr getSingleton(){return interInstance;}
    
    public Context context = null;

    /**
     * Set by the first call to initAvatorMngr and never cleared, so the region maps are loaded at
     * most once for the life of the class.
     */
    private boolean m_initilized = false;
    /**
     * Lets callers skip initAvatorMngr, although a second call returns at once in any case.
     */
    public boolean isInitilized(){ return m_initilized; }
    
    /**
     * Builds every region from its raw map resource using the given Context. The Context is passed
     * only to the SQABodyRegion constructors and is not stored here. A part with a left and a
     * right map is built as the left region, and the right region is handed to it with AddRegion.
     * tmp_right is reused for each pair and kept nowhere else, so the left field is the only
     * handle on both.
     */
    public void initAvatorMngr(Context mcontext){
    	// Repeat calls return here without reloading, even when given a different Context.
    	if(this.m_initilized) return ;
    	// The flag is set before any region is built. If a constructor throws part way, later
    	// calls still return early, the fields not yet built stay null, and the null checks in
    	// getAvatorBodyPart skip them.
    	this.m_initilized = true;
        // Single-map part: one raw resource and no AddRegion call.
        mBodyRegion_male_front_ABDOMEN = new SQABodyRegion(mcontext, R.raw.map_male_front_abdomen);
        mBodyRegion_male_front_ARMS = new SQABodyRegion(mcontext, R.raw.map_male_front_arms_left);
        // Right-side map of the pair. It must be attached before the next pair reassigns
        // tmp_right, since nothing else keeps a reference to it.
        SQABodyRegion tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_front_arms_right); 
        mBodyRegion_male_front_ARMS.AddRegion(tmp_right); 
        mBodyRegion_male_front_CHEST = new SQABodyRegion(mcontext, R.raw.map_male_front_chest);
        mBodyRegion_male_front_FEET = new SQABodyRegion(mcontext, R.raw.map_male_front_feet_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_front_feet_right);   
        mBodyRegion_male_front_FEET.AddRegion(tmp_right); 
        // The HANDLES field is built from the hands maps, the same pair pattern as the other
        // limbs.
        mBodyRegion_male_front_HANDLES = new SQABodyRegion(mcontext, R.raw.map_male_front_hands_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_front_hands_right);   
        mBodyRegion_male_front_HANDLES.AddRegion(tmp_right);
        mBodyRegion_male_front_HEAD = new SQABodyRegion(mcontext, R.raw.map_male_front_head); 
        mBodyRegion_male_front_HIPS = new SQABodyRegion(mcontext, R.raw.map_male_front_hips_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_front_hips_right);   
        mBodyRegion_male_front_HIPS.AddRegion(tmp_right);
        mBodyRegion_male_front_LEGS = new SQABodyRegion(mcontext, R.raw.map_male_front_legs_left); 
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_front_legs_right);   
        mBodyRegion_male_front_LEGS.AddRegion(tmp_right);
        mBodyRegion_male_front_NECK = new SQABodyRegion(mcontext, R.raw.map_male_front_neck);
        mBodyRegion_male_front_PELVIS = new SQABodyRegion(mcontext, R.raw.map_male_front_pelvis); 
        mBodyRegion_male_front_SHOULDERS = new SQABodyRegion(mcontext, R.raw.map_male_front_shoulders_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_front_shoulders_right);   
        mBodyRegion_male_front_SHOULDERS.AddRegion(tmp_right);
        // Male back view uses the same pattern, with BACK, BUTTOCKS, HEAD, LOWER_BACK and NECK as
        // single maps and the other six as left maps with a right map attached.
        mBodyRegion_male_back_ARMS = new SQABodyRegion(mcontext, R.raw.map_male_back_arms_left); 
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_back_arms_right);   
        mBodyRegion_male_back_ARMS.AddRegion(tmp_right);
        mBodyRegion_male_back_BACK = new SQABodyRegion(mcontext, R.raw.map_male_back_back); 
        mBodyRegion_male_back_BUTTOCKS = new SQABodyRegion(mcontext, R.raw.map_male_back_buttocks);
        mBodyRegion_male_back_FEET = new SQABodyRegion(mcontext, R.raw.map_male_back_feet_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_back_feet_right);   
        mBodyRegion_male_back_FEET.AddRegion(tmp_right);
        mBodyRegion_male_back_HANDS = new SQABodyRegion(mcontext, R.raw.map_male_back_hands_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_back_hands_right);   
        mBodyRegion_male_back_HANDS.AddRegion(tmp_right);
        mBodyRegion_male_back_HEAD = new SQABodyRegion(mcontext, R.raw.map_male_back_head);
        mBodyRegion_male_back_HIPS = new SQABodyRegion(mcontext, R.raw.map_male_back_hips_left); 
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_back_hips_right);   
        mBodyRegion_male_back_HIPS.AddRegion(tmp_right);
        mBodyRegion_male_back_LEGS = new SQABodyRegion(mcontext, R.raw.map_male_back_legs_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_back_legs_right);   
        mBodyRegion_male_back_LEGS.AddRegion(tmp_right);
        mBodyRegion_male_back_LOWER_BACK = new SQABodyRegion(mcontext, R.raw.map_male_back_lower_back);
        mBodyRegion_male_back_NECK = new SQABodyRegion(mcontext, R.raw.map_male_back_neck); 
        mBodyRegion_male_back_SHOULDERS = new SQABodyRegion(mcontext, R.raw.map_male_back_shoulders_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_male_back_shoulders_right);   
        mBodyRegion_male_back_SHOULDERS.AddRegion(tmp_right);
        // Female back view, built in the same order as its field declarations; its single maps are
        // BACK, BUTTOCKS, HEAD, LOWER_BACK and NECK.
        mBodyRegion_female_back_ARMS = new SQABodyRegion(mcontext, R.raw.map_female_back_arms_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_back_arms_right);   
        mBodyRegion_female_back_ARMS.AddRegion(tmp_right);
        mBodyRegion_female_back_BACK = new SQABodyRegion(mcontext, R.raw.map_female_back_back);
        mBodyRegion_female_back_BUTTOCKS = new SQABodyRegion(mcontext, R.raw.map_female_back_buttocks);  
        mBodyRegion_female_back_FEET = new SQABodyRegion(mcontext, R.raw.map_female_back_feet_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_back_feet_right);   
        mBodyRegion_female_back_FEET.AddRegion(tmp_right);
        mBodyRegion_female_back_HANDS = new SQABodyRegion(mcontext, R.raw.map_female_back_hands_left);  
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_back_hands_right);   
        mBodyRegion_female_back_HANDS.AddRegion(tmp_right);
        mBodyRegion_female_back_HEAD = new SQABodyRegion(mcontext, R.raw.map_female_back_head);
        mBodyRegion_female_back_HIPS = new SQABodyRegion(mcontext, R.raw.map_female_back_hips_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_back_hips_right);   
        mBodyRegion_female_back_HIPS.AddRegion(tmp_right);
        mBodyRegion_female_back_LEGS = new SQABodyRegion(mcontext, R.raw.map_female_back_legs_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_back_legs_right);   
        mBodyRegion_female_back_LEGS.AddRegion(tmp_right);
        mBodyRegion_female_back_LOWER_BACK = new SQABodyRegion(mcontext, R.raw.map_female_back_lower_back);
        mBodyRegion_female_back_NECK = new SQABodyRegion(mcontext, R.raw.map_female_back_neck);
        mBodyRegion_female_back_SHOULDERS = new SQABodyRegion(mcontext, R.raw.map_female_back_shoulders_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_back_shoulders_right);   
        mBodyRegion_female_back_SHOULDERS.AddRegion(tmp_right);
        // Female front view: ABDOMEN, CHEST, HEAD, NECK and PELVIS are single maps, and the other
        // six are left maps with a right map attached.
        mBodyRegion_female_front_ABDOMEN = new SQABodyRegion(mcontext, R.raw.map_female_front_abdomen); 
        mBodyRegion_female_front_ARMS = new SQABodyRegion(mcontext, R.raw.map_female_front_arms_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_front_arms_right);   
        mBodyRegion_female_front_ARMS.AddRegion(tmp_right);
        mBodyRegion_female_front_CHEST = new SQABodyRegion(mcontext, R.raw.map_female_front_chest);
        mBodyRegion_female_front_FEET = new SQABodyRegion(mcontext, R.raw.map_female_front_feet_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_front_feet_right);   
        mBodyRegion_female_front_FEET.AddRegion(tmp_right);
        mBodyRegion_female_front_HANDLES = new SQABodyRegion(mcontext, R.raw.map_female_front_hands_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_front_hands_right);   
        mBodyRegion_female_front_HANDLES.AddRegion(tmp_right);
        mBodyRegion_female_front_HEAD = new SQABodyRegion(mcontext, R.raw.map_female_front_head);
        mBodyRegion_female_front_HIPS = new SQABodyRegion(mcontext, R.raw.map_female_front_hips_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_front_hips_right);   
        mBodyRegion_female_front_HIPS.AddRegion(tmp_right);
        mBodyRegion_female_front_LEGS = new SQABodyRegion(mcontext, R.raw.map_female_front_legs_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_front_legs_right);   
        mBodyRegion_female_front_LEGS.AddRegion(tmp_right);
        mBodyRegion_female_front_NECK = new SQABodyRegion(mcontext, R.raw.map_female_front_neck);  
        mBodyRegion_female_front_PELVIS = new SQABodyRegion(mcontext, R.raw.map_female_front_pelvis);  
        mBodyRegion_female_front_SHOULDERS = new SQABodyRegion(mcontext, R.raw.map_female_front_shoulders_left);
        tmp_right = new SQABodyRegion(mcontext, R.raw.map_female_front_shoulders_right);   
        // Last pair. Once this returns, every region field is non-null unless a constructor threw.
        mBodyRegion_female_front_SHOULDERS.AddRegion(tmp_right);
    }
    
    /**
     * Translates a part into the drawable for that sex, view and part, with one case for each
     * constant. The value from getAvatorBodyPart can be passed straight in. A null argument throws
     * NullPointerException at the switch, as Java does for a switch on a null enum.
     */
    public int getDrawableResourceID(AVT_BODY_PART body_part){
        // Stays -1 for AVT_BODY_PAR_UNDEFINE and for any constant without a case, so a caller that
        // loads the result should test for -1 first.
        int resID = -1;
        switch(body_part){
          case AVT_BODY_PAR_UNDEFINE:
            break;
          // Male front cases; each drawable is named avt_m_front_sel_ followed by the part.
          case AVT_BODY_PART_MALE_FRONT_ABDOMEN :
            resID = R.drawable.avt_m_front_sel_abdomen ;
            break;
          case AVT_BODY_PART_MALE_FRONT_ARMS :
            resID = R.drawable.avt_m_front_sel_arms ;
            break;
          case AVT_BODY_PART_MALE_FRONT_CHEST: 
            resID = R.drawable.avt_m_front_sel_chest ;
            break;
          case AVT_BODY_PART_MALE_FRONT_FEET :
            resID = R.drawable.avt_m_front_sel_feet ;
            break;
          // The HANDLES constant maps to the hands drawable.
          case AVT_BODY_PART_MALE_FRONT_HANDLES :
            resID = R.drawable.avt_m_front_sel_hands ;
            break;
          case AVT_BODY_PART_MALE_FRONT_HEAD :
            resID = R.drawable.avt_m_front_sel_head ;
            break;
          case AVT_BODY_PART_MALE_FRONT_HIPS :
            resID = R.drawable.avt_m_front_sel_hips ;
            break;
          case AVT_BODY_PART_MALE_FRONT_LEGS :
            resID = R.drawable.avt_m_front_sel_legs ;
            break;
          case AVT_BODY_PART_MALE_FRONT_NECK :
            resID = R.drawable.avt_m_front_sel_neck ;
            break;
          case AVT_BODY_PART_MALE_FRONT_PELVIS :
            resID = R.drawable.avt_m_front_sel_pelvis ;
            break;
          case AVT_BODY_PART_MALE_FRONT_SHOULDERS:
            resID = R.drawable.avt_m_front_sel_shoulders ;
            break;
          // Male back cases use the avt_m_back_sel_ drawables, including a separate lower back
          // image.
          case AVT_BODY_PART_MALE_BACK_ARMS:
            resID = R.drawable.avt_m_back_sel_arms ;
            break;
          case AVT_BODY_PART_MALE_BACK_BACK:
            resID = R.drawable.avt_m_back_sel_back ;
            break;
          case AVT_BODY_PART_MALE_BACK_BUTTOCKS:
            resID = R.drawable.avt_m_back_sel_buttocks ;
            break;
          case AVT_BODY_PART_MALE_BACK_FEET:
            resID = R.drawable.avt_m_back_sel_feet ;
            break;
          case AVT_BODY_PART_MALE_BACK_HANDS:
            resID = R.drawable.avt_m_back_sel_hands ;
            break;
          case AVT_BODY_PART_MALE_BACK_HEAD:
            resID = R.drawable.avt_m_back_sel_head ;
            break;
          case AVT_BODY_PART_MALE_BACK_HIPS:
            resID = R.drawable.avt_m_back_sel_hips ;
            break;
          case AVT_BODY_PART_MALE_BACK_LEGS:
            resID = R.drawable.avt_m_back_sel_legs ;
            break;
          case AVT_BODY_PART_MALE_BACK_LOWER_BACK:
            resID = R.drawable.avt_m_back_sel_lower_back ;
            break;
          case AVT_BODY_PART_MALE_BACK_NECK:
            resID = R.drawable.avt_m_back_sel_neck ;
            break;
          case AVT_BODY_PART_MALE_BACK_SHOULDERS:
            resID = R.drawable.avt_m_back_sel_shoulders ;
            break;
          // Female cases use the avt_f_ drawables and follow the enum's back-then-front order.
          case AVT_BODY_PART_FEMALE_BACK_ARMS:
            resID = R.drawable.avt_f_back_sel_arms ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_BACK:
            resID = R.drawable.avt_f_back_sel_back ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_BUTTOCKS :
            resID = R.drawable.avt_f_back_sel_buttocks ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_FEET :
            resID = R.drawable.avt_f_back_sel_feet ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_HANDS :
            resID = R.drawable.avt_f_back_sel_hands ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_HEAD :
            resID = R.drawable.avt_f_back_sel_head ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_HIPS :
            resID = R.drawable.avt_f_back_sel_hips ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_LEGS :
            resID = R.drawable.avt_f_back_sel_legs ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_LOWER_BACK :
            resID = R.drawable.avt_f_back_sel_lower_back ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_NECK :
            resID = R.drawable.avt_f_back_sel_neck ;
            break;
          case AVT_BODY_PART_FEMALE_BACK_SHOULDERS :
            resID = R.drawable.avt_f_back_sel_shoulders ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_ABDOMEN :
            resID = R.drawable.avt_f_front_sel_abdomen ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_ARMS :
            resID = R.drawable.avt_f_front_sel_arms ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_CHEST :
            resID = R.drawable.avt_f_front_sel_chest ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_FEET :
            resID = R.drawable.avt_f_front_sel_feet ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_HANDLES :
            resID = R.drawable.avt_f_front_sel_hands ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_HEAD :
            resID = R.drawable.avt_f_front_sel_head ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_HIPS :
            resID = R.drawable.avt_f_front_sel_hips ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_LEGS :
            resID = R.drawable.avt_f_front_sel_legs ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_NECK :
            resID = R.drawable.avt_f_front_sel_neck ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_PELVIS :
            resID = R.drawable.avt_f_front_sel_pelvis ;
            break;
          case AVT_BODY_PART_FEMALE_FRONT_SHOULDERS :
            resID = R.drawable.avt_f_front_sel_shoulders ;
            break;
        }
        // Example: AVT_BODY_PART_FEMALE_BACK_NECK gives R.drawable.avt_f_back_sel_neck, and
        // AVT_BODY_PAR_UNDEFINE gives -1.
        return resID;
    }
    
    /**
     * Tests a point against the regions of one sex and view and returns the first part whose
     * region's containers test accepts it, or AVT_BODY_PAR_UNDEFINE. xRate and yRate go unchanged
     * to every containers call, so they must be in whatever coordinate form the raw maps use. Only
     * regions of the chosen sex and view are tested, so a point on the female front is never
     * matched against male or back maps.
     */
    public AVT_BODY_PART getAvatorBodyPart(AVT_BODY_SEX sex, AVT_BODY_STATUS status, float xRate, float yRate)
    {
      // Switching on a null sex or status throws NullPointerException.
      switch(sex)
      {
        case AVT_BODY_SEX_MALE:
        {
          // A status of AVT_BODY_STATUS_UNDEFINE matches no case here and falls through to the
          // final return.
          switch (status)
          {
            // Parts are tried in the order written, so where two maps overlap the earlier one
            // wins. A point inside both the ABDOMEN and PELVIS maps returns ABDOMEN, and
            // reordering these checks changes the result for such points.
            case AVT_BODY_STATUS_FRONT:
            {
              // The null check keeps lookups working before initAvatorMngr has run, or after it
              // stopped part way; a region that was never built is simply skipped.
              if(this.mBodyRegion_male_front_ABDOMEN != null && this.mBodyRegion_male_front_ABDOMEN.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_ABDOMEN;
              if(this.mBodyRegion_male_front_ARMS != null && this.mBodyRegion_male_front_ARMS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_ARMS;
              if(this.mBodyRegion_male_front_CHEST != null && this.mBodyRegion_male_front_CHEST.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_CHEST;
              if(this.mBodyRegion_male_front_FEET != null && this.mBodyRegion_male_front_FEET.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_FEET;
              if(this.mBodyRegion_male_front_HANDLES != null && this.mBodyRegion_male_front_HANDLES.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_HANDLES;
              if(this.mBodyRegion_male_front_HEAD != null && this.mBodyRegion_male_front_HEAD.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_HEAD;
              if(this.mBodyRegion_male_front_HIPS != null && this.mBodyRegion_male_front_HIPS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_HIPS;
              if(this.mBodyRegion_male_front_LEGS != null && this.mBodyRegion_male_front_LEGS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_LEGS;
              if(this.mBodyRegion_male_front_NECK != null && this.mBodyRegion_male_front_NECK.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_NECK;
              if(this.mBodyRegion_male_front_PELVIS != null && this.mBodyRegion_male_front_PELVIS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_PELVIS;
              if(this.mBodyRegion_male_front_SHOULDERS != null && this.mBodyRegion_male_front_SHOULDERS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_SHOULDERS;
            } break;
            // Example: a point that lies only in the male lower back map fails the arms, back,
            // buttocks, feet, hands, head, hips and legs checks. It then returns
            // AVT_BODY_PART_MALE_BACK_LOWER_BACK, which getDrawableResourceID maps to
            // avt_m_back_sel_lower_back.
            case AVT_BODY_STATUS_BACK:
            {
              if(this.mBodyRegion_male_back_ARMS != null && this.mBodyRegion_male_back_ARMS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_ARMS;
              if(this.mBodyRegion_male_back_BACK != null && this.mBodyRegion_male_back_BACK.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_BACK;
              if(this.mBodyRegion_male_back_BUTTOCKS != null && this.mBodyRegion_male_back_BUTTOCKS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_BUTTOCKS;
              if(this.mBodyRegion_male_back_FEET != null && this.mBodyRegion_male_back_FEET.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_FEET;
              if(this.mBodyRegion_male_back_HANDS != null && this.mBodyRegion_male_back_HANDS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_HANDS;
              if(this.mBodyRegion_male_back_HEAD != null && this.mBodyRegion_male_back_HEAD.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_HEAD;
              if(this.mBodyRegion_male_back_HIPS != null && this.mBodyRegion_male_back_HIPS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_HIPS;
              if(this.mBodyRegion_male_back_LEGS != null && this.mBodyRegion_male_back_LEGS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_LEGS;
              // Tested after BACK, so a point in both the BACK and LOWER_BACK maps reports BACK.
              if(this.mBodyRegion_male_back_LOWER_BACK != null && this.mBodyRegion_male_back_LOWER_BACK.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_LOWER_BACK;
              if(this.mBodyRegion_male_back_NECK != null && this.mBodyRegion_male_back_NECK.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_NECK;
              if(this.mBodyRegion_male_back_SHOULDERS != null && this.mBodyRegion_male_back_SHOULDERS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_SHOULDERS;
            } break;
          }
        } break;
        // Female branch, with the same two views and the same part order as the male branch but
        // using the female fields.
        case AVT_BODY_SEX_FEMALE:
        {
          switch (status)
          {
            // A point inside no female front region falls out of this block and ends at the final
            // return.
            case AVT_BODY_STATUS_FRONT:
            {
              if(this.mBodyRegion_female_front_ABDOMEN != null && this.mBodyRegion_female_front_ABDOMEN.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_ABDOMEN ;
              if(this.mBodyRegion_female_front_ARMS != null && this.mBodyRegion_female_front_ARMS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_ARMS;
              if(this.mBodyRegion_female_front_CHEST != null && this.mBodyRegion_female_front_CHEST.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_CHEST;
              if(this.mBodyRegion_female_front_FEET != null && this.mBodyRegion_female_front_FEET.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_FEET;
              if(this.mBodyRegion_female_front_HANDLES != null && this.mBodyRegion_female_front_HANDLES.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_HANDLES;
              if(this.mBodyRegion_female_front_HEAD != null && this.mBodyRegion_female_front_HEAD.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_HEAD;
              if(this.mBodyRegion_female_front_HIPS != null && this.mBodyRegion_female_front_HIPS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_HIPS;
              if(this.mBodyRegion_female_front_LEGS != null && this.mBodyRegion_female_front_LEGS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_LEGS;
              if(this.mBodyRegion_female_front_NECK != null && this.mBodyRegion_female_front_NECK.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_NECK ;
              if(this.mBodyRegion_female_front_PELVIS != null && this.mBodyRegion_female_front_PELVIS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_PELVIS;
              if(this.mBodyRegion_female_front_SHOULDERS != null && this.mBodyRegion_female_front_SHOULDERS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_SHOULDERS;
            } break;
            case AVT_BODY_STATUS_BACK:
            {
              if(this.mBodyRegion_female_back_ARMS != null && this.mBodyRegion_female_back_ARMS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_ARMS;
              if(this.mBodyRegion_female_back_BACK != null && this.mBodyRegion_female_back_BACK.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_BACK;
              if(this.mBodyRegion_female_back_BUTTOCKS != null && this.mBodyRegion_female_back_BUTTOCKS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_BUTTOCKS;
              if(this.mBodyRegion_female_back_FEET != null && this.mBodyRegion_female_back_FEET.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_FEET;
              if(this.mBodyRegion_female_back_HANDS != null && this.mBodyRegion_female_back_HANDS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_HANDS;
              if(this.mBodyRegion_female_back_HEAD != null && this.mBodyRegion_female_back_HEAD.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_HEAD;
              if(this.mBodyRegion_female_back_HIPS != null && this.mBodyRegion_female_back_HIPS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_HIPS;
              if(this.mBodyRegion_female_back_LEGS != null && this.mBodyRegion_female_back_LEGS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_LEGS;
              if(this.mBodyRegion_female_back_LOWER_BACK != null && this.mBodyRegion_female_back_LOWER_BACK.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_LOWER_BACK;
              if(this.mBodyRegion_female_back_NECK != null && this.mBodyRegion_female_back_NECK.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_NECK;
              if(this.mBodyRegion_female_back_SHOULDERS != null && this.mBodyRegion_female_back_SHOULDERS.containers(xRate,yRate))
                return AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_SHOULDERS ;
            } break;
          }
        } break;
        // No body is chosen, so no region is tested.
        case AVT_BODY_SEX_UNDEFINE:
          break;
      }
      // Reached when sex or view is undefined, or when no tested region contains the point.
      return AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE;
    }
}
