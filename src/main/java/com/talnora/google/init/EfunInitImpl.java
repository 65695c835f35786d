/*
 * Sends the login and guild initialisation requests and applies the server's reply to the push
 * features. initLogin and initGuild post an entity tagged with an operation type to their
 * endpoints. The beans made by createLoginBean and createLoginRoleBean carry callbacks whose
 * success step parses the reply. A login reply sets the notice switch, subscribes the listed
 * topics and registers this device's token when the server does not list it; a role reply joins or
 * leaves the guild. The three template overrides do nothing here.
 */
package com.talnora.google.init;

import android.content.Context;
import android.util.Log;

import com.talnora.google.EfunFirebaseInstanceIDService;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.grouppush.EfunGroupEntity;
import com.talnora.google.grouppush.EfunGroupImpl;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.userpush.EfunUserpushEntity;
import com.talnora.google.userpush.EfunUserpushImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基础初始化
 */
public class EfunInitImpl extends EfunFirebaseTemplate {

	@Override
	public void loginIn(Context context, EfunFirebaseBean efunFirebaseBean) {

	}

	@Override
	public void loginOut(Context context,EfunFirebaseBean bean) {

	}

	@Override
	public void changeLanguage(Context context,EfunFirebaseBean bean) {

	}

	public void initLogin(Context context,EfunLoginInitEntity bean){
		// The bean's callback is passed on unchanged; for beans from createLoginBean, its success
		// step runs readLoginResult.
		FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, bean.getUserId())
				.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
				.setOperationType(EfunHttpOperationEnum.LOGIN_INIT)
				.setCallback(bean.getCallback())
				.build();
		EfunFirebaseHttp http = new EfunFirebaseHttp();
		http.requestHttp(context,getRequestUrl(context,EfunHttpInterfaceEnum.REQUEST_INIT.getValue()),httpEntity);
	}

	public void initGuild(Context context,EfunGuildInitEntity bean){
		// Works like initLogin, but with GUILD_INIT, the role id and server code, and the guild
		// report endpoint.
		FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, bean.getUserId())
				.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
				.setOperationType(EfunHttpOperationEnum.GUILD_INIT)
				.setRoleId(bean.getRoleId())//角色ID
				.setServerCode(bean.getServerCode())//服务器编号
				.setCallback(bean.getCallback())
				.build();
		EfunFirebaseHttp http = new EfunFirebaseHttp();
		http.requestHttp(context,getRequestUrl(context,EfunHttpInterfaceEnum.REPORT_GUILD.getValue()),httpEntity);
	}

	public EfunLoginInitEntity createLoginBean(final Context context, final String userId, final String store){
		return new EfunLoginInitEntity.Builder()
				.setUserId(userId)
				.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
				.setCallback(new EfunFirebaseCallback() {
					@Override
					public void beforeRequest() {

					}

					@Override
					public void requestSuccess() {

					}

					@Override
					public void requestError(String messageError, String param) {
					}
					// super.success runs first; then the reply is parsed with the userId and store
					// captured when the bean was made.
					@Override
					public void success(String result) {
						super.success(result);
						readLoginResult(context, result, userId, store);
					}
				})
				.build();
	}

	public EfunGuildInitEntity createLoginRoleBean(final Context context, final String userId, final String serverCode, final String roleId){
		return new EfunGuildInitEntity.Builder()
				.setUserId(userId)
				.setRoleId(roleId)
				.setServerCode(serverCode)
				.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
				.setCallback(new EfunFirebaseCallback() {
					@Override
					public void beforeRequest() {

					}

					@Override
					public void requestSuccess() {

					}

					@Override
					public void requestError(String messageError, String param) {
					}

					@Override
					public void success(String result) {
						super.success(result);
						// The builder is seeded with the role's server, role and user ids, so
						// readLoginRoleResult only adds the guild fields.
						EfunGuildEntity.Builder builder = new EfunGuildEntity.Builder();
						builder.setServerCode(serverCode)
								.setRoleId(roleId)
								.setUserId(userId);
						readLoginRoleResult(context,result,builder);
					}
				})
				.build();
	}

	/**
	 * Called from the login bean's success callback; reads the locally stored second token before
	 * parsing.
	 */
	private void readLoginResult(Context context, String result, String userId, String store){
		String token_2 = EfunFirebaseInstanceIDService.getToken_2(context);
		try {
			JSONObject tempResult = new JSONObject(result);
			JSONArray tempTokens = null;
			if (tempResult.has("tokens")){
				tempTokens = tempResult.getJSONArray("tokens");
			}
			// A reply without a "data" object throws here, so none of the switch, topic or token
			// steps below run.
			JSONObject data = tempResult.getJSONObject("data");
			EfunGroupswitchImpl efunGroupswitch = new EfunGroupswitchImpl();
			//消息开关
			boolean notice = true;
			// When the reply has no "notice", loginIn is not called; the switch is instead set on
			// through setNoticeState.
			boolean hasNotice = false;
			if (data.has("notice")){
				notice = data.getBoolean("notice");
				hasNotice = true;
			}
			EfunGroupswitchEntity entity = new EfunGroupswitchEntity.Builder().setSwitchOnOrOff(notice).setChannelStore(store).setUserId(userId).build();
			if (hasNotice){
				efunGroupswitch.loginIn(context, entity);
			}else {
				efunGroupswitch.setNoticeState(context, entity, true);
			}

			//读取推送消息列表
			if (data.has("topices")) {
				JSONArray tempItem = data.getJSONArray("topices");
				EfunGroupEntity.Builder builder = new EfunGroupEntity.Builder();
				for (int i = 0; i < tempItem.length(); i++) {
					Object item = tempItem.get(i);
					// Null and empty entries are skipped; every other entry is added to the
					// builder as a topic.
					if (null != item && item.toString() != null && !"".equals(item)) {
						builder.setTopice(item.toString());
					}
				}
				//推送已经存在的消息列表开关
				EfunGroupEntity entity2 = builder.build();
				// Topics are subscribed through loginIn only when the built entity's hasNextTopic
				// is true, and loginIn receives a fresh build of the same builder.
				if (entity2.hasNextTopic()) {
					EfunGroupImpl efunGroupImpl = new EfunGroupImpl();
					efunGroupImpl.loginIn(context, builder.build());
				}
			}
			//检测是否存在本设备token,读取服务端tokens
			boolean isCurrent = false;
			if (tempTokens != null && tempTokens.length() > 0) {
				for (int i = 0; i < tempTokens.length(); i++) {
					String item = tempTokens.getString(i);
					if (token_2.equals(item)) {
						isCurrent = true;
						break;
					}
				}
				if (!isCurrent) {
					loginToken(context,userId);
				}
			} else {
				loginToken(context,userId);
			}
		} catch (Exception e) {
			// Log.e throws on a null message, which happens with some exceptions such as
			// NullPointerException, so the message goes through String.valueOf.
			Log.e("efun",String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
	}

	private void readLoginRoleResult(Context context, String result, EfunGuildEntity.Builder builder){
		try {
			EfunGuildImpl efunGuildImpl = new EfunGuildImpl();
			JSONObject tempResult = new JSONObject(result);
			JSONObject data = tempResult.getJSONObject("data");
			// A missing or empty guildId calls guild loginOut with null; otherwise guildState and
			// guildId complete the entity for loginIn.
			if (!data.has("guildId")){
				efunGuildImpl.loginOut(context, null);
			}else {
				String guildId = data.getString("guildId");
				if (guildId != null && !"".equals(guildId)){
					// getBoolean throws when "guildState" is missing or not boolean, which skips
					// loginIn and only logs the error.
					EfunGuildEntity entity = builder
							.setGuildState(data.getBoolean("guildState"))
							.setGuildId(guildId)
							.build();
					EfunGuildImpl efunGuild = new EfunGuildImpl();
					efunGuild.loginIn(context,entity);
				}else {
					efunGuildImpl.loginOut(context, null);
				}
			}
		} catch (Exception e) {
			Log.e("efun",String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
	}

	/**
	 * Registers the user's push token entity through EfunUserpushImpl, carrying only the user id.
	 */
	private void loginToken(Context context, String userId){
		EfunUserpushEntity.Builder builder = new EfunUserpushEntity.Builder();
		builder.setUserId(userId)
				.build();
		EfunUserpushImpl efunUserpush = new EfunUserpushImpl();
		efunUserpush.loginIn(context,builder.build());
	}
}
