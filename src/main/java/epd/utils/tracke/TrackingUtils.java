/*
 * Builds Google Analytics events for the platform's in-app screens and sends them through
 * Analytics. init stores the context and starts the session with an id read from the string
 * resource named epd_google_analytics_id. init must run before track, because track's fallback
 * game code reads that stored context. track sends each event with the category
 * "内嵌APP-(gameCode)"; the tag becomes the event action and the action becomes the label. The
 * trackSingle overloads throttle an event by storing a timestamp in a table and reporting again
 * only after the given interval; destory stops the session.
 */
package epd.utils.tracke;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

public class TrackingUtils {

	//==========标签参数==========
	public static final String TAG_PERSON_SIGN_IN ="【签到】点击数";
	/**
	 * Tag constants go to track's tag parameter and end up as the event action in
	 * Analytics.trackEvent.
	 */
	public static final String TAG_COMMUNITY_VIDEO = "【视频】点击数";
	public static final String TAG_COMMUNITY_SUMMARY = "【资讯】点击数";
	public static final String TAG_COMMUNITY_SHOP = "【积分商城】点击数";
	public static final String TAG_COMMUNITY_TOTAL = "【社区】总点击";
	
	public static final String TAG_PERSON_TASK = "【我的任务】点击数";
	public static final String TAG_PERSON_RECORD = "【我的记录】点击数";
	public static final String TAG_PERSON_RECORD_INTEGRAL = "【积分记录】点击数";
	public static final String TAG_PERSON_RECORD_GAME_GIFT = "【游戏礼包】点击数";
	public static final String TAG_PERSON_RECORD_DOT_CARD_GIFT = "【点卡礼包】点击数";
	public static final String TAG_PERSON_SAFE = "【账号安全】点击数";
	public static final String TAG_PERSON_SAFE_PHONE = "【手机验证】点击数";
	public static final String TAG_PERSON_SAFE_MAIL_VALIDATE = "【邮箱验证】点击数";
	public static final String TAG_PERSON_SAFE_INFO = "【个人资料】点击数";
	public static final String TAG_PERSON_MESSAGE = "【我的消息】点击数";
	public static final String TAG_PERSON_MESSAGE_COMMENT = "【评论与赞】点击数";
	public static final String TAG_PERSON_MESSAGE_SYSTEM = "【系统消息】点击数";
	public static final String TAG_PERSON_CHANGE_ICON = "【更换】头像点击数";
	public static final String TAG_PERSON_TOTAL = "【我的】总点击";
	public static final String TAG_PERSON_MAIL_CHANGE = "【更改邮箱】点击数";
	
	public static final String TAG_RECHARGE_MAIN = "【储值主页】点击数";
	public static final String TAG_RECHARGE_CLOSE = "【储值关闭】点击数";
	public static final String TAG_RECHARGE_TOTAL = "【储值】总点击";
	
	public static final String TAG_CS_MINI_ASSIST = "【小秘书】点击数";
	public static final String TAG_CS_CLOSE = "【客服关闭】点击数";
	public static final String TAG_CS_STAFF = "【人工客服】点击数";
	public static final String TAG_CS_TOTAL = "【客服】总点击";
	
	public static final String TAG_CS_RESPONSE = "【客服回复】点击数";
	
	//列表上客服回复的删除按钮点击数
	public static final String TAG_CS_RESPONSE_DELETE="【消息列表】的删除点击数";
	//CS_RESPONSE的点击数{详情页同理}
	public static final String TAG_CS_RESPONSE_DETAIL_ADD_PICTURE = "【追问-添加图片】点击数";
	public static final String TAG_CS_RESPONSE_DETAIL_SUBMIT = "【追问-提交】点击数";

	public static final String TAG_CS_STAFF_SERVICE_ADD_PICTURE = "【添加图片】点击数";
	public static final String TAG_CS_STAFF_SERVICE_SUBMIT = "【提交】点击数";

	//==========动作参数==========
	public static final String ACTION_CS = "客服";
	public static final String ACTION_CS_STAFF_SERVICE = "人工客服";
	public static final String ACTION_CS_RESPONSE = "客服回复";
	public static final String ACTION_COMMUNITY = "社区";
	public static final String ACTION_COMMUNITY_LIVE = "直播";
	public static final String ACTION_COMMUNITY_PLAY_BACK = "回放";
	public static final String ACTION_COMMUNITY_YOUTUBE = "YouTube";
	public static final String ACTION_COMMUNITY_FORUM = "讨论区";
	
	public static final String ACTION_PERSON = "我的";
	
	public static final String ACTION_PERSON_TASK = "我的任务";
	public static final String ACTION_PERSON_RECORD = "我的记录";
	public static final String ACTION_PERSON_SAFE = "账号安全";
	public static final String ACTION_PERSON_MESSAGE = "我的消息";
	
	public static final String ACTION_RECHARGE = "储值";
	
