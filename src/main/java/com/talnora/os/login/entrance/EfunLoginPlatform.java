/*
 * Entry point that a host app calls to start login, open account settings, log out and show a role
 * window. login reads a stored login status to decide whether auto-login is on, registers the
 * result listener and then opens the PageContainer activity. logout writes status 2, which turns
 * auto-login off on the next login call. Login parameters are kept in static fields and also
 * written to the "Efun.db" store, together with role info.
 */
package com.talnora.os.login.entrance;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.widow.EfunWindowView;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public class EfunLoginPlatform {
	
	/**
	 * These static fields are overwritten on every setLoginParams call and are shared with all
	 * readers.
	 */
	public  static String plat_uid;
	public  static String plat_userName;
	public  static String plat_timeStamp;
	public  static String plat_sign;
	public  static String plat_loginType;
	
	private static EfunLoginPlatform efunLoginPlatform;
	private EfunLoginPlatform() {

	}

	public static EfunLoginPlatform getInstance() {
		if (efunLoginPlatform == null) {
			efunLoginPlatform = new EfunLoginPlatform();
		}
		return efunLoginPlatform;
	}
	public void setLoginParams(Context context,String uid, String userName, String timeStamp, String sign, String loginType){

		plat_uid = uid;
		plat_userName = userName;
		plat_timeStamp = timeStamp;
		plat_sign = sign;
		plat_loginType = loginType;
		
		//存取登录数据到本地
		String simpleName = "efun_login_info";
		// Joins the three values with underscores, so "u1", "s1" and "t1" give "u1_s1_t1". A null
		// part becomes the text "null".
		String key = plat_uid + "_" +plat_sign + "_" +plat_timeStamp;
		EfunDatabase.saveSimpleInfo(context, "Efun.db", simpleName, key);
	}
	/**
	 * 存取显示玩家角色信息的参数
	 */
	public void setShowRoldeParams(Context context,String simpleName, String roleName){
		// simpleName is the storage key, and getShowRole reads the value back under the same key.
		EfunDatabase.saveSimpleInfo(context, "Efun.db", simpleName, roleName);
	}
	/**
	 * 获取玩家角色信息
	 */
	public String getShowRole(Context context,String simpleName){
		return EfunDatabase.getSimpleString(context, "Efun.db", simpleName);
	}

	/**
	 * Kept in memory only, unlike the role data written by setShowRoldeParams.
	 */
	private String roleName;
	/**
	 * 设置角色名字
	 */
	public void setRoleName (String roleName){
		this.roleName = roleName;
	}
	/**
	 * 获取角色姓名
	 */
	public String getRoleName(){
		return roleName;
	}

	public void init(Context context, String appid, String lang){
		String str1 = "*************************** sea-new-ui 3.9.0 **************************";
		String str2 = "*1、增加统一开关控制 2、twitter登陆多了一层封装\n 3、增加手机注册登陆 4、增加首次默认登录功能*";
		String str3 = "*********************************************************************";
		EfunLogUtil.logI(str1);
		EfunLogUtil.logI(str2);
		EfunLogUtil.logI(str3);

		// Loads the login switches and turns on the text-color flag before any page is shown.
		EfunLoginUtil.getInstance().initLoginSwitch(context);
		Controls.instance().setTextViewColor(true);

	}

	/**
	 * Passing a null auto-login type means that, in status 0, auto-login is switched off.
	 */
	@Deprecated
	public void login(Context context,OnEfunLoginListener onEfunLoginListener){
		EfunLogUtil.logI("=====> 调用旧登录接口");
		login(context,null,onEfunLoginListener);
	}

	/**
	 * The listener is registered before the page is started, so the page can report its result
	 * through SdkManager.
	 */
	private void startLogin(Context context, OnEfunLoginListener onEfunLoginListener){
		String result = EfunResourceUtil.findStringByName(context, "efunGoogleRecommend");
		if(!TextUtils.isEmpty(result)){
			if(result.equalsIgnoreCase("Y")){
				Controls.instance().setShowGoogleRecommend(true);
			}
		}

		Controls.instance().setContext(context);

		SdkManager.setEfunLoginListener(onEfunLoginListener);

		// A default login is set only when there is no saved login bean and isValuation is empty.
		if(EfunLoginUtil.getInstance().getLoginBean(context) == null && TextUtils.isEmpty(EfunLoginUtil.getInstance().isValuation)){
			EfunLoginUtil.getInstance().setDefaultLogin(context);
		}

		Intent intent = new Intent(context, PageContainer.class);
		context.startActivity(intent);
	}

	/**
	 * 调用登录接口
	 * @param context
	 * @param onEfunLoginListener
	 */
	public void login(Context context,String autologType,OnEfunLoginListener onEfunLoginListener){
		EfunLogUtil.logI("=====> 调用新登录接口：autoLoginType =" + autologType);

		/*是否开启展示google推荐按钮*/
		String result = EfunResourceUtil.findStringByName(context, "efunGoogleRecommend");
		// The comparison is written so a null result is simply false. The flag is only ever set to
		// true here, never reset.
		if("Y".equalsIgnoreCase(result)){
			Controls.instance().setShowGoogleRecommend(true);
		}

		Controls.instance().setAssignLanguage(EfunResConfiguration.getSDKLanguage(context));

		// Status 0 turns auto-login on only when autologType is non-empty, and in that case it
		// also saves the type under LOGIN_TYPE_KEY. Status 1 always turns it on. Status 2, the
		// value logout writes, and any other value turn it off. For example, status 0 with "mac"
		// enables it and stores "mac", while status 2 with "mac" disables it and ignores the type.
		int loginStatus = EfunLoginUtil.getInstance().getLoginStatus(context);
		switch (loginStatus) {
		case 0:
			if(TextUtils.isEmpty(autologType)){
				EfunLoginUtil.getInstance().setAutoLogin(false);
			} else {
				EfunLoginUtil.getInstance().setAutoLogin(true);
				EfunDatabase.saveSimpleInfo(context, "Efun.db", "LOGIN_TYPE_KEY", autologType);
			}

			startLogin(context,onEfunLoginListener);
			break;
		case 1:
			EfunLoginUtil.getInstance().setAutoLogin(true);
			startLogin(context,onEfunLoginListener);
			break;
		case 2:
			/*注销状态*/
			EfunLoginUtil.getInstance().setAutoLogin(false);
			startLogin(context,onEfunLoginListener);
			break;
		default:
			EfunLoginUtil.getInstance().setAutoLogin(false);
			startLogin(context,onEfunLoginListener);
			break;
		}

	}
	/**
	 * 调用账号设置
	 * @param context
	 */
	public void accountSetting(Context context,EfunUICallBack.EfunUiLogoutCallBack uiLogoutCallBack){
		EfunLogUtil.logI("=====> 调用账号设置接口");
		EfunLoginUtil.getInstance().setAutoLogin(false);
		Controls.instance().setContext(context);
		EfunUICallBack.getInstance().setEfunUiLogoutCallBack(uiLogoutCallBack);
		// Auto-login is turned off and login type 10001 is set before the same PageContainer is
		// opened. No login listener is registered here and the login status is not read.
		Controls.instance().setPlatformLoginType(10001);

		Intent intent = new Intent(context, PageContainer.class);
		context.startActivity(intent);
	}
	/**
	 * 账号注销
	 * @param context
	 */
	public void logout(Context context,EfunUICallBack.EfunUiLogoutCallBack uiLogoutCallBack){
		EfunLogUtil.logI("=====> 调用账号注销接口");
		// Clears the saved auto-login type and sets status 2, so the next login call takes the
		// logged-out branch. The callback is called directly and must not be null.
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "LOGIN_TYPE_KEY", "");
		EfunLoginUtil.getInstance().setLoginStatus(context, 2);
		Controls.instance().setPlatformLoginType(0);
		uiLogoutCallBack.callback();		//注销账号
	}
	
	/**
	 * 显示角色信息
	 */
	public void showRoleView(){
		EfunLogUtil.logI("=====> 调用显示角色接口");
		// Builds the role view through the shared EfunWindowView; onDestory tears the same
		// instance down.
		EfunWindowView.getInstances().createView();
	}
	/**
	 * 在Activity的OnDestory中调用
	 */
	public void onDestory(){
		EfunWindowView.getInstances().onDestroy();
	}
	
	
}
