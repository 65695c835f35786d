/*
 * Static helpers with no fields of their own: area-based drawable lookup, a CDN flag check,
 * session time accounting kept in platform.db, and small network, format and conversion utilities.
 * The three timing methods cooperate through the FIRST_TIME, TOTAL_TIME and END_TIME keys. Stop
 * adds the elapsed span to TOTAL_TIME and marks the timer stopped, continue restarts FIRST_TIME
 * only after a stop, and start reports the accumulated minutes and resets the count.
 */
package epd.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

import epd.config.PlatformContext;
import epd.utils.log.PlatformLogUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

	/**
	 * 根据平台获取drawable
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static int getEfunOrQfunDrawableId(Context context, String resId) {
		// The area comes from PlatformContext; for resId "close" this resolves "efun_close" when
		// the area maps to true and "epd_close" otherwise.
		if (isEfunPlatForm(PlatformContext.getArea())) {
			return EfunResourceUtil.findDrawableIdByName(context, "efun_" + resId);
		} else {
			return EfunResourceUtil.findDrawableIdByName(context, "epd_" + resId);
		}

	}
	/**
	 * 是否是东南亚的平台区分 callback.area
	 *
	 * @param area
	 * @return
	 */
	public static boolean isEfunPlatForm(String area) {
		// Seven codes (en, eth, evn, eru, eeu, eid, ede) return true and every other string
		// returns false; a null area throws NullPointerException, as any string switch does.
		switch (area) {
			case "en":
				return true;
			case "sea":
				return false;
			case "eth":
				return true;
			case "th":
				return false;
			case "evn":
				return true;
			case "vn":
				return false;
			case "eru":
				return true;
			case "ru":
				return false;
			case "eeu":
				return true;
			case "eu":
				return false;
			case "eid":
				return true;
			case "id":
				return false;
			case "ede":
				return true;
			case "de":
				return false;
			default:
				return false;
		}
	}


	/**
	 * 检查充值礼包状态：cdn配置中 isSupportSerial 为 y 时支持
	 * @param activity
	 * @return 是否支持充值礼包
	 */
	public static boolean checkMemberGiftStatue(Context activity) {
		String cdnStr = EfunDynamicUrl.getDynamicPlatformVersionContent(activity);
		PlatformLogUtil.logI("checkMemberGiftStatue'cdnStr = " + cdnStr);
		boolean isSupport = false;
		try {
			if (!EfunStringUtil.isEmpty(cdnStr)) {
				JSONObject json = new JSONObject(cdnStr);
				String isSupportSerial = json.optString("isSupportSerial");
					// Only the exact lowercase value "y" enables the feature; "Y", "yes" or a
					// missing key all give false, as do empty or unparsable content.
					if(!EfunStringUtil.isEmpty(isSupportSerial) && isSupportSerial.equals("y")){
						isSupport = true;
					}else{
						isSupport = false;
					}
			}else{
				isSupport = false;
				PlatformLogUtil.logI("cdn得到的json为空");
			}
		} catch (JSONException e) {
			isSupport = false;
			PlatformLogUtil.logI("cdn得到的json解析异常");
		}
		return isSupport;
	}

	/**
	 * 拼接大区 语言 拼接名称 查询资源 prefix
	 * 
	 * @param ctx
	 * @param prefix
	 * @param key
	 * @return
	 */
	public static String findStringByPrefix(Context ctx, String prefix, String key) {
		// Example: prefix "epd" and key "title" look up the string resource named epd_title.
		return EfunResourceUtil.findStringByName(ctx, prefix + "_" + key);
	}
	
	
	/**
	 * 初始化统计时间或者 重新开始统计时间
	 * 返回值：停止统计时，已经统计了多少分钟
	 */
	public static long timeStartStatictics(final Context activity){
		long firstTime = System.currentTimeMillis();
		long stoptime = EfunDatabase.getSimpleLong(activity, "platform.db", "TOTAL_TIME");
		// Integer division truncates to whole minutes, e.g. 150000 ms gives 2; the value is read
		// before TOTAL_TIME is zeroed below.
		long realstoptime = stoptime/60000;
		EfunDatabase.saveSimpleInfo(activity, "platform.db", "FIRST_TIME", firstTime);
		EfunDatabase.saveSimpleInfo(activity, "platform.db", "TOTAL_TIME", 0l);
		return realstoptime;
	}
	
	/**
	 * 平台恢复重新计时，把原始计时时间设置为最新时间
	 */
	public static void timeContinueStatistics(final Context activity){
		long firstTime = System.currentTimeMillis();
		PlatformLogUtil.logI("暂停时，重新开始记录时的当前已有的统计时间-totalTime:"+EfunDatabase.getSimpleLong(activity, "platform.db", "TOTAL_TIME"));
		// A stop writes FIRST_TIME and END_TIME with the same value, so this test passes after a
		// stop and restarts timing from now; otherwise FIRST_TIME is left unchanged.
		if(EfunDatabase.getSimpleLong(activity, "platform.db", "FIRST_TIME") <= EfunDatabase.getSimpleLong(activity, "platform.db", "END_TIME")){
			EfunDatabase.saveSimpleInfo(activity, "platform.db", "FIRST_TIME", firstTime);
			PlatformLogUtil.logI("暂停时，重新开始记录的时间:"+firstTime);
		}
	}
	/**
	 * 关闭平台停止计时，把最终计算的时间存入数据库
	 */
	public static void timeStopStatistics(final Context activity){
		long endTime = System.currentTimeMillis();
		long totalTime = EfunDatabase.getSimpleLong(activity, "platform.db", "TOTAL_TIME");
		PlatformLogUtil.logI("暂停时，停止记录时间之前的-totalTime:"+totalTime);
		long firstTime = EfunDatabase.getSimpleLong(activity, "platform.db", "FIRST_TIME");
		// An unset start time (0) is treated as now, so nothing is added to the total.
		if(firstTime==0)
			firstTime = endTime;
		PlatformLogUtil.logI("暂停时，获得此前保存的开始统计时间-firstTime:"+firstTime);
		// Example: FIRST_TIME 1000, now 61000 and TOTAL_TIME 5000 give 65000 ms stored as the new
		// total.
		long total = (endTime-firstTime)+totalTime;
		EfunDatabase.saveSimpleInfo(activity, "platform.db", "TOTAL_TIME",total);
		// Making FIRST_TIME equal to END_TIME is what timeContinueStatistics checks to know the
		// timer was stopped.
		EfunDatabase.saveSimpleInfo(activity, "platform.db", "FIRST_TIME", endTime);
		EfunDatabase.saveSimpleInfo(activity, "platform.db", "END_TIME",endTime);
		PlatformLogUtil.logI("暂停时，停止记录时间之前的-totalTime:"+total);
	}



	/**
	 * 判断当前网络状态（WiFi还是其他？）
	 * @param activity
	 * @return
	 */
	public static boolean isWifiActive(Context activity) {
		boolean isWifiConnect = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					// Matches the type name "WIFI" exactly and requires a connected state; the
					// loop stops at the first such network, and a missing service or list yields
					// false.
					if (networkInfos[i].getTypeName().equals("WIFI") && networkInfos[i].isConnected()) {
						isWifiConnect = true;
						break;
					}
				}
			}
		}
		return isWifiConnect;
	}


	public static boolean isEmail(String strEmail) {
		if (TextUtils.isEmpty(strEmail)) {
			return false;
		}
		String strPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		return strEmail.matches(strPattern);
	}
	/**
	 * 获取程序的版本号
	 *
	 * @return 当前应用的版本号
	 */
	public static String getAppVersionName(Context context) {
		// Stays empty when the package lookup fails.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * 将毫秒值改成 xxxx-xx-xx格式
	 * @param createTime
	 * @return
	 */
	public static String dataOne(String createTime){
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		// Long.valueOf throws NumberFormatException for non-numeric text; the date is formatted in
		// the device's default time zone.
		long lcc = Long.valueOf(createTime);
		return sdr.format(new Date(lcc));
	}
	public static String byte2hex(byte[] buffer) {
		String h = "";
		for (int i = 0; i < buffer.length; i++) {
			// Masking maps each signed byte to 0..255 and one-digit results get a leading zero, so
			// byte -1 becomes ff and 10 becomes 0a; an empty array gives an empty string.
			String temp = Integer.toHexString(buffer[i] & 0xFF);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			h = h + temp;
		}
		return h;
	}
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes as JPEG at quality 100, the highest setting.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}
}
