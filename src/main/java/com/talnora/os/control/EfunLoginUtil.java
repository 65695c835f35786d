/*
 * Decides which login channels the SDK shows, in what order, and whether each channel's login or
 * register entry is open on this device. Orders come from a switch response (getLoginBean or
 * initLoginSwitch, then initThirdOrder) or from a parameter JSON read by efunJsonForLoginParas.
 * When the switch response lacks code "1000", setDefaultLogin derives orders from the third-party
 * keys found in app resources. Parsed login and register lists live in per-channel beans, which
 * the isXxx checks compare with the caller's values through isContains. All state sits on the one
 * instance from getInstance, and orders are only ever assigned, never cleared.
 */
package com.talnora.os.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.EfunLoginBean;
import com.talnora.os.bean.FacebookLoginBean;
import com.talnora.os.bean.GoogleLoginBean;
import com.talnora.os.bean.MacLoginBean;
import com.talnora.os.bean.TwitterBean;
import com.talnora.os.bean.VKLoginBean;
import com.talnora.os.utils.EfunHelper;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunLoginUtil {

	/**
	 * Shared instance created lazily by getInstance; it is public, so code can also read or
	 * replace it directly.
	 */
	public static EfunLoginUtil efunLoginUtil;
	public static final int FIRST_LOGIN=0;
	public static final int ALREADY_LOGIN=1;
	public static final int ALREADY_LOGINOUT=2;
	
	private boolean isAutoLogin;
	/**
	 * Raw parameter JSON last handed to efunJsonForLoginParas, stored even when it is empty.
	 */
	private String result;
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	/**
	 * Per-channel beans holding pipe-separated appPlatform, packageName and version lists for
	 * login and register. efunJsonForLoginParas fills them and the isXxx checks read them; while a
	 * list is null or blank, the matching check reports open.
	 */
	private EfunLoginBean efunLoginBean = new EfunLoginBean();
	private FacebookLoginBean facebookLoginBean = new FacebookLoginBean();
	private MacLoginBean macLoginBean = new MacLoginBean();
	private VKLoginBean vkLoginBean = new VKLoginBean();
	private GoogleLoginBean googleLoginBean = new GoogleLoginBean();
	private TwitterBean twitterBean = new TwitterBean();
	
	/**
	 * Boxed display-order numbers per channel. They stay null until setDefaultLogin,
	 * initThirdOrder or efunJsonForLoginParas assigns one, and no path resets a value to null, so
	 * a later call only overrides the channels it touches.
	 */
	public Integer phoneOrder;//手机号登录方式
	public Integer googleOrder;//google
	public Integer fbOrder;//fb登录
	public Integer twitterOrder;//tw 
	public Integer vkOrder;//vk

	public int[] orderSort=null;
	/**
	 * Set to "efun" whenever defaults are applied, by setDefaultLogin or by efunJsonForLoginParas
	 * with empty input.
	 */
	public String isValuation=null;
	
	/**
	 * Login switch response. getLoginBean fills it only while it is still null, whereas each
	 * initLoginSwitch callback overwrites it, possibly with null.
	 */
	private SwitchLoginBean loginBean;
	
	private EfunLoginUtil() {
	};
	
	/**
	 * Persists the status under key "already_loginout" in "Efun.db"; getLoginStatus reads the same
	 * key back, so the value outlives this object.
	 */
	public void setLoginStatus(Context ctx,int status) {
		EfunDatabase.saveSimpleInteger(ctx, "Efun.db", "already_loginout", status);
	}
	
	public int getLoginStatus(Context ctx) {
		return EfunDatabase.getSimpleInteger(ctx, "Efun.db", "already_loginout");
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static EfunLoginUtil getInstance(){
		if (efunLoginUtil != null) {
			return efunLoginUtil;
		}else {
			efunLoginUtil = new EfunLoginUtil();
			return efunLoginUtil;
		}
	}

    /**
     * Restores the switch response from the string stored under "login" in "Efun.db", whose own
     * "login" field is the text given to SwitchLoginBean. A bean is built only while none is
     * cached, and only that build, when its code is "1000", triggers initThirdOrder. An empty
     * stored string, a parse failure or an existing bean all return the current field unchanged,
     * possibly null.
     */
    public SwitchLoginBean getLoginBean(Context ctx){
    	  String login = EfunDatabase.getSimpleString(ctx, "Efun.db", "login");
    	  if(!TextUtils.isEmpty(login)){
    		  try {
				JSONObject obj = new JSONObject(login);
			    String loginStr = obj.optString("login");
			    EfunLogUtil.logI("-->loginStr="+loginStr);
			    if(!TextUtils.isEmpty(loginStr)){
			    	if(loginBean==null){
				    loginBean = new SwitchLoginBean(loginStr);
				    if(loginBean!=null&&!TextUtils.isEmpty(loginBean.getCode())&&"1000".equals(loginBean.getCode())){
				    	initThirdOrder(ctx);
				    }
			    	}
			    }
			} catch (JSONException e) {
				 Log.i("efun", "getLoginBean==>json解析异常："+e.getMessage());
				e.printStackTrace();
			}
    	  }
        return loginBean;
    }
    
    /**
     * Fallback when the switch gives no usable answer: phone login flag 0, then each third-party
     * channel ordered only if its key exists in resources. Example: a Facebook app id and
     * efun_show_google_login "Y" but no Twitter key or VK id give fbOrder 1 and googleOrder 2,
     * while twitterOrder and vkOrder keep whatever they held before.
     */
    public void setDefaultLogin(Context context) {
    	Controls.instance().setShowPhoneLoginFromServer(0);//默认不展示手机登录方式
    	isValuation="efun";
    	if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "efunFBApplicationId"))) {
    		fbOrder=1;
		}
    	if("Y".equalsIgnoreCase(EfunResourceUtil.findStringByName(context, "efun_show_google_login"))){
    		googleOrder=2;
    	}
    	if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "twitter_API_KEY"))) {
			twitterOrder=3;
		}
    	// VK counts as configured when the integer resource com_vk_sdk_AppId is non-zero, not when
    	// a string is present.
    	if (EfunHelper.getIntResByName(context, "com_vk_sdk_AppId")!=0) {
    		vkOrder=4;
		}
	}
    
    //登录方式开关
    public void initLoginSwitch(final Context context){
    	EfunSwitchHelper.switchInitByTypeNames(context, "login", new OnEfunSwitchCallBack() {

    		@Override
    		public void switchCallBack(SwitchParameters param) {
    		EfunLoginUtil.this.loginBean=param.getSwitchLoginBean();
    	      if(EfunLoginUtil.this.loginBean!=null&&!TextUtils.isEmpty(EfunLoginUtil.this.loginBean.getCode())&&"1000".equals(EfunLoginUtil.this.loginBean.getCode())){
    	    	  initThirdOrder(context);
		      }else{
		    	  setDefaultLogin(context);
		      }
    	}});
     }
    
    
    /**
     * Applies server orders from a code-"1000" switch response and needs loginBean to be non-null.
     * Each channel string is a JSON object whose "order" is parsed as a decimal int, e.g.
     * {"order":"2"} gives 2. Facebook, Twitter and VK orders are taken only when the app also has
     * that channel's key; Google's is taken without a check. The raw data's "phonelogin" and
     * "userSwitchEnable" then set the Controls flags.
     */
    private void initThirdOrder(Context ctx){
    	String google = loginBean.getGoogle();
		String fb = loginBean.getFb();
		String twitter = loginBean.getTwitter();
		String vk = loginBean.getVk();
		try {	
            // Parsed first, so unreadable raw data jumps to the catch before any order or flag
            // changes. A later parse failure keeps the orders set before it and skips everything
            // after it, including the Controls flags.
            JSONObject rawObj = new JSONObject(loginBean.getRawdata());
            String userSwitchEnable = rawObj.optString("userSwitchEnable","");
            if(!TextUtils.isEmpty(google)){
            	JSONObject googleObj = new JSONObject(google);
            	String googleOrderStr = googleObj.optString("order");
            	if(!TextUtils.isEmpty(googleOrderStr)){
            		googleOrder=Integer.parseInt(googleOrderStr);
            	}
            }
            if(!TextUtils.isEmpty(fb)){
            	JSONObject fbObj = new JSONObject(fb);
            	String fbOrderStr = fbObj.optString("order");
            	// The Facebook app id here comes from EfunResConfiguration, whereas
            	// setDefaultLogin checks the efunFBApplicationId string resource.
            	if(!TextUtils.isEmpty(fbOrderStr)&&!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(ctx))){
            		fbOrder=Integer.parseInt(fbOrderStr);
            	}
            }
            if(!TextUtils.isEmpty(twitter)){
            	JSONObject twitterObj = new JSONObject(twitter);
            	String twitterOrderStr=twitterObj.optString("order");
            	String twitterApiKey = EfunResourceUtil.findStringByName(ctx, "twitter_API_KEY");
            	if(!TextUtils.isEmpty(twitterOrderStr)&&!TextUtils.isEmpty(twitterApiKey)){
            		twitterOrder=Integer.parseInt(twitterOrderStr);
            	}
            }
            if(!TextUtils.isEmpty(vk)){
            	JSONObject vkObj = new JSONObject(vk);
            	String vkOrderStr = vkObj.optString("order");
            	int intResByName = EfunHelper.getIntResByName(ctx, "com_vk_sdk_AppId");
            	if(!TextUtils.isEmpty(vkOrderStr)&&intResByName!=0){
            		vkOrder=Integer.parseInt(vkOrderStr);
            	}
            }
            //手机登录渠道
            String phonelogin=rawObj.optString("phonelogin", "");
            // Flag 2 is set first so that a response without a phonelogin order ends at 2, unlike
            // the 0 used by setDefaultLogin; only a non-empty order raises it to 1.
            Controls.instance().setShowPhoneLoginFromServer(2);//默认不显示手机登录
            if(!TextUtils.isEmpty(phonelogin)){
                JSONObject phoneObj = new JSONObject(phonelogin);
            	String phoneOrderStr = phoneObj.optString("order");
            	if(!TextUtils.isEmpty(phoneOrderStr)){
            	  phoneOrder=Integer.parseInt(phoneOrderStr);
            	  Controls.instance().setShowPhoneLoginFromServer(1);//开启手机登录
            	}
            }
            // Boolean.parseBoolean yields true only for "true" in any letter case, so "yes", "1"
            // or a missing field all end as 0.
            if(!TextUtils.isEmpty(userSwitchEnable)){
            	if(Boolean.parseBoolean(userSwitchEnable)){
            		Controls.instance().setUserSwitchEnable(1);//true
            	}else{
            		 Controls.instance().setUserSwitchEnable(0);//false
            	}
            }else{
            	 Controls.instance().setUserSwitchEnable(0);//false
            }
		 } catch (JSONException e) {
		  e.printStackTrace();
		}
		// Also runs after a caught parse failure, so the log shows whatever orders were in place
		// at that point.
		EfunLogUtil.logI("phoneOrder="+phoneOrder+" ,googleOrder="+googleOrder+" ,fbOrder="+fbOrder+",twitterOrder="+twitterOrder+" ,vkOrder="+vkOrder+",userSwitchEnable="+Controls.instance().getUserSwitchEnable());
    }
	
	
	/**
	 * Parses the parameter JSON into channel orders and login/register lists, or applies fixed
	 * defaults when result is empty. The top-level keys twitter, mac, vk, fb, google and efun are
	 * each optional and handled on their own; each may hold "order" plus "login"/"register"
	 * objects whose appPlatform, packageName and version strings are pipe-separated lists for
	 * isContains.
	 */
	public void efunJsonForLoginParas(Context context,String result,long serviceTime){
		JSONObject jsonObject;
		try {
			this.result=result;
			// These defaults differ from setDefaultLogin: Facebook 1 and Google 2 are set without
			// any resource check, and VK gets 5 instead of 4.
			if(TextUtils.isEmpty(result)){
				isValuation="efun";
				fbOrder=1;
				googleOrder=2;
				if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "twitter_API_KEY"))) {
					twitterOrder=3;
				}
				if (EfunHelper.getIntResByName(context, "com_vk_sdk_AppId")!=0) {
					vkOrder=5;
				}
			}else {
				jsonObject = new JSONObject(result);
				if (jsonObject.optJSONObject("twitter")!=null) {
					JSONObject object = jsonObject.optJSONObject("twitter");
					object.optString("order");
					// optString returns "" for a missing key, so the empty test is what skips an
					// absent order; the value must be a decimal string for Integer.parseInt.
					if (object.optString("order")!=null&&!object.optString("order").equals("")) {
						twitterOrder=Integer.parseInt(object.optString("order"));
					}
					if (object.optJSONObject("login")!=null) {
						JSONObject obj = object.getJSONObject("login");
						twitterBean.setTwitterLoginAppplatfrom(obj.optString("appPlatform"));
						twitterBean.setTwitterLoginPackageName(obj.optString("packageName"));
						twitterBean.setTwitterLoginVersion(obj.optString("version"));
					}
					if (object.optJSONObject("register")!=null) {
						JSONObject obj = object.optJSONObject("register");
						twitterBean.setTwitterRegisterAppplatfrom(obj.optString("appPlatform"));
						twitterBean.setTwitterRegisterPackageName(obj.optString("packageName"));
						twitterBean.setTwitterRegisterVersion(obj.optString("version"));
					}
				}
				
				if (jsonObject.optJSONObject("mac")!=null) {
					JSONObject object = jsonObject.optJSONObject("mac");
					if (object.optJSONObject("login")!=null) {
						JSONObject obj = object.optJSONObject("login");
						macLoginBean.setMacLoginAppplatfrom(obj.optString("appPlatform", ""));
						macLoginBean.setMacLoginPackageName(obj.optString("packageName"));
						macLoginBean.setMacLoginVersion(obj.optString("version"));
						// The mac order is kept as a string on the bean, and only when a login
						// object exists; it does not feed an Integer order field.
						macLoginBean.setMacOrder(object.optString("order"));
					}
					if (object.optJSONObject("register")!=null) {
						JSONObject obj = object.getJSONObject("register");
						macLoginBean.setMacRegisterAppplatfrom(obj.optString("appPlatform",""));
						macLoginBean.setMacRegisterPackageName(obj.optString("packageName",""));
						macLoginBean.setMacRegisterVersion(obj.optString("version",""));
					}
				}
				
				if (jsonObject.optJSONObject("vk")!=null) {
					JSONObject object = jsonObject.optJSONObject("vk");
					if (object.optString("order")!=null&&!object.optString("order").equals("")) {
						vkOrder=Integer.parseInt(object.optString("order"));
					}
					if (object.optJSONObject("login")!=null) {
						JSONObject obj = object.optJSONObject("login");
						vkLoginBean.setVKLoginAppplatfrom(obj.optString("appPlatform", ""));
						vkLoginBean.setVKLoginPackageName(obj.optString("packageName",""));
						vkLoginBean.setVKLoginVersion(obj.optString("version",""));
					}
					if (object.optJSONObject("register")!=null) {
						JSONObject obj = object.getJSONObject("register");
						vkLoginBean.setVKRegisterAppplatfrom(obj.optString("appPlatform", ""));
						vkLoginBean.setVKRegisterPackageName(obj.optString("packageName", ""));
						vkLoginBean.setVKRegisterVersion(obj.optString("version", ""));
					}
				}
				if (jsonObject.optJSONObject("fb")!=null) {
					JSONObject object = jsonObject.getJSONObject("fb");
					if (object.optString("order")!=null&&!object.optString("order").equals("")) {
						fbOrder=Integer.parseInt(object.optString("order"));
					}
					if (object.optJSONObject("login")!=null) {
						JSONObject obj = object.optJSONObject("login");
						facebookLoginBean.setFacebookLoginAppplatfrom(obj.optString("appPlatform",""));
						facebookLoginBean.setFacebookLoginPackageName(obj.optString("packageName",""));
						facebookLoginBean.setFacebookLoginVersion(obj.optString("version",""));
					}
					if (object.optJSONObject("register")!=null) {
						JSONObject obj = object.optJSONObject("register");
						facebookLoginBean.setFacebookRegisterAppplatfrom(obj.optString("appPlatform",""));
						facebookLoginBean.setFacebookRegisterPackageName(obj.optString("packageName",""));
						facebookLoginBean.setFacebookRegisterVersion(obj.optString("version",""));
					}
				}
				if (jsonObject.optJSONObject("google")!=null) {
					JSONObject object = jsonObject.optJSONObject("google");
					if (object.optString("order")!=null&&!object.optString("order").equals("")) {
						googleOrder=Integer.parseInt(object.optString("order"));
					}
					if (object.optJSONObject("login")!=null) {
						JSONObject obj = object.optJSONObject("login");
						googleLoginBean.setGoogleLoginAppplatfrom(obj.optString("appPlatform"));
						googleLoginBean.setGoogleLoginPackageName(obj.optString("packageName"));
						googleLoginBean.setGoogleLoginVersion(obj.optString("version"));
					}
					if (object.optJSONObject("register")!=null) {
						JSONObject obj = object.optJSONObject("register");
						googleLoginBean.setGoogleRegisterAppplatfrom(obj.optString("appPlatform"));
						googleLoginBean.setGoogleRegisterPackageName(obj.optString("packageName"));
						googleLoginBean.setGoogleRegisterVersion(obj.optString("version"));
					}
				}
				// The efun section carries no order here; only its login and register lists are
				// read.
				if (jsonObject.optJSONObject("efun")!=null) {
					JSONObject object = jsonObject.getJSONObject("efun");
					if (object.optJSONObject("login")!=null) {
						JSONObject obj = object.optJSONObject("login");
						efunLoginBean.setEfunLoginAppplatfrom(obj.optString("appPlatform"));
						efunLoginBean.setEfunLoginPackageName(obj.optString("packageName"));
						efunLoginBean.setEfunLoginVersion(obj.optString("version"));
					}
					if (object.optJSONObject("register")!=null) {
						JSONObject obj = object.optJSONObject("register");
						efunLoginBean.setEfunRegisterAppplatfrom(obj.optString("appPlatform"));
						efunLoginBean.setEfunRegisterPackageName(obj.optString("packageName"));
						efunLoginBean.setEfunRegisterVersion(obj.optString("version"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 facebookloginBean
	 * @return
	 */
	public boolean isFbLoginOpen(String appPlatform,String appVersion,String packageName){
		// The lists act as exclusions: the result is true only when none of the three caller
		// values appears in its Facebook login list, and the first hit returns false without
		// checking the rest. Example: version list "1.0|1.1" with appVersion "1.1" gives false;
		// blank lists or null caller values never match, so they leave the entry open.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(facebookLoginBean.getFacebookLoginAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(facebookLoginBean.getFacebookLoginVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(facebookLoginBean.getFacebookLoginPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 facebookregisterBean
	 * @return
	 */
	public boolean isFbRegister(String appPlatform,String appVersion,String packageName){
		// Same exclusion test as isFbLoginOpen, applied to the Facebook register lists.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(facebookLoginBean.getFacebookRegisterAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(facebookLoginBean.getFacebookRegisterVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(facebookLoginBean.getFacebookRegisterPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 maclogin
	 * @return
	 */
	public boolean isMacLogin(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the mac login lists; true means no list names this device's
		// values.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(macLoginBean.getMacLoginAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(macLoginBean.getMacLoginVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(macLoginBean.getMacLoginPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 macregiste 
	 * @return
	 */
	public boolean isMacRegister(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the mac register lists.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(macLoginBean.getMacRegisterAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(macLoginBean.getMacRegisterVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(macLoginBean.getMacRegisterPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 googlelogin
	 * @return
	 */
	public boolean isGoogleLogin(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the Google login lists.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(googleLoginBean.getGoogleLoginAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(googleLoginBean.getGoogleLoginVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(googleLoginBean.getGoogleLoginPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 googleregiste 
	 * @return
	 */
	public boolean isGoogleRegister(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the Google register lists.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(googleLoginBean.getGoogleRegisterAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(googleLoginBean.getGoogleRegisterVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(googleLoginBean.getGoogleRegisterPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 vklogin
	 * @return
	 */
	public boolean isVKLogin(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the VK login lists.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(vkLoginBean.getVKLoginAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(vkLoginBean.getVKLoginVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(vkLoginBean.getVKLoginPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 vkregiste 
	 * @return
	 */
	public boolean isVKRegister(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the VK register lists.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(vkLoginBean.getVKRegisterAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(vkLoginBean.getVKRegisterVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(vkLoginBean.getVKRegisterPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 twiterlogin 
	 * @return
	 */
	public boolean isTwitterLogin(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the Twitter login lists.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(twitterBean.getTwitterLoginAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(twitterBean.getTwitterLoginVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(twitterBean.getTwitterLoginPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}

	/**
	 * 对外接口
	 * 参数判断 Twiteregiste 
	 * @return
	 */
	public boolean isTwitterRegister(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the Twitter register lists.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(twitterBean.getTwitterRegisterAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(twitterBean.getTwitterRegisterVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(twitterBean.getTwitterRegisterPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 对外接口
	 * 参数判断 efunlogin
	 * @return
	 */
	public boolean isLoginOpen(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the login lists parsed from the "efun" section.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(efunLoginBean.getEfunLoginAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(efunLoginBean.getEfunLoginVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(efunLoginBean.getEfunLoginPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}

	/**
	 * 对外接口
	 * 参数判断 efunregister 
	 * @return
	 */
	public boolean isRegisterOpen(String appPlatform,String appVersion,String packageName){
		// Same exclusion test against the register lists parsed from the "efun" section.
		boolean OpenAppPlatForm;
		boolean OpenAppVersion;
		boolean OpenAppPackageName;
		OpenAppPlatForm=isContains(efunLoginBean.getEfunRegisterAppplatfrom(), appPlatform);
		if (!OpenAppPlatForm) {
			OpenAppVersion=isContains(efunLoginBean.getEfunRegisterVersion(), appVersion);
			if (!OpenAppVersion) {
				OpenAppPackageName=isContains(efunLoginBean.getEfunRegisterPackageName(), packageName);
				if (!OpenAppPackageName) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}

	
	/**
	 * 判断配置中是否包含本手机的值 通过|分割
	 * @param string1
	 * @param string2
	 * @return
	 */
	private boolean isContains(String string1,String string2){
		// Both strings must be non-null and non-blank, otherwise the answer is false. string2 must
		// equal one piece exactly, case and spaces included: "android|ios" contains "ios", but
		// "android| ios" does not, since its second piece is " ios".
		if (string1!=null&&!"".equals(string1.trim())&&null!=string2&&!"".equals(string2.trim())) {
			// split takes a regex, hence the escaped bar; trailing empty pieces are dropped, so
			// "a||" yields only "a".
			String[] infoSplits = string1.split("\\|");
			if (null!=infoSplits&&infoSplits.length>0) {
				List<String> asList = Arrays.asList(infoSplits);
				if (null!=asList&&asList.contains(string2)) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return false;
		}
	}

	/**
	 * 利用冒泡对数组进行排序
	 * @param array
	 */
	public static void sort(int[] array) {
		// 比较次数
		for (int i = 0; i < array.length; i++) {
			// 每次比较的个数,后面有序的个数，不用比较了
			for (int j = 0; j < array.length - i - 1; j++) {
				// Ascending in-place bubble sort: after pass i the largest i+1 values sit at the
				// end, which is why the inner bound shrinks each pass. Example: [3,1,2] becomes
				// [1,3,2] then [1,2,3] in pass 0, and later passes swap nothing. Empty or
				// one-element arrays are left as they are.
				if (array[j] > array[j + 1]) {
					int temp = array[j];
					array[j] = array[j + 1];
					array[j + 1] = temp;
				}
			}
		}
	}
	
	

}
