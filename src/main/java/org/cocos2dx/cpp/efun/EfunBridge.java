/*
 * Connects the native cocos game code to the EfunSDK through static methods, with static fields
 * holding the state they share. init must run first: it sets up the SDK and stores the activity,
 * and until then most methods do nothing. A successful login stores the user id, sign and
 * timestamp, and setPlayerInfo stores the role and server details. Platform, customer service,
 * tracking, payment and the bind-phone page all read those fields. Most SDK calls are posted to
 * the UI thread, and results reach the game through AppActivity's native callbacks for login,
 * logout and purchase.
 */
package org.cocos2dx.cpp.efun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunLineShare;
import com.talnora.interfaces.feature.share.util.EfunTwitterShare;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import org.cocos2dx.cpp.AppActivity;

/**
 * EfunBridge wraps Efun SDK calls for the native cocos code
 */

public class EfunBridge{
  /**
   * Set only by init; while it is null, every method that checks it skips its SDK call, and
   * openBindPhonePage ends in such a method.
   */
  static AppActivity activity = null;
  /**
   * Starts the SDK with the given activity and turns on its debug mode, then keeps the activity
   * for all later calls.
   */
  public static void init(AppActivity s) {
    EfunSDK.getInstance().initial(s);
    EfunSDK.getInstance().efunDebugMode(true);
    activity = s;
  }

  /**
   * Session values stay "", "" and 0 until a login succeeds, so calls made before that send an
   * empty user id.
   */
  static String userId = "";
  static String sign = "";
  static long timestamp = 0;
  /**
   * Role fields stay null until setPlayerInfo runs, and are passed to the SDK entities unchanged.
   */
  static String roleId;
  static String roleName;
  static String roleLevel;


  /**
   * Server values start as "1" and keep it until setPlayerInfo replaces them.
   */
  static String serverId = "1";
  static String serverName = "1";


