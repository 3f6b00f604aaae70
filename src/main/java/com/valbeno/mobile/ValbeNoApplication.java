/*
 * Application class that, when the process starts, puts itself, its application context, the
 * device ID, an image loader and an API object into static fields for code that has no Context. It
 * also wraps one private SharedPreferences file with typed get and set helpers, keyed by the
 * string constants declared here.
 */
package com.valbeno.mobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.valbeno.mobile.imagecache.LazyImageLoader;
import com.valbeno.mobile.personalcenter.PersonalCenterAcountInfo;
import com.valbeno.mobile.util.ShiKeJia;
import com.valbeno.mobile.yypc.YYPCUserIllnessInfo;

public class ValbeNoApplication extends Application
{
	/**
	 * Null until onCreate runs; the weather manager and other helpers read this instead of holding
	 * their own Context.
	 */
	public static Context mContext;
	/**
	 * Assigned last in onCreate, so a non-null value means the other static fields are already
	 * set.
	 */
	public static ValbeNoApplication mApplication = null;
	/**
	 * Read from TelephonyManager.getDeviceId, which needs the READ_PHONE_STATE permission and can
	 * return null when no device ID is available.
	 */
	public static String HC_DEVICEID = null;
	public static LazyImageLoader mImageLoader = null;
	
	public static ShiKeJia mApi;
	/**
	 * Unlike its neighbours this is an instance field, so it has to be reached through the
	 * application object.
	 */
	public YYPCUserIllnessInfo mYYPCUserIllnessInfo;
    public static PersonalCenterAcountInfo mAccountInfo;
    /**
     * 用户账号主键
     */
    public static final String USER_ID		     	= "user_id";
    /**
     * 用户账号名字
     */
    public static final String USER_NICKNAME = "uesr_nickname";
    
    
    
    /**
     * The constants from here down are key names for the preferences file below or for related
     * values; their string text is what is stored, so changing it loses values saved earlier.
     */
    public static final String USER_CITY = "user_city";
    
    public static final String USER_CATERING_INFO = "user_catering_info";// 膳食营养增加
    
    public static final String USER_OPERATION_MAIN = "user_operation_main";
    public static final String USER_OPERATION_YYGH = "user_operation_yygh";
    public static final String USER_OPERATION_HEALTHLISTEN = "user_operation_hl";
    public static final String USER_OPERATION_VIDEO = "user_operation_video";
    
    /**
     * 用户密码
     */
    public static final String PASSWORD			= "passwd";
    /**
     * ACCOUNT and PASSWORD are saved as plain preference strings through setStringValue.
     */
    public static final String ACCOUNT			= "account";
    /**
     * 远程ID
     */
    public static final String GUID      			= "guid";
    /**
     * 标示登录方式
     */
    public static final String LOGIN_WAY        = "login_way";
    
    /**
     * 新浪微博返回的参数
     */
    public static final String SINA_USER_ID     = "sina_user_id";
    public static final String SINA_USER_TOKEN  = "sina_user_token";
    public static final String SINA_USER_SECRET     = "sina_user_secret";
    public static final String SINA_ACCESS_TOKEN    = "sina_access_token";
    public static final String SINA_USER_SCREENNAME = "sina_user_screenname";
    /**
     * 新浪 是否授权过，如果授权过，则下次进入会有提示。
     */
    public static final String AUTHORIZE_SINA = "authorize_sina";
    
    /**
     * 新浪微博保存用户头像的数据
     */
    public static final String SINA_USERINFO_SAVE = "sina_userinfo_save";
    /**
     * 新浪微博授权时间距
     */
    public static final String SINA_AUTHORIZE_TIME = "sina_authorize_time";
    /**
     * 腾讯 返回的参数
     */
    public static final String  TENCENT_USER_ID = "tencent_user_id";
    public static final String  TENCENT_USER_TOKEN = "tencent_user_token";
    public static final String  TENCENT_USER_SECRET = "tencent_user_secret";
    public static final String  TENCENT_ACCESS_TOKEN    = "tencent_access_token";
    public static final String  TENCENT_USER_SCREENNAME = "tencent_user_screenname";
    public static final String  TENCENT_EXPIRE_IN = "tencent_expire_in";
    public static final String  TENCENT_OPEN_ID = "tencent_open_id";
    public static final String  TENCENT_OPEN_KEY = "tencent_open_key";
    /**
     * 腾讯微博保存用户头像 等Json 数据
     */
    public static final String  TENCENT_USERINFO_SAVE   = "tencent_userinfo_save";
    
