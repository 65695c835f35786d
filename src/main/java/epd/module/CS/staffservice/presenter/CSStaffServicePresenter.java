/*
 * Backs a customer-service screen: it loads the player's game-server role info, uploads a picture
 * for a question, and submits the question itself. Each action builds a HashMap of parameters from
 * the cached member and PlatformContext, then sends it through EpdRequestClient to a base URL from
 * the platform URL map plus an endpoint path. Every response is parsed as JSON, and only code
 * "1000" counts as success and updates the view. mMember is set in start() and read by every
 * request, so start() must run first or the first member getter throws a NullPointerException.
 */
package epd.module.CS.staffservice.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.module.CS.staffservice.CSStaffServiceContract;
import epd.module.CS.staffservice.bean.RoleBean;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.image.utils.PictureUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state between calls; only the member snapshot from start() is shared by the
 * three actions.
 */
public class CSStaffServicePresenter implements CSStaffServiceContract.Presenter{
    private Context mContext;
    private CSStaffServiceContract.View mView;
    /**
     * Null until start() runs, and not refreshed afterwards, so later requests reuse the sign,
     * token and timestamp read at that moment.
     */
    private Member mMember;
    /**
     * A single Gson instance, reused to map the role response onto RoleBean.
     */
    private Gson mGson;

    public CSStaffServicePresenter(Context context, CSStaffServiceContract.View mView) {
        this.mContext = context;
        this.mView = mView;
        mGson = new Gson();

    }

    /**
     * Takes the member snapshot before loading, because loadGameInfo() dereferences mMember at
     * once.
     */
    @Override
    public void start() {
        mMember = PlatformContext.getMember();
        loadGameInfo();
    }

