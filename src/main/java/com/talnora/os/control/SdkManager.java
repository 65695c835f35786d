/*
 * Base for an SDK front end that relays requests and pushes their outcome to observers. Each new
 * Request and Response records itself in a static slot, so sdkNotifyChange works on the most
 * recently built pair: it sets the response code, then copies the request's type and values into
 * the Response, which notifies its Observers. Subclasses supply the clause text, request handling
 * and the repeat behavior that startSdkRequest calls with the stored context and request.
 */
package com.talnora.os.control;

import android.content.Context;

import com.talnora.os.uicallback.RequestCallBack;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

import java.util.Observable;

public abstract class SdkManager {

	/**
	 * Context and request replayed by startSdkRequest; both are null until something assigns them.
	 */
	protected static Request tempRequest;
	protected static Context tempContext;
	/**
	 * Latest Request and Response built, recorded by their constructors; being static, they are
	 * shared by every SdkManager.
	 */
	private static Request mRequest;
	private static Response mResponse;
	private static OnEfunLoginListener mEfunLoginListener;

	public static OnEfunLoginListener getEfunLoginListener() {
		return mEfunLoginListener;
	}

	public static void setEfunLoginListener(OnEfunLoginListener mEfunLoginListener) {
		SdkManager.mEfunLoginListener = mEfunLoginListener;
	}

	/**
	 * Does nothing until both a Request and a Response exist. The code is set before setStatus
	 * because setStatus fires the notification, so observers see the new code. Example: type 6,
	 * values {a,b} and code "1000" leave status 6 and inputs {a,b}.
	 */
	public void sdkNotifyChange( String code ) {
		if (mResponse != null && mRequest != null) {
			mResponse.setCode(code);
			mResponse.setStatus( mRequest.requestType, mRequest.getContentValues() );
		}
	}

	public void startSdkRequest() {
		repeatSdkRequest( tempContext, tempRequest );
	}
	
	/**
	 * Builder-style request whose setters return this for chaining; its type is one of the
	 * constants below.
	 */
	public static class Request {
		public final static int REQUEST_LOGIN_MAC = 1; // 登录
		public final static int REQUEST_LOGIN_GOOGLE = 2; // 登录
		public final static int REQUEST_LOGIN_FACEBOOK = 3; // 登录
		public final static int REQUEST_LOGIN_TWITTER = 4; // 登录
		public final static int REQUEST_LOGIN_VK = 5; // 登录
		public final static int REQUEST_LOGIN_EFUN = 6; // 登录
		public final static int REQUEST_PHONE_LOGIN = 7; // 手机登录
		public final static int REQUEST_RETRIEVE_PASSWORD = 8; // 找回密码
		public final static int REQUEST_BIND_MAC = 9; // 绑定
		public final static int REQUEST_REGISTER = 10; // 注册
		public final static int REQUEST_BIND_FACEBOOK = 11; //  绑定facebook
		public final static int REQUEST_PHONE_REGISTER = 13; // 手机注册
		public final static int REQUEST_BIND_GOOGLE = 14; // 绑定google
		public final static int REQUEST_BIND_TWITTER = 15; // 绑定twitter
		public final static int REQUEST_BIND_VK = 16; // 绑定vk
		public final static int REQUEST_RESET_PASSWORD = 21;// 重置密码
		public final static int REQUEST_ACTIVITY_DESTROY = 20; // activity销毁
		public final static int REQUEST_PHONE_BIND = 22; // 手机绑定
		public final static int REQUEST_GET_VERCODE_BITMAP = 23; // 获取手机验证码图片
		public final static int REQUEST_PHONE_RETRIEVE_PWD = 24; // 忘记手机密码
		public final static int REQUEST_PHONE_RESET_PWD = 25; // 重置手机密码
		public final static int REQUEST_PHONE_GET_VERFICATION_CODE = 26; // 获取手机验证码
		public final static int REQUEST_BACK = 30; // 返回

		private int requestType;
		private String[] contentValues;
		private RequestCallBack requestCallBack;
		private String language;

		/**
		 * Building a Request makes it the one sdkNotifyChange reports on, replacing any earlier
		 * one.
		 */
		public Request(  ){
			mRequest = this;
		}
		public Request setContentValues(String[] values) {
			this.contentValues = values;
			return this;
		}

		public String[] getContentValues() {
			return this.contentValues;
		}

		public Request setRequestType(int requestType) {
			this.requestType = requestType;
			return this;
		}


		public int getRequestType() {
			return this.requestType;
		}

		public String getLanguage(){
			return this.language;
		}
		public RequestCallBack getRequestCallBack() {
			return this.requestCallBack;
		}

		public void setRequestCallBack(RequestCallBack requestCallBack) {
			this.requestCallBack = requestCallBack;
		}

	}

	public static class Response extends Observable {

		/**
		 * -1 until the first setStatus; afterwards it holds a request type copied from the
		 * Request.
		 */
		private int status = -1;
		private String code;
		private String[] inputs;
		public Response(){
			mResponse = this;
		}

		/**
		 * Returns this same object rather than a new one.
		 */
		public Response newstance( ){
			return this;
		}

		public int getStatus() {
			return this.status;
		}

		public String getCode(){
			return this.code;
		}
		public void setCode(String code){
			this.code = code;
		}

		public String[] getInputs(){
			return this.inputs;
		}

		public void setStatus(int status,String[] inputs) {
			this.status = status;
			this.inputs = inputs;
			// Observable notifies observers only after setChanged, so without it no update would
			// reach them.
			setChanged();
			notifyObservers();
		}
	}


	/**  
	* Title: sdkClauseContent
	* Description: 获取条款
	* @param context
	* @return
	*/
	public abstract String sdkClauseContent( Context context);
	
	/** 
	* <p>Title: sdkRequest</p> 
	* <p>Description: 请求返回</p> 
	* @param context
	* @param request
	*/
	public abstract void sdkRequest( Context context, Request request);
	
	/** 
	* <p>Title: repeatSdkRequest</p> 
	* <p>Description: 重新请求</p> 
	* @param context
	* @param request
	*/
	public abstract void repeatSdkRequest(Context context, Request request);
}