	/**动作点击悬浮按钮**/
	public static final String ACTION_FLOATBUTTON = "点击悬浮按钮";
	/**动作，隐藏悬浮icon*/
	public static final String NAME_FLOATBUTTON_HIDE  = "隐藏icon";
	//XX回放点击数 和 XX直播点击数(XX代表直播名称)
	public static final String TAG_COMMUNITY_PLAY_BACK_VIDEO = "XX回放点击数";
	public static final String TAG_COMMUNITY_LIVE_VIDEO = "XX直播点击数";
	//XX视频点击数 （如youtube视频）
	public static final String TAG_COMMUNITY_YOUTUBE_VIDEO = "XX视频点击数";
	//【社区关闭】点击数
	public static final String TAG_COMMUNITY_CLOSE = "【社区关闭】点击数";
	//【讨论区】点击数
	public static final String TAG_COMMUNITY_FORUM = "【讨论区】点击数";
	//【讨论区关闭】点击数
	public static final String TAG_COMMUNITY_FORUM_CLOSE = "【讨论区关闭】点击数";
	
	//各Banner 点击数（以Banner 所设置的图片标题命名）。动作：社区
	public static final String TAG_COMMUNITY_BANNER = "各Banner 点击数（以Banner 所设置的图片标题命名）";
	
	
	
	/** 事件参数**/
	private static final String EVENT = "内嵌APP";
	/**
	 * Set only by init and read by track when no game code is given; it stays null until init
	 * runs.
	 */
	private static Context mContext;

	public static void init(Context context){
		mContext = context;
		Analytics.startNewSession(context,context.getString(EfunResourceUtil.findStringIdByName(context,"epd_google_analytics_id")));
	}
	/**
	 * 平台 ga tracking 统计
	 * @param tag 	【】点击数
	 * @param action 事件
	 * @param gameCode 	 游戏code
	 */
	public static void track(String tag, String action,String gameCode){
		// A non-empty gameCode wins, otherwise the configured game code read through mContext is
		// used. For example, gameCode "abc" gives the category "内嵌APP-(abc)".
		if (!EfunStringUtil.isEmpty(gameCode)) {
			Analytics.trackEvent(EVENT + "-" + "(" + gameCode + ")", tag, action);
		}else {
			Analytics.trackEvent(EVENT + "-" + "(" + EfunResConfiguration.getGameCode(mContext) + ")", tag, action);
		}
	}


	/**
	 * 平台 ga tracking 统计
	 * @param tableSpaceNames	存储标记字段名
	 * @param storageFlags		存储标记字段值
	 * @param tag 	分类参数
	 * @param action 事件参数
	 * @param gameCode 	游戏
	 */
	public static void trackSingle(Context context,String[] tableSpaceNames,String[] storageFlags, String tag, String action, long truckTime, String table, String gameCode){
		// Only element 0 of each array is used, so both arrays need at least one entry. The stored
		// value is parsed with Long.parseLong, so storageFlags[0] must be a numeric millisecond
		// timestamp, or later calls throw NumberFormatException.
		String storageTime = EfunDatabase.getSimpleString(context, table, tableSpaceNames[0]);
		if (!EfunStringUtil.isEmpty(storageTime)) {//存在记录
			//超过间隔时间才上报
			if (System.currentTimeMillis() - Long.parseLong(storageTime) > truckTime) {
				// Reached only when the elapsed time strictly exceeds truckTime. With a stored
				// value of 1000, now 6000 and truckTime 3000, 5000 > 3000, so the stored flag is
				// replaced and the event is sent. At now 3500 the difference of 2500 is not
				// greater, so nothing is sent and the old timestamp stays.
				EfunDatabase.saveSimpleInfo(context, table, tableSpaceNames[0], storageFlags[0]);
				track(tag, action, gameCode);
			}
		}else {//不存在
			//存储，调用上报
			EfunDatabase.saveSimpleInfo(context, table, tableSpaceNames[0], storageFlags[0]);
			track(tag, action, gameCode);
		}
	}

	//truckTime 时间内不重复上报
	public static void trackSingle(Context context, String tag, String action, long truckTime, String table, String gameCode){
		// Same throttling as the array overload, but the key is always "USER_START_APP", so every
		// call against the same table shares one timer.
		String[] tableSpaceNames = new String[]{"USER_START_APP"};
		// The current time is captured before the check but is written only when the event is
		// actually sent, so a suppressed call never pushes the window forward.
		String[] storageFlags = new String[]{System.currentTimeMillis() + ""};
		String storageTime = EfunDatabase.getSimpleString(context, table, tableSpaceNames[0]);
		if (!EfunStringUtil.isEmpty(storageTime)) {//存在记录
			//超过间隔时间才上报
			if (System.currentTimeMillis() - Long.parseLong(storageTime) > truckTime) {
				EfunDatabase.saveSimpleInfo(context, table, tableSpaceNames[0], storageFlags[0]);
				track(tag, action, gameCode);
			}
		}else {//不存在
			//存储，调用上报
			EfunDatabase.saveSimpleInfo(context, table, tableSpaceNames[0], storageFlags[0]);
			track(tag, action, gameCode);
		}
	}


	/**
	 * Ends the session started in init by delegating to Analytics.stopSession.
	 */
	public static void destory() {
		Analytics.stopSession();
	}
	
	
}