    /**
     * Sent as a GET to the preferred game URL, which the platform map is expected to supply under
     * "efunGamePreferredUrl".
     */
    @Override
    public void loadGameInfo() {
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("serverCode", PlatformContext.getServerCode());
        params.put("sign", mMember.getSign());
        params.put("$change", "");
        params.put("accessToken", mMember.getAccessToken());
        params.put("timestamp", mMember.getTimestamp());
        params.put("packageVersion", mMember.getPackageVersion());
        params.put("language", mMember.getLanguage());
        params.put("gameVersion", "");
        params.put("userid", String.valueOf(mMember.getUid()));
        params.put("gameCode", PlatformContext.getGameCode());

        // Whatever the outcome, the loading spinner shown above is stopped in both callbacks.
        EpdRequestClient.newCall(
                new EpdRequestBean.Builder()
                        .url(PlatformContext.getPlatUrlMaps().get("efunGamePreferredUrl") + "gameServerRole_findGameServerRole.shtml")
                        .params(params)
                        .callback(new EpdRequestCallback() {
                            @Override
                            public void onSuccess(String s) {
                                mView.stopLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.optString("code");
                                    // The whole raw string is passed to Gson again rather than the
                                    // parsed JSONObject, so RoleBean maps the full response. Any
                                    // other code shows the server's message as a toast.
                                    if (code.equals("1000")) {
                                        mView.showRoleInfo(mGson.fromJson(s, RoleBean.class));
                                    } else {
                                        EfunToast.showS(mContext, jsonObject.optString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {
                                // A failed request gives no toast; the user only sees the spinner
                                // stop.
                                EfunLogUtil.logI("返回值为null");
                                mView.stopLoading();
                            }
                        }).build()
                , mContext,
                EpdRequestClient.EnumRequest.GET
        ).execute();
    }

    /**
     * index is passed through untouched to the view, so a result lands in the slot the picture was
     * chosen for.
     */
    @Override
    public void uploadImage(final String imageUri, final int index) {
        mView.showUploadLoading();
         // Compressing, hex-encoding and hashing the image all run on this worker thread rather
         // than the caller's thread; only the empty-image path explicitly switches back to the
         // main looper.
         new Thread() {
                     @Override
                     public void run() {
                         super.run();
                         final ByteArrayOutputStream baos = PictureUtil.getCompressedBitmap(imageUri, 1920, 400 * 1024);
                         // On an empty result no request runs; the upload spinner shown above is
                         // stopped on the main thread.
                         if (baos.size() == 0) {
                             EfunLogUtil.logE("上传图片大小为0！！！");
                             new Handler(Looper.getMainLooper()).post(new Runnable() {
                                 @Override
                                 public void run() {
                                     mView.stopUploadLoading();
                                 }
                             });
                             return;
                         }
                         // The compressed bytes are read twice: here as the payload, and as a
                         // string for the MD5 image name below.
                         byte[] photoData = baos.toByteArray();
                         // the image is sent as a hex string
                         String imageStr = CommonUtil.byte2hex(photoData);
                         HashMap<String, String> params = new HashMap<>();

                         // This endpoint takes the member sign under "signature", while the other
                         // two requests send it as "sign".
                         params.put("signature", mMember.getSign());
                         params.put("timestamp", mMember.getTimestamp());
                         params.put("userid", String.valueOf(mMember.getUid()));
                         params.put("gameCode", PlatformContext.getGameCode());
                         params.put("imgName", EfunStringUtil.toMd5(baos.toString(), false));
                         params.put("suffix", "jpg");
                         params.put("group", "pfen");
                         params.put("packageVersion", PlatformContext.getPackageVersion());
                         params.put("language", mMember.getLanguage());
                         params.put("imgStr", imageStr);
                         // "1.0" is a fallback: the next put overwrites it with the app's
                         // versionName, and it survives only if the package lookup throws.
                         params.put("gameVersion", "1.0");
                         try {
                             params.put("gameVersion", String.valueOf(mContext.getPackageManager()
                                     .getPackageInfo(mContext.getPackageName(), 0).versionName));
                         } catch (PackageManager.NameNotFoundException e) {
                             e.printStackTrace();
                         }
                         // Sent as a POST with an extra false flag that the other two requests do
                         // not pass; its meaning is defined inside EpdRequestClient.
                         EpdRequestClient.newCall(
                                 new EpdRequestBean.Builder()
                                         .url(PlatformContext.getPlatUrlMaps().get("efunImgUploadUrl") + "image_uploadByChar.shtml")
                                         .params(params)
                                         .callback(new EpdRequestCallback() {
                                             @Override
                                             public void onSuccess(String s) {
                                                 mView.stopUploadLoading();
                                                 try {
                                                     JSONObject jsonObject = new JSONObject(s);
                                                     String code = jsonObject.optString("code");
                                                     // The uploaded URL is stored before the local
                                                     // picture is shown, so the slot's URL and preview
                                                     // are set together. A non-"1000" code only stops the
                                                     // spinner, with no toast or log.
                                                     if (code.equals("1000")) {
                                                         String imgUrl = jsonObject.optString("imgUrl");
                                                         mView.setImageUrl(imgUrl, index);
                                                         mView.putImageToView(imageUri, index);
                                                     }
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 }
                                             }

                                             @Override
                                             public void onError() {
                                                 // A failed upload leaves the slot empty, since
                                                 // neither setImageUrl nor putImageToView is called.
                                                 mView.stopUploadLoading();
                                                 EfunLogUtil.logI("TAG", "请求失败");
                                             }
                                         }).build()
                                 , mContext,
                                 EpdRequestClient.EnumRequest.POST,
                                 false
                         ).execute();

                     }
                 }.start();

    }

    /**
     * filePath is sent as given; it is the caller's job to pass the URL set by uploadImage, or an
     * empty value when no picture was added.
     */
    @Override
    public void commitQuestion(String questionType, String title, String content, String filePath, String roleId) {
        // This uses the same general spinner as loadGameInfo, not the upload spinner, so the two
        // loading states can be shown independently.
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("questionType", questionType);
        params.put("platform", PlatformContext.getArea());
        params.put("gameCode", PlatformContext.getGameCode());
        params.put("title", title);
        params.put("content", content);
        params.put("fromType", PlatformContext.getFromType());
        params.put("language", mMember.getLanguage());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("filePath", filePath);
        params.put("serverCode", PlatformContext.getServerCode());
        params.put("roleId", roleId);
        // Posted to the preferred platform URL rather than the game URL used for role lookup.
        EpdRequestClient.newCall(
                new EpdRequestBean.Builder()
                        .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "cs_create.shtml")
                        .params(params)
                        .callback(new EpdRequestCallback() {
                            @Override
                            public void onSuccess(String s) {
                                mView.stopLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.optString("code");
                                    // On success the form is cleared first, and then the server
                                    // message is shown for either outcome, so the user gets
                                    // feedback on both success and rejection.
                                    if (code.equals("1000")) {
                                        mView.clearQuestionDescAndPic();
                                    }
                                    EfunToast.showS(mContext, jsonObject.optString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {
                                // Failure only stops the spinner and keeps the entered question,
                                // with no message to the user.
                                EfunLogUtil.logI("返回值为null");
                                mView.stopLoading();
                            }
                        }).build()
                , mContext,
                EpdRequestClient.EnumRequest.POST
        ).execute();
    }
}
