/*
 * Drives the in-game floating button and the customer-service entry as a lazily created singleton.
 * startPlatform and openCsFunction validate the caller's parameters through PlatformContext, then
 * run a chain of asynchronous steps in which each success callback calls the next: one-time setup
 * (CDN URLs, network flag, store address, image loader, tracking), the member request, the
 * float-switch request, and the config request. The chain ends either in showing the floating
 * window or in starting FragmentContainerActivity on the CS module. The CS key in the parameter
 * map selects that ending, and shared state lives in PlatformContext statics plus the mInitialized
 * and isStop flags.
 */
package epd.entrance;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.dalsafen.game.window.FloatingWindowManager;
import com.dalsafen.game.window.model.MenuItem;
import com.dalsafen.game.window.callback.ItemClickHandler;
import com.google.gson.Gson;

import epd.base.EfunBaseAsynCallback;
import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.config.bean.StoreAddress;
import epd.config.cdn.CdnUtils;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import epd.utils.log.PlatformLogUtil;
import epd.utils.security.DESCoder;
import epd.utils.tracke.TrackingUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformManager {

	/**
	 * openCsFunction sets this key to true and startPlatform removes it, so a map reused across
	 * both calls cannot carry the CS choice into a float-button start; initplatformconfig reads it
	 * to pick its final step.
	 */
	private static final String KEY_OPEN_CUSTOMER_SERVISE_PAGE = "OPEN_CUSTOMER_SERVISE_PAGE";// 是否打开客服页面的key

	// 电话管理
	private TelephonyManager telephonyManager;

	// 当前activity
	private WeakReference<Activity> mActivity = null;

	private static PlatformManager instance = null;

	/**
	 * Set true by the first pass of init and cleared by destory, so the next start after destory
	 * repeats the full setup.
	 */
	private boolean mInitialized;

	/**
	 * Set by pauseAndStop and cleared by resume; openFloatButton checks it after showing the
	 * window, so a pause that arrives while the request chain is still running closes the menu.
	 */
	private boolean isStop;

	private PlatformManager() {
		mInitialized = false;
		mActivity = null;
		isStop = false;
	}

	public static PlatformManager getInstance() {
		if (instance == null) {
			instance = new PlatformManager();
		}
		return instance;
	}

	/**
	 * 显示悬浮按钮
	 * 
	 * @param activity
	 * @param paramsMaps
	 */
	@SuppressWarnings("static-access")
	public void startPlatform(final Activity activity,
			final HashMap<String, Object> paramsMaps) {
		PlatformLogUtil.logI("启动悬浮按钮");
		PlatformLogUtil.logI("参数：");
		PlatformLogUtil.logI(paramsMaps.toString());
		// Removed before validation so a flag left by an earlier openCsFunction call on the same
		// map cannot send this chain to the CS page.
		paramsMaps.remove(KEY_OPEN_CUSTOMER_SERVISE_PAGE);
		mActivity = new WeakReference<Activity>(activity);
		// 1. 检查和初始化平台参数
		if (PlatformContext.checkAndInitParams(activity, paramsMaps)) {
			// 2. 初始化平台配置参数
			init(activity, new EfunBaseAsynCallback() {
				@Override
				public void callback() {
					// 显示平台界面, 先判断用户是否登陆或更换
					Member member = PlatformContext.getMember();
					boolean onResume = false;
					// The window is treated as already live only when it is showing and the cached
					// member's uid equals the current uid; then only timing and the window are
					// resumed, with no network requests.
					if (FloatingWindowManager.getInstance().isShowing()
							&& member != null && member.getUid() != null
							&& member.getUid().equals(PlatformContext.getUid())) {
						onResume = true;
					} else {
						onResume = false;
					}
					// 3. 初始化成功后显示悬浮按钮
					if (onResume) {
						resume(activity);
					} else {
						// 开启登录之间时长的统计
						startLoginTimeStastics(activity);
						// 3.1 初始化用户信息;
						initMemberInfo(activity, paramsMaps,
								new EfunBaseAsynCallback() {
									@Override
									public void callback() {
										// 3.2 初始化悬浮按钮开关
										initFloatingButtonSwitch(activity,
												paramsMaps);
									}
								});
					}
				}
			});
		} else {
			PlatformLogUtil.logI("平台传入非法参数，初始化失败");
		}
	}

	/**
	 * 显示客服中心模块
	 * 
	 * @param activity
	 * @param paramsMaps
	 */
	@SuppressWarnings("static-access")
	public void openCsFunction(final Activity activity,
			final HashMap<String, Object> paramsMaps) {
		PlatformLogUtil.logI("游戏调用打开客服页面接口");
		if (paramsMaps == null) {
			PlatformLogUtil.logI("参数列表为空");
			return;
		}
		PlatformLogUtil.logI("参数：");
		PlatformLogUtil.logI(paramsMaps.toString());
		mActivity = new WeakReference<Activity>(activity);
		// Makes initplatformconfig open the CS page instead of the float button if the config must
		// be fetched first.
		paramsMaps.put(KEY_OPEN_CUSTOMER_SERVISE_PAGE, true);
		// 1. 检查和初始化平台参数
		if (PlatformContext.checkAndInitParams(activity, paramsMaps)) {
			// 2. 初始化平台配置参数
			init(activity, new EfunBaseAsynCallback() {
				@Override
				public void callback() {
					// 3. 初始化成功后打开客服中心
					// 3.1 初始化用户信息;
					initMemberInfo(activity, paramsMaps,
							new EfunBaseAsynCallback() {
								@Override
								public void callback() {
									// 3.2 初始化平台配置信息
									if (PlatformContext.getConfigInfo() == null
											|| PlatformContext
													.getConfigInfo()
													.getEpdresquet() == null) {
										initplatformconfig(activity,
												paramsMaps);
									} else {
										openCSFragment(activity, paramsMaps);
									}
								}
							});
				}
			});
		} else {
			PlatformLogUtil.logI("平台传入非法参数，初始化失败");
		}
	}

	/**
	 * 开启登录时长的统计功能
	 * 
	 * @param activity
	 */
	private void startLoginTimeStastics(Activity activity) {
		PlatformLogUtil.logI("开始进行登录时长的统计");
		EfunLogUtil.efunToast(activity, "开始统计时长");
		// The returned value is logged as the previous session's duration in minutes and becomes
		// the middle part of the online string below.
		long loginTime = CommonUtil.timeStartStatictics(activity);
		PlatformLogUtil.logI("上次登录统计的时长：" + loginTime + "分");
		String oldUid = EfunDatabase.getSimpleString(activity,
				"platform.db", "UID");
		// On the first run nothing is stored, so the current uid also serves as the old uid.
		if (EfunStringUtil.isEmpty(oldUid)) {
			oldUid = PlatformContext.getUid();
		}
		PlatformLogUtil.logI("上次登录的UID-oldUid:" + oldUid);
		// The current uid is saved so that the next session reports it as the old uid.
		EfunDatabase.saveSimpleInfo(activity, "platform.db",
				"UID", PlatformContext.getUid());
		// For example, old uid "a", 30 minutes and current uid "b" give "a_30_0-b".
		PlatformContext.setPlateFormOnline(oldUid + "_" + loginTime + "_0-"
				+ PlatformContext.getUid());
		PlatformLogUtil
				.logI("PlateFormOnline" + PlatformContext.getPlateFormOnline());
	}

	/**
	 * 初始化网络配置
	 * 
	 * @param activity
	 */
	private void initNetworkConfig(Activity activity) {
		telephonyManager = (TelephonyManager) activity
				.getSystemService(activity.TELEPHONY_SERVICE);
		try {
			// 有READ_PHONE_STATE权限时才读取
			if (ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				PlatformContext.setNetFlag(telephonyManager.getSubscriberId());// SIM卡用户识别码
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On Wi-Fi the fixed value replaces any subscriber ID; on mobile the ID is kept unless it
		// is empty, in which case the same fixed value is used.
		if (CommonUtil.isWifiActive(activity)) {
			PlatformContext.setNetFlag("111111111"); // WiFi下网络标识为"111111111"
		} else if (EfunStringUtil.isEmpty(PlatformContext.getNetFlag())) {
			PlatformContext.setNetFlag("111111111"); // 取不到识别码时同样为"111111111"
		}
	}

	/**
	 * 初始化StoreAddress参数
	 * 
	 * @param activity
	 */
	private void initStoreAddress(Activity activity) {
		// The decoded key is used only as the secret tail of the sign input and is not passed to
		// StoreAddress.
		String deCodeStoreKey = DESCoder.deCode(activity,
				EfunResourceUtil.findStringByName(activity, "epd_store_key"));
		String appgame = PlatformContext.getGameCode();// 项目编号
		String serverId = PlatformContext.getServerCode();// 服务编号
		String efunLevel = PlatformContext.getEfunLevel();// 角色等级
		String efunRole = PlatformContext.getRoleId();// 角色编号
		String username = PlatformContext.getCreditId();
		String mac = PlatformContext.getUid();// UID
		String mobileSMS = "";
		String from = PlatformContext.getFromType();// 渠道号
		String clientVersion = "app";
		String area = "floatAndro";
		// Taken once on the first init pass; later starts skip this method until destory, so the
		// stored timestamp and sign keep their first values.
		String timestamp = System.currentTimeMillis() + "";// 时间戳
		String remark = PlatformContext.getRemark();
		String language = PlatformContext.getLanguage();// 语言
		String operator = (telephonyManager != null ? telephonyManager
				.getNetworkOperator() : "");// SIM卡的运营商
		String phoneType = Build.MODEL;// 设备型号
		String channelEdition = "3.0.0.9";
		// The sign is the MD5 of the listed values joined with no separators, in this order;
		// changing any of them or their order changes the signature.
		String sign = EfunStringUtil.toMd5(appgame + serverId + efunLevel
				+ username + mac + clientVersion + timestamp + deCodeStoreKey,
				true);
		// Arguments follow the StoreAddress constructor's order, with empty strings for mobileSMS
		// and for the field after operator.
		PlatformContext.setStoreAddress(new StoreAddress(appgame, serverId,
				efunLevel, efunRole, username, mac, mobileSMS, from,
				clientVersion, area, timestamp, sign, remark, language,
				operator, "", phoneType, channelEdition));
	}

	/**
	 * 初始化用户信息
	 * 
	 * @param activity
	 */
	private void initMemberInfo(final Activity activity,
			final HashMap<String, Object> paramsMaps,
			final EfunBaseAsynCallback callback) {
		// When the cached member already has the current uid, the callback runs at once without a
		// request; otherwise the member request runs and the callback waits for it.
		Member member = PlatformContext.getMember();
		if (member != null && member.getUid() != null
				&& member.getUid().equals(PlatformContext.getUid())) { // 该用户的成员没变，不走member接口
			if (callback != null) {
				callback.callback();
			}
		} else {
			PlatformLogUtil.logI("member接口");
			PlatformContext.initMemberInfo(activity, new EpdRequestCallback() {
				@Override
				public void onSuccess(String result) {
					PlatformLogUtil.logI("member信息请求成功 result = " + result);
					// If the activity is finishing, the response is neither stored nor passed on,
					// and the chain stops here.
					if (!activity.isFinishing()) {
						PlatformContext.setMember(new Gson().fromJson(result,
								Member.class));
						if (callback != null) {
							callback.callback();
						}
					}
				}

				@Override
				public void onError() {
					// On error only a toast is shown; the callback is not called, so later steps
					// do not run.
					if (!activity.isFinishing()) {
						EfunLogUtil.efunToast(activity, "请求个人资料失败");
					}
				}
			});
		}
	}

	private void initplatformconfig(final Activity activity,
			final HashMap<String, Object> paramsMaps) {
		PlatformLogUtil.logI("config接口");
		PlatformContext.initPlatformConfigs(activity, new EpdRequestCallback() {
			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(String result) {
				if (!activity.isFinishing()) {
					// Wraps the raw response as the epdresquet value so Gson maps it into
					// ConfigInfo; for example, a result of [x] becomes {epdresquet:[x]}. The key
					// is unquoted, so this relies on Gson's lenient string parsing.
					String configstr = "{" + "epdresquet:" + result + "}";
					PlatformLogUtil.logI("Config配置请求成功 result = " + configstr);
					PlatformContext.setConfigInfo(new Gson().fromJson(configstr,
							ConfigInfo.class));
					ArrayList<String> arry = new ArrayList<>();
					// Collects keys that are not part of the comma-joined list of handled modules.
					// The test is substring containment, so a key such as "form", which lies
					// inside "platformStore", also counts as handled.
					for (int i = 0; i < PlatformContext.getFloatItemInfos()
							.size(); i++) {
						if (!"cs,platformStore,person,community"
								.contains(PlatformContext.getFloatItemInfos()
										.get(i).getKey())) {
							arry.add(PlatformContext.getFloatItemInfos().get(i)
									.getKey());
						}
					}
					// Removes from the shared float list every entry whose key equals a collected
					// key, before the list is handed to openFloatButton.
					if (arry.size() != 0) {
						for (int j = 0; j < arry.size(); j++) {
							for (int k = 0; k < PlatformContext
									.getFloatItemInfos().size(); k++) {
								if (arry.get(j).equals(
										PlatformContext.getFloatItemInfos()
												.get(k).getKey())) {
									PlatformContext.getFloatItemInfos()
											.remove(k);
								}
							}
						}
					}
					// Boolean.TRUE.equals treats an absent key, or a non-Boolean value, as false.
					if (Boolean.TRUE.equals(paramsMaps
							.get(KEY_OPEN_CUSTOMER_SERVISE_PAGE))) {
						// 4. 打开客服中心
						openCSFragment(activity, paramsMaps);
					} else {
						// 4. 显示悬浮按钮
						openFloatButton(activity,
								PlatformContext.getFloatItemInfos());
					}
				}
			}

			@SuppressWarnings("static-access")
			@Override
			public void onError() {
				PlatformLogUtil.logI("Config配置请求失败");
				// On failure, the code falls back to a previously loaded config only if it has at
				// least one entry; otherwise neither the CS page nor the button appears.
				if (PlatformContext.getConfigInfo() != null
						&& PlatformContext.getConfigInfo().getEpdresquet() != null
						&& PlatformContext.getConfigInfo().getEpdresquet()
								.size() > 0) {
					if (Boolean.TRUE.equals(paramsMaps
							.get(KEY_OPEN_CUSTOMER_SERVISE_PAGE))) {
						// 5. 打开客服中心
						openCSFragment(activity, paramsMaps);
					} else {
						// 5. 显示悬浮按钮
						ArrayList<String> arry = new ArrayList<>();
						for (int i = 0; i < PlatformContext.getFloatItemInfos()
								.size(); i++) {
							if (!"cs,platformStore,person,community"
									.contains(PlatformContext
											.getFloatItemInfos().get(i)
											.getKey())) {
								arry.add(PlatformContext.getFloatItemInfos()
										.get(i).getKey());
							}
						}
						if (arry.size() != 0) {
							for (int j = 0; j < arry.size(); j++) {
								for (int k = 0; k < PlatformContext
										.getFloatItemInfos().size(); k++) {
									if (arry.get(j).equals(
											PlatformContext.getFloatItemInfos()
													.get(k).getKey())) {
										PlatformContext.getFloatItemInfos()
												.remove(k);
									}
								}
							}
						}
						openFloatButton(activity,
								PlatformContext.getFloatItemInfos());
					}
				}
			}
		});
	}

	private void initFloatingButtonSwitch(final Activity activity,
			final HashMap<String, Object> paramsMaps) {
		PlatformLogUtil.logI("请求悬浮按钮开关");
		PlatformContext.initFloatSwitch(activity, new EpdRequestCallback() {
			@Override
			public void onSuccess(String result) {
				PlatformLogUtil.logI("悬浮按钮开关请求成功 result = " + result);
				if (!activity.isFinishing()) {
					try {
						JSONObject obj = new JSONObject(result);
						// optString turns a numeric code into text as well, so both 1 and "1"
						// count as the switch being on.
						if (obj.optString("code").equals("1")) {
							// 开启
							PlatformLogUtil.logI("服务端悬浮按钮开关状态为开启");
							String msg = obj.optString("message");
							if (obj.has("buttons")) {
								JSONArray array = obj.optJSONArray("buttons");
								// The server's buttons replace the whole float list, with each
								// "type" as the key and "name" as the label.
								PlatformContext.getFloatItemInfos().clear();
								for (int i = 0; i < array.length(); i++) {
									JSONObject tempObj = array.optJSONObject(i);
									MenuItem menuItem = new MenuItem();
									menuItem.setKey(tempObj.optString("type"));
									menuItem.setLabel(tempObj.optString("name"));
									PlatformContext.getFloatItemInfos().add(
											menuItem);
								}
								// 3.3 初始化平台配置信息
								initplatformconfig(activity, paramsMaps);
							}
						} else {
							// 关闭
							PlatformLogUtil.logI("服务端悬浮按钮开关状态为关闭");
							// When the switch is off, only a toast is shown and no config request
							// or button follows.
							EfunLogUtil.efunToast(activity, "服务端悬浮按钮开关状态为关闭");
						}
					} catch (JSONException e) {
						// Malformed JSON is only printed, and the chain stops.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError() {
				PlatformLogUtil.logI("悬浮按钮开关请求失败");
			}
		});
	}

	/**
	 * 初始化CDN、网络、储值地址等配置
	 * 
	 * @param activity
	 */
	private void init(final Activity activity,
			final EfunBaseAsynCallback callback) {
		// On later calls the callback runs before the URL check, so the next step does not wait
		// for the background CDN refresh, which is started without a callback.
		if (mInitialized) {
			callback.callback();
			if (PlatformContext.getPlatUrlMaps().size() == 0
					|| !PlatformContext.initUrl(activity)) { // 若url初始化不正常
				initCDNConfig(activity, null);
			}
		} else {
			// On the first call the callback goes only to initCDNConfig, so the chain continues
			// once the CDN result arrives. The remaining setup runs synchronously right after the
			// request is issued, and mInitialized becomes true before that result, so a second
			// start meanwhile takes the initialized branch.
			initCDNConfig(activity, callback);
			initNetworkConfig(activity);
			initStoreAddress(activity);
			initImageLoader(activity);
			TrackingUtils.init(activity);
			mInitialized = true;
		}
	}

	/**
	 * 初始化CDN配置及url列表
	 * 
	 * @param activity
	 * @param callback
	 */
	private void initCDNConfig(final Activity activity,
			final EfunBaseAsynCallback callback) {
		// The callback runs only while the activity is not finishing. A failed initUrl shows a
		// toast but still lets the chain continue.
		CdnUtils.init(activity, PlatformContext.getPlatUrlMaps(),
				PlatformContext.getArea(), PlatformContext.getGameCode(),
				new EfunCommandCallBack() {
					@Override
					public void cmdCallBack(EfunCommand command) {
						PlatformLogUtil.logI("当前默认的url列表：");
						if (!activity.isFinishing()) {
							PlatformLogUtil.logI(PlatformContext
									.getPlatUrlMaps().toString());

							if (PlatformContext.initUrl(activity)) {
								// 动态域名
								PlatformLogUtil.logI("动态域名的url列表：");
								PlatformLogUtil.logI(PlatformContext
										.getPlatUrlMaps().toString());
							} else {
								EfunLogUtil.efunToast(activity,
										"下载不到CDN资源，请检查相关配置。");
							}
							if (callback != null) {
								callback.callback();
							}
						}
					}
				});
	}

	/**
	 * 打开客服模块
	 * 
	 * @param activity
	 * @param paramsMaps
	 */
	private void openCSFragment(final Activity activity,
			final HashMap<String, Object> paramsMaps) {
		PlatformLogUtil.logI("打开客服页面");
		// Uses the same extra layout as the menu clicks: a bundle under "Intent_Bundle_Data" whose
		// "Intent_Module" names the module.
		Bundle data = new Bundle();
		Intent intent = new Intent();
		data.putString("Intent_Module", "Module_CS");
		intent.putExtra("Intent_Bundle_Data", data);
		intent.setClass(activity, FragmentContainerActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 显示悬浮按钮
	 * 
	 * @param act
	 * @param menuItems
	 */
	private void openFloatButton(final Activity act, ArrayList<MenuItem> menuItems) {
		FloatingWindowManager.getInstance().setItems(menuItems);
		FloatingWindowManager.getInstance().setChannel(
				PlatformContext.getArea());
		EfunScreenUtil inStance = EfunScreenUtil.getInStance(act);
		float floatBtnHeightRatio = PlatformContext.getFloatBtnHeightRatio();
		int floatBtnPxWidth = PlatformContext.getFloatBtnPxWidth();
		int pointY = 0;
		// A ratio strictly between 0 and 1 sets the vertical position as that fraction of the
		// screen height; any other ratio, including -1, puts the button at mid-height. For
		// example, height 1920 with ratio 0.25 gives 480, and ratio 1.5 gives 960.
		if (floatBtnHeightRatio == -1) {
			pointY = inStance.getPxHeight() / 2;
		} else if (floatBtnHeightRatio > 0 && floatBtnHeightRatio < 1) {
			pointY = (int) (inStance.getPxHeight() * floatBtnHeightRatio);
		} else {
			pointY = inStance.getPxHeight() / 2;
		}
		PlatformLogUtil.logI("pointY:" + pointY);

		FloatingWindowManager.getInstance().show2(act, floatBtnPxWidth, pointY,
				new ItemClickHandler() {
					@Override
					public void itemClicked(MenuItem item, View remove) {
						if (item != null) {
							PlatformLogUtil.logI("点击事件:" + item.getKey());
							Bundle data = new Bundle();
							Intent intent = new Intent();
							// Each known key records a tracking event and picks a module. An
							// unknown key leaves the bundle without a module, but the view is
							// still removed and the activity still starts.
							if (item.getKey().equals("community")) { // 社区
								TrackingUtils.track("社区",
										"【社区】总点击",
										PlatformContext.getGameCode());
								data.putString("Intent_Module",
										"Module_Community");
							} else if (item.getKey().equals("cs")) {
								TrackingUtils.track("客服",
										"【客服】总点击",
										PlatformContext.getGameCode());
								data.putString("Intent_Module",
										"Module_CS");
							} else if (item.getKey().equals(
									"platformStore")) { // 储值
								TrackingUtils.track("储值",
										"【储值】总点击",
										PlatformContext.getGameCode());
								data.putString("Intent_Module",
										"Module_Recharge");
							} else if (item.getKey().equals(
									"person")) { // 我的
								TrackingUtils.track("我的",
										"【我的】总点击",
										PlatformContext.getGameCode());
								data.putString("Intent_Module",
										"Module_Person");
							}
							// 关闭悬浮窗按钮
							act.getWindowManager().removeViewImmediate(remove);

							intent.putExtra("Intent_Bundle_Data", data);
							intent.setClass(act, FragmentContainerActivity.class);
							act.startActivity(intent);
						} else {
							PlatformLogUtil.logI("获取的悬浮按钮模块为空");
						}
					}
				});
		// Covers a pauseAndStop that arrived while the request chain was still running, since
		// show2 is called unconditionally above.
		if (isStop) { // 防止在开启悬浮窗的过程中关闭
			FloatingWindowManager.getInstance().closeMenu();
		}
	}

	/**
	 * 初始化imageLoader配置
	 * 
	 * @param context
	 */
	private void initImageLoader(Context context) {
		// Universal Image Loader settings: threads below normal priority, one cached size per
		// image in memory, MD5-named disk files, a 50 MB (52,428,800-byte) disk cache, and LIFO
		// order so the newest requests load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	public Activity getActivity() {
		return mActivity.get();
	}

	/**
	 * Stops tracking and timing, clears the stored login timestamp, and dismisses the window. The
	 * cached member is kept, so a later start with the same uid skips the member request but still
	 * goes through the login path, because the window is no longer showing.
	 */
	public void destory(Context context) {
		// 销毁悬浮按钮并停止统计
		PlatformLogUtil.logI("销毁悬浮按钮");
		TrackingUtils.destory();
		PlatformLogUtil.logI("停止统计时长");
		EfunLogUtil.efunToast(context, "停止统计时长");
		CommonUtil.timeStopStatistics(context);
		EfunDatabase.saveSimpleInfo(context, "platform.db",
				"LOGIN_TIMESTAMP", "");
		FloatingWindowManager.getInstance().dismiss();
		mInitialized = false;
	}

	public void pauseAndStop(Context context) {
		// Set before the menu closes, so an openFloatButton call still in progress will also close
		// the menu it shows.
		isStop = true;
		PlatformLogUtil.logI("暂停统计时长");
		EfunLogUtil.efunToast(context, "暂停统计时长");
		CommonUtil.timeStopStatistics(context);
		FloatingWindowManager.getInstance().closeMenu();
	}

	public void resume(Context context) {
		// Clears the pause flag so that later openFloatButton calls leave the menu open, then
		// continues timing and restores the window.
		isStop = false;
		PlatformLogUtil.logI("恢复统计时长");
		EfunLogUtil.efunToast(context, "恢复统计时长");
		CommonUtil.timeContinueStatistics(context);
		FloatingWindowManager.getInstance().onResume(context);
	}

	/**
	 * 询问是否隐藏悬浮按钮
	 */
	private void dialog() {
		// Uses the shared context from EfunResConfiguration rather than an activity. Cancelling
		// the dialog or tapping the negative button restores the window, while the positive button
		// records a tracking event and dismisses the window.
		new AlertDialog.Builder(EfunResConfiguration.mContext)
				.setCancelable(true)
				.setMessage(EfunResourceUtil.findStringIdByName(
						EfunResConfiguration.mContext, "epd_float_hint_hide"))
				.setNegativeButton(EfunResourceUtil.findStringIdByName(
						EfunResConfiguration.mContext, "epd_float_hint_cancel"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								FloatingWindowManager.getInstance().onResume(
										EfunResConfiguration.mContext);
							}
						})
				.setPositiveButton(EfunResourceUtil.findStringIdByName(
						EfunResConfiguration.mContext, "epd_float_hint_confirm"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								TrackingUtils.track("点击悬浮按钮", "隐藏icon",
										PlatformContext.getGameCode());
								FloatingWindowManager.getInstance().dismiss();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						FloatingWindowManager.getInstance().onResume(
								EfunResConfiguration.mContext);
					}
				}).show();
	}
}