    /**
     * 最新版本是否包含新功能
     */
    public static final String NEW_VERSION_IMPROVE = "new_version_improve";
    
    /**
     * 重新登陆时账号无效，需要重新登陆
     */
    public static final String ACCOUNT_INVALID = "login_pass";
    
    /**
     * 当前版本是否需要提示更新
     * */
    public static final String SOFTWARE_NEED_UPDATE = "software_need_update";
    /**
     * 检查更新对话框选择
     * true选择下次提醒，false选择下次不提醒
     * */
    public static final String UPDATE_DIALOG_SELECT = "update_dialog_select";
    /**
     * 上次弹出更新提示框的时间是否已经跨天
     * */
    public static final String UPDATE_PROMPT_SHOW = "update_prompt_show";
    /**
     * 切换用户登录状态
     * */
    public static final String CHANGE_USER = "change_user";
    /**
     * 安装包下载地址
     * */
    public static final String APK_DOWNLOAD_URL = "apk_download_url";
    /**
     * 是否第一次打开 app
     * */
    public static final String APP_FIRST_OPEN = "app_first_open";
    
    public static final String DEVICE_UUID = "device_uuid";
    
    /**
     * Name of the single preferences file used by all four accessors; mode 0 is MODE_PRIVATE.
     */
    private static final String SETTING_INFOS = "SETTING_Infos";
    
    /**
     * 微博分享相关变量
     */
    public static final String WEIBO_PICTURE_URL = "weibo_picture_url";
    public static final String WEIBO_SHARE_CONTENT = "weibo_share_content";
    public static final String WEIBO_TARGET = "weibo_target";
    public static final String WEIBO_KIND = "weibo_kind";
    
    /**
     * 远程提醒，退出程序后停止播放音乐存在的标识
     */
    public static final String MEDIAPLAYER_STOPPED = "mediaplayer_stopped";
    
    /**
     * 用户身高、体重、燃脂强度值
     */
    public static final String YYPC_HEIGHT			= "height";
    public static final String YYPC_WEIGHT			= "weight";
    public static final String YYPC_INTENSITY	= "intensity";
    public static final String YYPC_BMI			= "bmi";
    /**
     * 用户患病史情况
     */
    public static final String YYPC_ILLNESS		= "illness";
    
    /**
     * Evaluated once, when this class is initialised.
     */
    public static final boolean DEBUG = Configuration.getDebug();

    @Override
	public void onCreate()
    {
    	TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
    	// Set before mContext and mApplication, so a failure here leaves both of them null.
    	HC_DEVICEID = tm.getDeviceId(); 
    	
    	mContext = getApplicationContext();
    	mImageLoader = new LazyImageLoader();
    	mApi = new ShiKeJia();
    	mApplication = this;
	}
    
    /**
     * Returns false when the key is missing, boxed as a Boolean.
     */
    public Boolean getBoolValue(String in_settingName)
	{
		boolean            	ret_val     = false;

		SharedPreferences   sp = getSharedPreferences(SETTING_INFOS, 0);
		ret_val = sp.getBoolean(in_settingName, false);

		return ret_val;
	}
	
	public void setBooleanValue(String in_settingName, boolean in_val)
	{
		SharedPreferences            	sp = getSharedPreferences(SETTING_INFOS, 0);
		SharedPreferences.Editor	ed = sp.edit();
		ed.putBoolean(in_settingName, in_val);
		// commit writes synchronously and blocks the calling thread until the write finishes; its
		// success result is ignored.
		ed.commit();
	}
	
	/**
	 * A missing key gives an empty string rather than null, so the update screen gets an empty URL
	 * when none has been saved.
	 */
	public String getStringValue(String in_settingName){
		SharedPreferences            	sp = getSharedPreferences(SETTING_INFOS, 0);
		return sp.getString(in_settingName, "");
	}
	
	public void setStringValue(String in_settingName, String in_val){
		SharedPreferences            	sp = getSharedPreferences(SETTING_INFOS, 0);
		SharedPreferences.Editor	ed = sp.edit();
		ed.putString(in_settingName, in_val);
		ed.commit();
	}
	
	/**
	 * A fixed string, not read from the installed package's version.
	 */
	public String getClientVersion()
	{
		return "1.05";
	}
}