  /**
   * Posts the ad wall to the UI thread with the corner logo turned on, at position 1,1 on the 0~1
   * scale given in the comments; the close callback does nothing.
   */
  public static void showAdsWallOnUiThread(){
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {
          Boolean isShowLogo = true;          //设置右下角是否显示logo广告
          float showLogoBtnX = 1f;            //设置右下角的logo广告左右位置         0~1浮点数
          float showLogoBtnY = 1f;            //设置右下角的logo广告上下位置         0~1浮点数
          EfunAdsWallEntity entity = EfunAdsWallEntity.getAdsWallDefault(isShowLogo, showLogoBtnX, showLogoBtnY, new EfunAdsWeb.CloseCallBack() {
            @Override public void webViewClosed() {
              //广告墙关闭回调
            }
          });
          EfunSDK.getInstance().efunAdsWall(activity, entity);
        }
      });
    }
  }

  /**
   * Same as showAdsWallOnUiThread, but the logo is off and the call runs on the calling thread;
   * login's callback uses this version.
   */
  public static void showAdsWall(){
    if(activity != null){
      Boolean isShowLogo = false;          //设置右下角是否显示logo广告
      float showLogoBtnX = 1f;            //设置右下角的logo广告左右位置         0~1浮点数
      float showLogoBtnY = 1f;            //设置右下角的logo广告上下位置         0~1浮点数
      EfunAdsWallEntity entity = EfunAdsWallEntity.getAdsWallDefault(isShowLogo, showLogoBtnX, showLogoBtnY, new EfunAdsWeb.CloseCallBack() {
        @Override public void webViewClosed() {
          //广告墙关闭回调
        }
      });
      EfunSDK.getInstance().efunAdsWall(activity, entity);
    }
  }

  /**
   * Posts the login to the UI thread; the outcome arrives later in onFinishLoginProcess, not as a
   * return value.
   */
  public static void login() {
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {
          EfunLoginEntity loginEntity = new EfunLoginEntity(new OnEfunLoginListener() {
            @Override public void onFinishLoginProcess(LoginParameters params) {
              String code = params.getCode();
              // Codes "1000" and "1006" are both handled as success; "1101" and any other code do
              // nothing, and native code is not called for them.
              if("1000".equals(code) || "1006".equals(code)){
                //登录成功
                String userID = "" + params.getUserId();
                long time = params.getTimestamp();
                String loginSign = params.getSign();
                //后续操作 如保存内存等等
                userId = userID;
                // The fields are written before showAdsWall and the native call, so anything those
                // trigger already reads the new session.
                timestamp = time;
                sign = loginSign;
                // The timestamp goes to native code as a decimal string, e.g. 1500000000 becomes
                // "1500000000".
                String strTimeStamp = String.valueOf(timestamp);
                //展示广告墙
                showAdsWall();
                //以下开始是返回给cocos代码

                AppActivity.nativeEfunLoginSuccess(userId, sign, strTimeStamp, 1);
              }else if("1101".equals(code)){
              }else {
                //登录失败
              }
            }
          });
          EfunSDK.getInstance().efunLogin(activity, loginEntity);
        }
      });
    }
  }

  /**
   * The game is told of the logout only through afterLogout, which calls nativeEfunLogoutSuccess
   * once the SDK finishes logging out.
   */
  public static void logout() {
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {
          EfunLogoutEntity logoutEntity = new EfunLogoutEntity(new EfunLogoutListener() {
            @Override public void afterLogout() {
              //暂时无处理


              AppActivity.nativeEfunLogoutSuccess();
            }
          });
          EfunSDK.getInstance().efunLogout(activity, logoutEntity);
        }
      });
    }
  }

  /**
   * The entity is built inside the runnable, so it uses the field values at the moment the UI
   * thread runs it, not at the moment showPlatform was called.
   */
  public static void showPlatform() {
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {
          EfunPlatformEntity entity =
            new EfunPlatformEntity(userId, serverId, roleId, roleName, roleLevel, "remark");
          EfunSDK.getInstance().efunShowPlatform(activity, entity);
        }
      });
    }
  }

  /**
   * Unlike show, hide and destroy, this runs the SDK call straight away on the calling thread.
   */
  public static void resumePlatform() {
    if(activity != null){

      EfunSDK.getInstance().efunResumePlatform(activity);

    }
  }

  public static void hidePlatform() {
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {
          EfunSDK.getInstance().efunHiddenPlatform(activity);
        }
      });
    }
  }

  public static void destroyPlatform() {
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {
          EfunSDK.getInstance().efunDestoryPlatform(activity);
        }
      });
    }
  }

  /**
   * These lifecycle methods pass the stored activity and their arguments to the SDK's matching
   * methods; before init they do nothing.
   */
  public static void onCreate2(Bundle savedInstanceState) {
    if(activity != null){
      EfunSDK.getInstance().onCreate(activity, savedInstanceState);
    }
  }

  public static void onDestroy2() {
    if(activity != null){
      EfunSDK.getInstance().onDestroy(activity);
    }
  }

  public static void onPause2() {
    if(activity != null){
      EfunSDK.getInstance().onPause(activity);
    }
  }

  public static void onRestart2() {
    if(activity != null){
      EfunSDK.getInstance().onRestart(activity);
    }
  }

  public static void onResume2() {
    if(activity != null){
      EfunSDK.getInstance().onResume(activity);
    }
  }

  public static void onStart2() {
    if(activity != null){
      EfunSDK.getInstance().onStart(activity);
    }
  }

  public static void onStop2() {
    if(activity != null){
      EfunSDK.getInstance().onStop(activity);
    }
  }

  /**
   * Request and result codes and the intent go to the SDK unchanged.
   */
  public static void onActivityResult2(int requestCode, int resultCode, Intent data) {
    if(activity != null){
      EfunSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  /**
   * Runs on the calling thread and sends the same user, server and role fields as showPlatform,
   * with the fixed remark "remark".
   */
  public static void openCustomerService() {
    if(activity != null){
      EfunCustomerServiceEntity entity =
        new EfunCustomerServiceEntity(userId, serverId, roleId, roleName, roleLevel, "remark");
      EfunSDK.getInstance().efunCustomerService(activity, entity);
    }
  }

  public static void openWebPage(String link) {
    // A final copy lets the anonymous Runnable capture the argument.
    final String url = link;
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        public void run() {
          EfunSDK.getInstance().efunOpenWebPage(activity, new EfunWebPageEntity(url));
        }
      });
    }
  }

  private static void noop() {
  }

  public static void openBindPhonePage() {
    // Values are joined in as they are; before login this gives uid= and sign= with nothing after
    // them and timestamp=0, while language and gameCode are fixed.
    EfunBridge.openWebPage("https://account.example/bindPhone.html"
        + "?uid="
        + EfunBridge.userId
        + "&sign="
        + EfunBridge.sign
        + "&timestamp="
        + EfunBridge.timestamp
        + "&language="
        + "en_ID"
        + "&gameCode="
        + "idsz");
  }

  /**
   * Each call first sends the raw key as an event on tracking channel 126, then a switch on the
   * key may send one more event on channel 4.
   */
  public static void trackEvent(String eventKeyTrack) {
    final String eventKey = eventKeyTrack;
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
          public void run() {
              // An empty string here means no extra event; the TextUtils checks below skip the
              // event for any value that stays empty.
              String sendFbEvent = ""; //fb_description:Achievement Name
              String sendFbLevel = ""; //fb_level:Level Number

              // The base event carries an empty extras bundle, unlike the derived events below.
              Bundle extraData = new Bundle();
              EfunTrackingEventEntity entity =
                      new EfunTrackingEventEntity.TrackingEventBuilder(eventKey).setRoleInfo(roleId,roleName,
                              roleLevel).setServerInfo(serverId,serverName).setTrackingChannel(126).setUserId(userId)
                              .setExtraData(extraData).build();
              EfunSDK.getInstance().efunTrackingEvent(activity, entity);

              // A switch on a null String throws NullPointerException, so a null key, if it got
              // this far, would fail here after the base event was sent.
              switch (eventKey) {
                  // Rank keys become the level value, e.g. "rank8" later sends
                  // fb_mobile_level_achieved with fb_level "rank8".
                  case "rank10":
                      sendFbLevel = eventKey;
                      break;
                  case "rank8":
                      sendFbLevel = eventKey;
                      break;
                  // This key sends its tutorial-completion event right away, with fb_content_id
                  // set to roleId and fb_success set to 1. It sets neither string, so no further
                  // event follows.
                  case "conutinue_guide":{

                      Bundle extraData2 = new Bundle();
                      extraData2.putString("fb_content_id", roleId);
                      extraData2.putInt("fb_success", 1);

                      EfunTrackingEventEntity entity2 =
                              new EfunTrackingEventEntity.TrackingEventBuilder("fb_mobile_tutorial_completion").setRoleInfo(roleId,roleName,
                                      roleLevel).setServerInfo(serverId,serverName).setTrackingChannel(4).setUserId(userId)
                                      .setExtraData(extraData2).build();
                      EfunSDK.getInstance().efunTrackingEvent(activity, entity2);

                      break;
                  }
                  // The six finish keys each become the achievement description, e.g. "finish2"
                  // gives fb_description "finish2".
                  case "finish1": {
                      sendFbEvent = eventKey;
                      break;
                  }
                  case "finish2": {
                      sendFbEvent = eventKey;
                      break;
                  }
                  case "finish3": {
                      sendFbEvent = eventKey;
                      break;
                  }
                  case "finish_chapter1": {
                      sendFbEvent = eventKey;
                      break;
                  }
                  case "finish_chapter2": {
                      sendFbEvent = eventKey;
                      break;
                  }
                  case "finish_chapter3": {
                      sendFbEvent = eventKey;
                      break;
                  }
                  // Any other key produces only the base event.
                  default:
                      break;
              }

              // Sends the achievement event only for the finish keys.
              if (!TextUtils.isEmpty(sendFbEvent)) {
                  Bundle extraData3 = new Bundle();
                  extraData3.putString("fb_description", sendFbEvent);
                  EfunTrackingEventEntity entity3 =
                          new EfunTrackingEventEntity.TrackingEventBuilder("fb_mobile_achievement_unlocked").setRoleInfo(roleId,roleName,
                                  roleLevel).setServerInfo(serverId,serverName).setTrackingChannel(4).setUserId(userId)
                                  .setExtraData(extraData3).build();
                  EfunSDK.getInstance().efunTrackingEvent(activity, entity3);
              }

              // Each case sets at most one of the two strings, so one call sends at most one of
              // the achievement and level events.
              if (!TextUtils.isEmpty(sendFbLevel)) {

                  Bundle extraData4 = new Bundle();
                  extraData4.putString("fb_level", sendFbLevel);
                  EfunTrackingEventEntity entity4 =
                          new EfunTrackingEventEntity.TrackingEventBuilder("fb_mobile_level_achieved").setRoleInfo(roleId,roleName,
                                  roleLevel).setServerInfo(serverId,serverName).setTrackingChannel(4).setUserId(userId)
                                  .setExtraData(extraData4).build();
                  EfunSDK.getInstance().efunTrackingEvent(activity, entity4);
              }
          }
      });
    }
  }

  /**
   * Always pays through PAY_GOOGLE with the current session and role fields; the result reaches
   * native code as 0 on success and -1 on failure, and the result bundles are ignored.
   */
  public static void pay(String payCode) {
    final String productId = payCode;
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        public void run() {
          EfunPayEntity entity = new EfunPayEntity(EfunPayType.PAY_GOOGLE, userId, serverId, roleId, roleName, roleLevel, "remark", productId, new EfunPayCallBack(){
            @Override public void onPaySuccess(Bundle bundle) {
              AppActivity.nativeEfunPurchaseResult(0);
            }

            @Override public void onPayFailure(Bundle bundle) {
              AppActivity.nativeEfunPurchaseResult(-1);
            }
          });
          EfunSDK.getInstance().efunPay(activity,entity);
        }
      });
    }
  }

  public static void ignoreText(String ignoreText) {

  }

  /**
   * Decodes the image file on the UI thread and shares it as a one-element array, with a fixed
   * link and description; both callbacks are empty, so the game is not told the result.
   */
  public static void shareFacebookPhoto(String path)
  {
    final String picturePath  =  path;
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {
          Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
          EfunShareEntity entity = EfunFacebookShare.getFBLocalPicShareEntity(new Bitmap[] {
              bitmap
          }, new EfunShareCallback() {
            @Override public void onShareSuccess(Bundle shareResultParmeters) {

            }

            @Override public void onShareFail(Bundle shareResultParmeters) {

            }
          });
          entity.setShareLinkUrl("https://www.facebook.com/100000000000000/");
          entity.setShareDescription("Putuskanlah takdir dunia dengan dadu! Berjuang dan duel dengan teman secara real-time! Knight of Dice, menunggumu!");
          EfunSDK.getInstance().efunShare(activity, entity);
        }
      });
    }
  }

  public static void shareTwitter(String twitter)
  {
    final String twitterContent  =  twitter;
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {
          // The caller's text is the second argument, between a fixed link and the fixed text
          // "description".
          EfunShareEntity entity = EfunTwitterShare.getTwitterShareEntity("https://twitter.com/", twitterContent, "description", new EfunShareCallback() {
            @Override public void onShareSuccess(Bundle shareResultParmeters) {

            }

            @Override public void onShareFail(Bundle shareResultParmeters) {

            }
          });
          EfunSDK.getInstance().efunShare(activity, entity);
        }
      });
    }

  }

  public static void shareLine(String line)
  {
    final String lineContent  =  line;
    if(activity != null){
      activity.runOnUiThread(new Runnable() {
        public void run() {

          // Here the caller's text is the third argument, after the fixed "description", which is
          // a different order from the Twitter call.
          EfunShareEntity entity = EfunLineShare.getLineShareEntity("https://www.google.com.hk/", "description", lineContent, new EfunShareCallback() {
            @Override public void onShareSuccess(Bundle shareResultParmeters) {

            }

            @Override public void onShareFail(Bundle shareResultParmeters) {

            }
          });
          EfunSDK.getInstance().efunShare(activity, entity);
        }
      });
    }
  }

  /**
   * Parameters arrive with serverName before serverId. The method has no activity check and no
   * thread hop, so it can run before init, and the values are read later by the posted runnables.
   */
  public static void setPlayerInfo(String _roleId,String _roleName,String _roleLevel,String _serverName,String _serverId) {
    EfunBridge.roleId = _roleId;
    EfunBridge.roleName = _roleName;
    EfunBridge.roleLevel = _roleLevel;
    EfunBridge.serverName = _serverName;
    EfunBridge.serverId = _serverId;
  }

}
