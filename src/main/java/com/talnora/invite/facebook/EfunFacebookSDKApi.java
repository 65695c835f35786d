/*
 * Exposes Facebook login, profile, friend-list and invite calls through one shared instance that
 * sends each operation to the helper held in facebookHelper. Methods that start an operation
 * through the helper create it lazily from the Activity they are given if init has not run, and
 * the host Activity forwards onActivityResult and onDestroy to it. Results come back through the
 * callback interfaces of EfunFacebookSDK, wrapped so that ids are recorded in facebookId, profiles
 * become UserMessage objects and paging links are extracted. Later friend pages are loaded by an
 * asynchronous command from a paging URL, and invite lists over 40 ids are sent as chained
 * batches.
 */
package com.talnora.invite.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.invite.facebook.EfunFacebookSDK.GetInvitableFriendsCallback;
import com.talnora.invite.facebook.EfunFacebookSDK.GetPlayingFriendsCallback;
import com.talnora.invite.facebook.EfunFacebookSDK.GetUserProfileCallback;
import com.talnora.invite.facebook.EfunFacebookSDK.SendInviteCallback;
import com.talnora.invite.facebook.EfunFacebookSDK.SendInviteIdCallback;
import com.facebook.d.a_2;
import com.facebook.d.e;
import com.facebook.internal.ImageRequest;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EfunFacebookSDKApi {
	private static EfunFacebookSDKApi efunFacebookSDKApi;

	private EfunFacebookSDKApi() {
	}

	public static EfunFacebookSDKApi getInstance() {
		// The instance is created on the first getInstance call and reused by every later call.
		if (efunFacebookSDKApi == null) {
			efunFacebookSDKApi = new EfunFacebookSDKApi();

		}
		return efunFacebookSDKApi;
	}

	/**
	 * Every operation goes through this helper; onDestroy does not clear it, so later calls reuse
	 * the same helper even when they pass a different Activity.
	 */
	private a_2 facebookHelper;

	/**
	 * Updated from user.a() after a successful login or a successful first profile lookup.
	 */
	private String facebookId;

	/**
	 * Replaces any existing helper with a new one bound to this Activity.
	 */
	public void init(Activity mActivity) {
		EfunLogUtil.logI("EfunFacebookSDKApi init.");
		facebookHelper = new a_2(mActivity);
	}

	/**
	 * Must be called from the host Activity so results reach the helper; with no helper yet, the
	 * result is only logged and dropped.
	 */
	public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
		EfunLogUtil.logI("EfunFacebookSDKApi onActivityResult. requestCode:"+requestCode+" resultCode:"+resultCode);
		if (facebookHelper != null) {
			facebookHelper.a(mActivity, requestCode, resultCode, data);
		} else {
			EfunLogUtil.logI("EfunFacebookSDKApi onActivityResult. efp is null");
		}
	}

	/**
	 * Passes the Activity to helper.b but leaves facebookHelper set.
	 */
	public void onDestroy(Activity mActivity) {
		EfunLogUtil.logI("EfunFacebookSDKApi onDestroy.");
		if (facebookHelper != null) {
			facebookHelper.b(mActivity);
		}
	}

	public void login(final Activity mActivity, final a_2.d_2 callBack) {
		EfunLogUtil.logI("EfunFacebookSDKApi login.");
		// Lazy creation lets login work even if init was never called.
		if (facebookHelper == null) {
			facebookHelper = new a_2(mActivity);
		}

		// With a null callback no login is started; otherwise each outcome is relayed unchanged,
		// and on success facebookId is updated before the caller is told.
		if (callBack == null) {
			EfunLogUtil.logE("EfunFacebookSDKApi login.callBack is null");
		} else {
			facebookHelper.a(mActivity, new a_2.d_2() {

				@Override
				public void onSuccess(a_2.g user) {
					EfunLogUtil.logI("EfunFacebookSDKApi login onSuccess.user: "+user.toString());
					facebookId = user.a();
					callBack.onSuccess(user);
				}

				@Override
				public void onError(String message) {
					EfunLogUtil.logE("EfunFacebookSDKApi login onError : " +message);
					callBack.onError(message);
				}

				@Override
				public void onCancel() {
					EfunLogUtil.logI("EfunFacebookSDKApi login onCancel.");
					callBack.onCancel();
				}
			});
		}
	}

	/**
	 * Queries the profile through helper.b and, on success, builds a UserMessage whose picture URI
	 * uses the requested width and height; if the query fails and allowLogin is true, it logs in
	 * through helper.a and uses that result instead. A cancelled query goes straight to onError
	 * without trying login.
	 */
	public void getUserProfile(final Activity mActivity, final int width, final int height, final boolean allowLogin, final GetUserProfileCallback callback) {
		EfunLogUtil.logI("EfunFacebookSDKApi getUserProfile. width:"+width+"height:"+height+"allowLogin:"+allowLogin);
		if (facebookHelper == null) {
			facebookHelper = new a_2(mActivity);
		}

		if (callback == null) {
			EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile.callBack is null");
		} else {
			facebookHelper.b(mActivity, new a_2.d_2() {

				@Override
				public void onSuccess(a_2.g user) {
					EfunLogUtil.logI("EfunFacebookSDKApi getUserProfile onSuccess. user:"+user.toString());
					UserMessage userMessage = new UserMessage();
					String id = user.a();
					facebookId = user.a();
					userMessage.setFBuid(id);
					// The picture URI is built from the id and the caller's size, so width 200 and
					// height 200 ask for a 200 by 200 image.
					userMessage.setFBiconUri(ImageRequest.getProfilePictureUri(id, width, height));
					userMessage.setGender(user.g());
					userMessage.setFBUserName(user.e());
					callback.onSuccess(userMessage);
				}

				@Override
				public void onError(String message) {
					EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile onError. message"+message);
					// Only the error path can fall back to login; with allowLogin false the caller
					// gets onError at once.
					if (allowLogin == false) {
						callback.onError();
					} else {
						facebookHelper.a(mActivity, new a_2.d_2() {

							@Override
							public void onSuccess(a_2.g user) {
								EfunLogUtil.logI("getUserProfile by login onSuccess. user:"+user.toString());
								UserMessage userMessage = new UserMessage();
								String id = user.a();
								facebookId = user.a();
								userMessage.setFBuid(id);
								userMessage.setFBiconUri(ImageRequest.getProfilePictureUri(id, width, height));
								userMessage.setGender(user.g());
								userMessage.setFBUserName(user.e());
								// A login result with an empty user name is not reported directly.
								if (!TextUtils.isEmpty(userMessage.getFBUserName())) {
									callback.onSuccess(userMessage);
								}else {
									// No user name after login: query the profile once more, fall back to the login result
									facebookHelper.b(mActivity, new a_2.d_2() {

										@Override
										public void onSuccess(a_2.g user2) {
											// facebookId is not updated from user2, so it keeps
											// the id from the login result.
											EfunLogUtil.logI("getUserProfile secendtime onSuccess. user2:"+user2.toString());
											UserMessage userMessage = new UserMessage();
											String id = user2.a();
											userMessage.setFBuid(id);
											userMessage.setFBiconUri(ImageRequest.getProfilePictureUri(id, width, height));
											userMessage.setGender(user2.g());
											userMessage.setFBUserName(user2.e());
											callback.onSuccess(userMessage);
										}

										@Override
										public void onError(String message) {
											// Both failure and cancel of the second query still
											// report success with the login-based userMessage, so
											// the caller gets an id and picture even without a
											// name.
											callback.onSuccess(userMessage);
										}

										@Override
										public void onCancel() {
											callback.onSuccess(userMessage);
										}
									});
								}
							}

							@Override
							public void onError(String message) {
								EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile login onError. "+message);
								// A failed or cancelled fallback login ends in onError, with no
								// message.
								callback.onError();
							}

							@Override
							public void onCancel() {
								EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile login onCancel. ");
								callback.onError();
							}
						});
					}
				}

				@Override
				public void onCancel() {
					EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile onCancel. ");
					callback.onError();
				}
			});
		}
	}

	@Deprecated
	public void fetchInvitableFriends(Activity mActivity, int limit, GetInvitableFriendsCallback callback) {
		/**<b>fetchInvitableFriends</b>：此功能已不可用</br>
		;*/
		EfunLogUtil.logE("EfunFacebookSDKApi fetchInvitableFriends： 此功能已不可用");
		// No request is made; a non-null callback only receives onError.
		if (callback != null) {
			callback.onError();
		}
	}

	@Deprecated
	/**<b>fetchInvitableFriends</b>：此功能已不可用</br>
	;*/
	public void fetchInvitableFriends(Activity mActivity, String url, GetInvitableFriendsCallback callback) {
		EfunLogUtil.logE("EfunFacebookSDKApi fetchInvitableFriends.2 :此功能已不可用");
		// Same as the limit overload: only logs and reports onError.
		if (callback != null) {
			callback.onError();
		}
	}

	/**<b>fetchPlayingFriends</b>：获取已安装该应用的好友</br>
	 * @param mActivity
	 * @param limit_size</br>
	 * 获取的数量、Efun SDK 没有做好友数量限制操作。</br>
	 * @param callback
	;*/
	public void fetchPlayingFriends(Activity mActivity, int limit_size, GetPlayingFriendsCallback callback) {
		EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends");
		if (facebookHelper == null) {
			facebookHelper = new a_2(mActivity);
		}
		// A null callback or a limit below 1 is only logged and no request is made, so the caller
		// is never called back.
		if (callback == null) {
			EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends.callBack is null");
		} else if (limit_size < 1) {
			EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends.limit < 1");
		} else {
			// Gender is requested only when a_2.a() lists user_gender; for limit_size 25 the
			// fields become friends.limit(25){name,gender,picture.width(96)}, and otherwise the
			// gender field is left out.
			List<String> permissionEnsured = a_2.a();
			Bundle parameters = new Bundle();
			if (permissionEnsured.contains("user_gender")) {
				parameters.putString("fields", String.format("friends.limit(%d){name,gender,picture.width(96)}", limit_size));
			} else {
				parameters.putString("fields", String.format("friends.limit(%d){name,picture.width(96)}", limit_size));
			}
			EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends . bundle:"+parameters.toString());
			facebookHelper.a(mActivity, parameters, new a_2.e() {

				@Override
				public void onSuccess(JSONArray j, JSONObject json) {
					// Starts as the array handed back by the helper and is replaced by
					// friends.data when the response contains a friends object.
					JSONArray jsonArray = j;
					String previous = null;
					String next = null;
					try {
						JSONObject jsonObject = json.optJSONObject("friends");
						if (jsonObject != null) {
							jsonArray = jsonObject.optJSONArray("data");
							// optString gives an empty string when the link is absent, so a last
							// page yields next equal to "". Without a paging object optJSONObject
							// returns null and the call throws; the catch logs it and onSuccess
							// still runs with the values set so far.
							next = jsonObject.optJSONObject("paging").optString("next");
							previous = jsonObject.optJSONObject("paging").optString("previous");
						}
					} catch (Exception e) {
						EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends onSuccess but json Exception");
						e.printStackTrace();
					}
					// Runs after the try, so the caller gets onSuccess even when parsing failed,
					// with the full response as the second argument.
					callback.onSuccess(jsonArray, json, next, previous);
				}

				@Override
				public void onError() {
					EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends . onError");
					callback.onError();
				}
			});
		}
	}

	/**<b>fetchPlayingFriends2</b>：获取已安装该应用的好友</br>
	 * @param mActivity
	 * @param next_url</br>
	 * 接口返回的数据包含了previous和next两个链接，表示前和后的数据。</br>
	 * </br>
	 * @param callback
	;*/
	public void fetchPlayingFriends(Activity mActivity, String next_url, GetPlayingFriendsCallback callback) {
		EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends2");
		EfunLogUtil.logI("EfunFacebookSDKApi url : "+next_url);
		// An empty URL is only logged and the callback is not called.
		if (TextUtils.isEmpty(next_url)) {
			EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends2 url is empty!");
		} else {
			// The command is built from next_url, such as the next string of an earlier page, and
			// is run by asynExecute below; its response text is parsed in cmdCallBack.
			EfunFetchFacebookFriendsCmd cmd = new EfunFetchFacebookFriendsCmd(next_url);
			cmd.setCallback(new EfunCommandCallBack() {
				
				public void cmdCallBack(EfunCommand cmdObj) {
					String previous = null;
					String next = null;

					// An empty response is reported as onError.
					if (TextUtils.isEmpty(cmdObj.getResponse())) {
						callback.onError();
					} else {
						try {
							JSONObject jsonObject = new JSONObject(cmdObj.getResponse());
							JSONArray jsonArray = null;
							// new JSONObject never returns null, so this branch is not taken. A
							// parse error or missing paging is caught and reported through
							// onError.
							if (jsonObject != null) {
								jsonArray = jsonObject.optJSONArray("data");
								next = jsonObject.optJSONObject("paging").optString("next");
								previous = jsonObject.optJSONObject("paging").optString("previous");
							} else {
								callback.onError();
							}
							// next and previous come back as empty strings when the page has no
							// such link, which tells the caller where paging stops.
							callback.onSuccess(jsonArray, jsonObject, next, previous);
						} catch (JSONException e) {
							e.printStackTrace();
							callback.onError();
						} catch (Exception e) {
							e.printStackTrace();
							callback.onError();
						}
					}
				}
			});
			EfunCommandExecute.getInstance().asynExecute(mActivity, cmd);
		}
	}
	/**<b>inviteFriends</b>：发送邀请给指定的可邀请好友列表</br>
	 * 重要:该功能已不可用。</br>
	;*/
	@Deprecated
	public void inviteFriends(Activity mActivity, List<e> friends, String message, SendInviteCallback callback) {
		EfunLogUtil.logE("EfunFacebookSDKApi inviteFriends:发送邀请给指定的可邀请好友已不支持");
		// No invite is sent; a non-null callback only receives the not-supported message.
		if(callback != null) {
			callback.onError("发送邀请给指定的可邀请好友已不支持");
		}
	}

	/**<b>inviteFriends</b>：发送邀请给指定的可邀请好友列表</br>
	 * 重要:该功能已不可用。</br>
	;*/
	@Deprecated
	public void inviteFriends(Activity mActivity, List<e> friends, String title, String message, String data, String actionText, String actionType, SendInviteCallback callback) {
		EfunLogUtil.logI("EfunFacebookSDKApi inviteFriends.2:发送邀请给指定的可邀请好友已不支持");
		if(callback != null) {
			callback.onError("发送邀请给指定的可邀请好友已不支持");
		}
	}

	/**
	 * onSuccess(String requestId, List<String> friends)
	 * @param mActivity
	 * @param friendIds
	 * @param title
	 * @param message
	 * @param callback
	 */
	public void inviteFriends(Activity mActivity, List<String> friendIds, String title, String message, SendInviteIdCallback callback) {
		// A null or empty list is only logged and the callback is not called.
		if(friendIds == null||friendIds.isEmpty()) {
			EfunLogUtil.logE("facebookids cannot be null while invite friends");
		}else {
			if(facebookHelper==null) {
				facebookHelper = new a_2(mActivity);
			}
			// More than 40 ids go to the batching overload with copies, so its remove calls never
			// shrink the caller's list; for example 95 ids become requests of 40, 40 and 15.
			if(friendIds.size()>40) {
				inviteFriends(mActivity, new ArrayList<String>(friendIds), "", new ArrayList<String>(), title, message, callback);
				return;
			}
			// With a null filter and the id list, the request targets exactly these ids; every
			// outcome is relayed unchanged.
			facebookHelper.a(mActivity, title, message, null, friendIds, new a_2.c_2() {
				
				@Override
				public void onSuccess(String requestId, List<String> friends) {
					callback.onSuccess(requestId, friends);
				}
				
				@Override
				public void onError(String message) {
					callback.onError(message);
				}

				@Override
				public void onCancel() {
					callback.onCancel();
				}
			});
		}
	}

	// Sends the ids in batches of at most 40, collecting the invited ids of every batch in friends
	private void inviteFriends(final Activity mActivity, List<String> friendIds,final String requestId,final List<String> friends ,final String title, final String message, final SendInviteIdCallback callback) {
			if(facebookHelper==null) {
				facebookHelper = new a_2(mActivity);
			}
			// Moves up to 40 ids from the front of friendIds into this batch; friendIds shrinks
			// each round, which is how the next round knows what is left.
			List<String> facebookidList = new ArrayList<String>();
			while(facebookidList.size()<40&&(friendIds.size()>0)){
				facebookidList.add(friendIds.remove(0));
			}
			facebookHelper.a(mActivity, title, message, null, facebookidList, new a_2.c_2() {
				
				@Override
				public void onSuccess(String requestId2, List<String> friendIds2) {
					// Ids reported by each batch build up in the shared friends list.
					if(friendIds2!=null&&friendIds2.size()>0) {
						friends.addAll(friendIds2);
					}
					// The next batch starts only after this one succeeds, so batches run one after
					// another; the final onSuccess carries the last batch's request id together
					// with every collected id.
					if(friendIds.isEmpty()) {
						callback.onSuccess(requestId2, friends);
					}else {
						inviteFriends(mActivity, friendIds,requestId2,friends, title, message, callback);
					}
				}
				
				@Override
				public void onError(String message) {
					// A failure after earlier batches succeeded still reports onSuccess, with the
					// previous batch's request id and the ids collected so far, and the remaining
					// ids are not sent; a failure in the first batch reaches onError.
					if(friends!=null&&!friends.isEmpty()) {
						callback.onSuccess(requestId, friends);
					}else{
						callback.onError(message);
					}
				}

				@Override
				public void onCancel() {
					// Cancel follows the same rule: partial results count as success, and only a
					// cancel before any batch succeeded reaches onCancel.
					if(friends!=null&&!friends.isEmpty()) {
						callback.onSuccess(requestId, friends);
					}else{
						callback.onCancel();
					}
				}
			});
	}
	
	public void inviteFriends(Activity mActivity, GameRequestContent.Filters filter, String title, String message, SendInviteIdCallback callback) {
			if(facebookHelper==null) {
				facebookHelper = new a_2(mActivity);
			}
			
			// Sends the request with a filter and no id list, relaying every outcome unchanged.
			facebookHelper.a(mActivity, title, message, filter, null, new a_2.c_2() {
				
				@Override
				public void onSuccess(String requestId, List<String> friends) {
					callback.onSuccess(requestId, friends);
				}
				
				@Override
				public void onError(String message) {
					callback.onError(message);
				}

				@Override
				public void onCancel() {
					callback.onCancel();
				}

				
			});
	}
	
	/**<b>relateAccount</b>：绑定facebook账号
	 * 重要:该功能已不可用。</br>
	;*/
	@Deprecated
	public void relateAccount(Activity mActivity, String facebookId, boolean isOverride, final EfunRelateAccountCallback relateAccountCallback) {
		/**<b>relateAccount</b>：绑定facebook账号</br>
		;*/
		EfunLogUtil.logE("EfunFacebookSDKApi relateAccount:此功能已不支持");
		// Binding is not attempted; a non-null callback gets the fblogin_succes_bind_fail code
		// with a not-supported message.
		if(relateAccountCallback != null) {
			relateAccountCallback.onError("fblogin_succes_bind_fail", "EfunFacebookSDKApi relateAccount:此功能已不支持");
		}
	}
	/**<b>getEfp</b>：获取Facebook插件实例，为空时先创建</br>
	;*/
	public a_2 getEfp(Activity mActivity) {
		// Gives callers the same helper this class uses, creating it first if needed, so their
		// calls share its state.
		if (facebookHelper == null) {
			facebookHelper = new a_2(mActivity);
		}
		return facebookHelper;
	}

}
