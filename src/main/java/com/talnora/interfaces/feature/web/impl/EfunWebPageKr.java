/*
 * Opens web content for the Korean product along one of three paths, checked in order. A non-empty
 * fixed URL goes straight to EfunManager. A POP_WINDOW type shows the permission dialog and passes
 * its finish on. OFFICIAL_WEBSITE or ACTIVITIES types read the "application" switch, take a URL
 * from its raw JSON, append login and role query parameters, and launch it in a Custom Tab. The
 * switch path and onResume share the stored callback and the mCustomTabsOpened flag. Setting the
 * flag before launch lets onResume fire onFinish once when the user comes back from the tab. Empty
 * switch data, missing keys, an empty url or bad JSON report onFinish right away.
 */
package com.talnora.interfaces.feature.web.impl;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.krui.inter.EfunManager;
import com.talnora.permission.popup.PermissionDialog;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchApplicationBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 韩文
 * webUrl 自定义网址，指定打开该网址
 * official website / Activity 从switch接口中获取网址，拼接登录信息后用CustomTabs打开
 * 如果switch接口中获取不到URL，执行webviewCallback.onFinish();
 */
public class EfunWebPageKr extends EfunBaseProduct implements
		IEfunWebPage {

	private static final String tag = EfunWebPageKr.class.getSimpleName() ;

	/**
	 * Set just before a Custom Tab is launched and cleared in onResume; true means the next resume
	 * is the user returning from that tab.
	 */
	private boolean mCustomTabsOpened = false;

	/**
	 * Callback kept from the latest switch-path call so the asynchronous switch result and
	 * onResume can both reach it; each later call replaces it.
	 */
	private EfunWebviewCallback webviewCallback;

	/**
	 * 打开网页加载
	 *
	 * @param efunWebPageEntity
	 */
	@Override
	public void openWebView(final Activity activity, final EfunWebPageEntity efunWebPageEntity) {
		// A non-empty webUrl wins over any page type; roleId and serverCode are passed along, and
		// no callback is called on this path.
		if(!TextUtils.isEmpty(efunWebPageEntity.getWebUrl())){//第一种：直接打开固定的网址
			EfunManager.init(activity).efunOpenWebViewWithOtherUrl(activity, efunWebPageEntity.getServerCode(), efunWebPageEntity.getRoleId(), efunWebPageEntity.getWebUrl());
		}
		else if(EfunWebPageEntity.EfunWebPageType.POP_WINDOW==efunWebPageEntity.getWebPageType()) {
			// The POP_WINDOW path keeps its callback in a local variable rather than the field, so
			// onResume never finishes it.
			final EfunWebviewCallback callback = efunWebPageEntity.getCallback();
			PermissionDialog.popupPermissionDialog(activity, new EfunPermissionPopupCallback() {
				@Override
				public void onFinish() {
					if(callback!=null){
						callback.onFinish();
					}
				}
			});
		}
		else if (EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE == efunWebPageEntity.getWebPageType()
				|| EfunWebPageEntity.EfunWebPageType.ACTIVITIES == efunWebPageEntity.getWebPageType()) {//第二种：从switch中获取网址
			final String switchName = "application" ; //switch开关

			webviewCallback = efunWebPageEntity.getCallback();

			// switchCallBack runs later with the result, and it reads webviewCallback as it stands
			// then, not as it was at this call.
			EfunSwitchHelper.switchInitByTypeNames(activity, switchName, new OnEfunSwitchCallBack() {

				@Override
				public void switchCallBack(SwitchParameters switchParameters) {
					SwitchApplicationBean switchApplicationBean = switchParameters.getSwitchApplicationBean();
					if (null == switchApplicationBean) {
						EfunLogUtil.logI(tag,switchName+"统一开关返回SwitchApplicationBean为空");
						if(webviewCallback!=null){
							webviewCallback.onFinish();
						}
						return;
					}

					String rawDate = switchApplicationBean.getRawdata();
					if (TextUtils.isEmpty(rawDate)) {
						EfunLogUtil.logI(tag,"SwitchApplicationBean返回rawdata为空");
						if(webviewCallback!=null){
							webviewCallback.onFinish();
						}
						return;
					} else {
						EfunLogUtil.logI(tag,"rawDate ： " + rawDate);
						try {
							JSONObject jsonRawDate = new JSONObject(rawDate);
							String key = "";
							// The page type picks the JSON key: OFFICIAL_WEBSITE reads
							// "officialWebsite" and ACTIVITIES reads "activityUrl". Each key must
							// map to an object that holds a "url" string.
							if (EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE == efunWebPageEntity.getWebPageType()) {//找官网
								key = "officialWebsite";
							} else if (EfunWebPageEntity.EfunWebPageType.ACTIVITIES == efunWebPageEntity.getWebPageType()) {
								key = "activityUrl";
							} else {
								EfunLogUtil.logI(tag,"没有找到OFFICIAL_WEBSITE或ACTIVITIES以外的配置");
								return;
							}

							JSONObject officialWebsiteJsonObject = jsonRawDate.optJSONObject(key);
							if (null == officialWebsiteJsonObject) {
								EfunLogUtil.logI(tag,key+"的JsonObject为空");
								if(webviewCallback!=null){
									webviewCallback.onFinish();
								}
								return;
							}

							// optString gives an empty string for a missing key, so a missing url
							// and an empty url both take the onFinish branch.
							String url = officialWebsiteJsonObject.optString("url");
							if (TextUtils.isEmpty(url)) {
								EfunLogUtil.logI(tag,"url为空");
								if(webviewCallback!=null){
									webviewCallback.onFinish();
								}
								return;
							} else {

								String roleid = efunWebPageEntity.getRoleId();

								String serverCode = efunWebPageEntity.getServerCode();

								String gameCode = EfunResConfiguration.getGameCode(activity);

								String platform ;

								String fromType = "sdk" ;  //sdk ：从sdk点击进入

								// The violation resource flag switches the platform value from
								// "kr" to "qkr".
								if(EfunConfigUtil.isViolation(activity)){
									platform = "qkr" ;
								}
								else{
									platform = "kr" ;
								}

								String timestamp = "";
								String sign = "";
								String uid = "";

								// With no saved login result, uid, sign and timestamp stay empty
								// strings but are still appended as empty parameters.
								LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
								if (null!=loginParameters) {
									timestamp = loginParameters.getTimestamp() + "";
									sign = loginParameters.getSign();
									uid = loginParameters.getUserId() + "";
								}

								// Parameters are joined with "&" as they are, so the configured
								// url is expected to carry a query already; for example, "u?a=1"
								// becomes "u?a=1&platform=kr&fromType=sdk&uid=…&roleid=…".
								url = url + "&platform=" +platform+ "&fromType="+fromType+"&uid=" + uid + "&sign="+ sign +"&timestamp=" + timestamp
										+ "&gameCode="+gameCode+"&serverCode=" + serverCode +
										"&roleid=" + roleid;

								// The flag is set before launch so the resume that follows the
								// user leaving the tab is treated as the finish.
								mCustomTabsOpened = true;
								// 日志中隐藏sign
								EfunLogUtil.logI(tag, "拼接后url = " + url.replace("&sign=" + sign + "&", "&sign=***&"));
								EfunLogUtil.logI(tag, "mCustomTabsOpened = " + mCustomTabsOpened);
								new CustomTabsIntent.Builder()
										.enableUrlBarHiding()
										.build()
										.launchUrl(activity, Uri.parse(url));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if(webviewCallback!=null){
								webviewCallback.onFinish();
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity efunGetURLBySwitchEntity) {
		// Passes the entity's type name and callback straight to EfunManager; no switch JSON is
		// parsed here.
		EfunManager.init(activity).efunGetUrlWidthTypeName(activity,efunGetURLBySwitchEntity.getTypeName(),efunGetURLBySwitchEntity.getCallback());
	}
	
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Any resume while the flag is set counts as a return from the tab. Clearing the flag
		// first limits onFinish to one call per launch.
		if (mCustomTabsOpened) {
			// 从CustomTab返回时回调onFinish
			EfunLogUtil.logI(tag, "从customtab中返回");
			mCustomTabsOpened = false;
			if (null!=webviewCallback) {
				webviewCallback.onFinish();
			}
		}
	}
}
