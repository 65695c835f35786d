/*
 * Drives the detail screen of one customer-service question: it fetches the question's message
 * thread, uploads images the player picks, and sends the player's reply, reporting each outcome to
 * the View it was built with. The member read in start() supplies uid, language, sign and
 * timestamp to the requests, so start() must run before any other method. The detail fetch and the
 * reply go out as GET requests to the preferred platform URL. The image upload compresses on a new
 * thread and POSTs the encoded bytes to the image-upload URL. A successful reply triggers a fresh
 * detail fetch, so the thread on screen includes the new message.
 */
package epd.module.CS.response.detail;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.module.CS.response.detail.bean.CSResponseDetailBean;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.image.utils.PictureUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CSResponseDetailPresenter implements CSResponseDetailContract.Presenter {
    private ArrayList<CSResponseDetailBean.ResultBean> list = new ArrayList<>();
    private Context mContext;
    private CSResponseDetailContract.View mView;
    /**
     * One Gson instance is shared by every detail response and turns the raw JSON into a
     * CSResponseDetailBean.
     */
    private Gson mGson;
    /**
     * Set only in start(); it stays null until then, and every request method dereferences it.
     */
    private Member mMember;

    public CSResponseDetailPresenter(Context context, CSResponseDetailContract.View view) {
        mContext = context;
        mView = view;
        mGson = new Gson();
    }

    @Override
    public void start() {
        // The member is read once here, and the presenter keeps this reference for all later
        // requests.
        mMember = PlatformContext.getMember();
    }

    @Override
    public void getQuestionDetail(final int questionId) {
        // Each of the two callbacks below calls stopLoading, so a response or an error always
        // clears this indicator.
        mView.showLoading();
        //添加get请求参数
        HashMap<String, String> getParamsMap = new HashMap<String, String>();
        getParamsMap.put("uid", String.valueOf(mMember.getUid()));
        // The question id is sent as tgppid; uid and language come from the member set in start().
        getParamsMap.put("tgppid", String.valueOf(questionId));
        getParamsMap.put("language", mMember.getLanguage());
        getParamsMap.put("gameCode", PlatformContext.getGameCode());

        //构建get请求
        EpdRequestCallback getCallback = new EpdRequestCallback() {
            @Override
            public void onSuccess(String str) {
                // The indicator is stopped before parsing, so malformed JSON still leaves it
                // cleared.
                mView.stopLoading();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String code = jsonObject.optString("code");
                    // Only code "1000" reaches the view. Any other code, or a missing one
                    // (optString then yields ""), leaves the view's current data as it was.
                    if (code.equals("1000")) {
                        // The same raw string is parsed a second time, by Gson into the typed
                        // bean; the JSONObject serves only to read code.
                        CSResponseDetailBean responseBean = mGson.fromJson(str, CSResponseDetailBean.class);
                        mView.setData(responseBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                EfunLogUtil.logI("返回值为null");
                mView.stopLoading();
            }
        };
        // The URL is the efunPlatformPreferredUrl entry of the platform URL map followed by the
        // endpoint name.
        EpdRequestBean getBean = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "cs_getDetailById.shtml")
                .params(getParamsMap)
                .callback(getCallback)
                .build();
        EpdRequestClient.newCall(getBean, mContext, EpdRequestClient.EnumRequest.GET).execute();
    }


    @Override
    public void uploadImage(final String imageUri, final int index) {
        // The loading indicator is shown before the thread starts; if the compressed image is
        // empty, no request runs and the indicator is stopped on the main thread.
        mView.showUploadLoading();
        // Compression and encoding run on this new thread instead of the caller's; the request is
        // also handed to EpdRequestClient from this thread.
        Thread imageUploadThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // PictureUtil returns the compressed image bytes for the URI, using the two fixed
                // limits passed here.
                final ByteArrayOutputStream bao = PictureUtil.getCompressedBitmap(imageUri, 1920, 409600);
                if (bao.size() == 0) {
                    EfunLogUtil.logE("上传图片大小为0！！！");
                    // The View is touched through the main looper because this code runs on the
                    // worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mView.stopUploadLoading();
                        }
                    });
                    return;
                }
                // CommonUtil.byte2hex turns the image bytes into a string, which is sent as the
                // ordinary form parameter imgStr.
                String bstr = CommonUtil.byte2hex(bao.toByteArray());
                //添加POST请求参数
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("signature", mMember.getSign());
                paramsMap.put("timestamp", mMember.getTimestamp());
                paramsMap.put("userid", String.valueOf(mMember.getUid()));
                paramsMap.put("gameCode", PlatformContext.getGameCode());
                // The image name is the MD5 of the byte stream's string form, so identical
                // compressed bytes always produce the same name.
                paramsMap.put("imgName", EfunStringUtil.toMd5(bao.toString(), false));
                paramsMap.put("suffix", "jpg");
                paramsMap.put("group", "pfen");
                paramsMap.put("packageVersion", PlatformContext.getPackageVersion());
                paramsMap.put("language", mMember.getLanguage());
                paramsMap.put("imgStr", bstr);
                // This default is kept only if the package lookup below throws. Otherwise the next
                // put replaces it, because a HashMap keeps one value per key.
                paramsMap.put("gameVersion", "1.0");
                try {
                    // String.valueOf turns a null versionName into the text "null" instead of
                    // throwing.
                    paramsMap.put("gameVersion", String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                //构建POST请求
                EpdRequestCallback uploadCallback = new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String str) {
                        mView.stopUploadLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.optString("code");
                            // On code "1000" the view first receives the server's imgUrl for slot
                            // index, then the local URI to show in that same slot. Any other code
                            // leaves the slot unchanged.
                            if (code.equals("1000")) {
                                String imageUrl = jsonObject.optString("imgUrl");
                                // 将上传成功的图片URL传给View
                                mView.setImageUrl(imageUrl, index);
                                //将上传成功的图片 显示在界面上
                                mView.putImageToView(imageUri, index);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // The upload indicator is cleared on failure as well, matching the success
                        // path and the empty-image path.
                        mView.stopUploadLoading();
                        EfunLogUtil.logI("TAG", "请求失败");
                    }
                };
                EpdRequestBean uploadBean = new EpdRequestBean.Builder()
                        .url(PlatformContext.getPlatUrlMaps().get("efunImgUploadUrl") + "image_uploadByChar.shtml")
                        .params(paramsMap)
                        .callback(uploadCallback)
                        .build();
                EpdRequestClient.newCall(uploadBean, mContext, EpdRequestClient.EnumRequest.POST, false).execute();
            }
        };
        imageUploadThread.start();
    }

    /**
     * Sends the reply text and filePath, together with member and platform values, as a GET
     * request. On success it reloads the question and empties the input.
     */
    @Override
    public void commitQuestion(final int questionId, String replyName, String replyContent, String filePath) {
        mView.showLoading();
        //添加get请求参数
        HashMap<String, String> getParamsMap = new HashMap<String, String>();
        getParamsMap.put("tgppid", String.valueOf(questionId));
        getParamsMap.put("replyName", replyName);
        getParamsMap.put("replyContent", replyContent);
        getParamsMap.put("isPlayer", "player");
        getParamsMap.put("hasRead", "check");
        getParamsMap.put("fromType", PlatformContext.getFromType());
        // The icon parameter is always sent as an empty string.
        getParamsMap.put("icon", "");
        getParamsMap.put("filePath", filePath);
        getParamsMap.put("uid", String.valueOf(mMember.getUid()));
        getParamsMap.put("platform", PlatformContext.getArea());
        getParamsMap.put("version", PlatformContext.getVERSION());
        getParamsMap.put("packageVersion", PlatformContext.getPackageVersion());
        getParamsMap.put("language", mMember.getLanguage());
        // The sign and timestamp come from the member, the same pair that uploadImage sends as
        // signature and timestamp.
        getParamsMap.put("sign", mMember.getSign());
        getParamsMap.put("timestamp", mMember.getTimestamp());
        getParamsMap.put("gameCode", PlatformContext.getGameCode());

        //构建get请求
        EpdRequestCallback getCallback = new EpdRequestCallback() {
            @Override
            public void onSuccess(String str) {
                mView.stopLoading();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String code = jsonObject.optString("code");
                    if (code.equals("1000")) {
                        // The reload starts before the input is cleared. getQuestionDetail shows
                        // the loading indicator again right after the stopLoading above, and its
                        // own callback ends it.
                        getQuestionDetail(questionId);
                        mView.clearContentAndPic();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                EfunLogUtil.logI("返回值为null");
                mView.stopLoading();
            }
        };
        EpdRequestBean getBean = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "csreply_create.shtml")
                .params(getParamsMap)
                .callback(getCallback)
                .build();
        EpdRequestClient.newCall(getBean, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }

}
