/*
 * Handles a language switch. When the device has a token, the notice switch and guild push are
 * moved to the current language, and for a non-empty user id the change is reported to the server
 * with LANGUAGE_CHANGE. loginIn and loginOut do nothing.
 */
package com.talnora.google.language;

import android.content.Context;
import android.util.Log;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * 语言切换
 */
public class EfunLanguageImpl extends EfunFirebaseTemplate {

	@Override
	public void loginIn(Context context, EfunFirebaseBean bean) {

	}

	@Override
	public void changeLanguage(Context context,EfunFirebaseBean bean) {
		// Any bean other than EfunLanguageEntity, including null, throws
		// EfunReferenceObjectException before anything changes.
		if (!(bean instanceof EfunLanguageEntity)) {
			throw new EfunReferenceObjectException(EfunLanguageEntity.class, bean);
		}
		EfunLanguageEntity entity = (EfunLanguageEntity) bean;
		Log.i("efun","修改开关语言");
		boolean token = hasToken(context);
		// Without a token, nothing is updated or reported.
		if (token){
			//fcm 修改通知开关语言
			Log.i("efun","修改通知开关语言");
			new EfunGroupswitchImpl().changeLanguage(context,new EfunGroupswitchEntity.Builder().build());
			//fcm 修改公会语言
			Log.i("efun","修改公会语言");
			new EfunGuildImpl().changeLanguage(context,null);

			Log.i("efun","上报服务端");
			//修改语言
			if (entity.getUserId() != null && !"".equals(entity.getUserId())){
				FirebaseHttpEntity.Builder builder = new FirebaseHttpEntity.Builder(context,entity.getUserId())
					.setCallback(entity.getCallback())
					.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
					.setOperationType(EfunHttpOperationEnum.LANGUAGE_CHANGE)
					.setUserId(entity.getUserId());
				new EfunFirebaseHttp().requestHttp(context,getRequestUrl(context,EfunHttpInterfaceEnum.REPORT_LANGUAGE.getValue()),builder.build());
			}
		}
	}

	@Override
	public void loginOut(Context context, EfunFirebaseBean bean) {

	}
}
