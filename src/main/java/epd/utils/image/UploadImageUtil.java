/*
 * Uploads a local image to the platform's image server and reports the URL of the stored image.
 * uploadImage compresses the file on a background thread and hex-encodes the bytes. It fills a
 * parameter map from the current Member and PlatformContext and sends it as a POST without
 * encryption through EpdRequestClient. The server's JSON reply becomes success or fail on
 * UploadImageCallback.
 */
package epd.utils.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.image.utils.PictureUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageUtil {



    /**
     * Work runs on a new thread, so compression and hex encoding never block the caller. The
     * callback may be null. If it is set, it receives exactly one result.
     */
    public static void uploadImage(final Context cxt, final String imagePath, final UploadImageCallback callback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ByteArrayOutputStream baos = PictureUtil.getCompressedBitmap(imagePath, 1920, 400 * 1024);

                // An empty result ends the upload here; fail is called on the main thread.
                if (baos.size() == 0) {
                    EfunLogUtil.logE("上传图片大小为0！！！");
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.fail();
                            }
                        });
                    }
                    return;
                }

                // With no member set, a new blank Member is used, so the request is still sent
                // with whatever sign, timestamp, uid and language it holds by default.
                Member nowMember = PlatformContext.getMember();

                if (nowMember == null) {
                    nowMember = new Member();
                }

                String signature = nowMember.getSign();

                String newTimestamp = nowMember.getTimestamp();

                String newUid = String.valueOf(nowMember.getUid());

                String newGameCode = PlatformContext.getGameCode();

                // baos.toString() decodes the compressed bytes with the platform default charset,
                // and that string is what gets hashed into the image name.
                String imgName = EfunStringUtil.toMd5(baos.toString(), false);

                // The whole image travels as a hex string, which doubles its size: a 1,000-byte
                // image becomes 2,000 characters.
                String imgStr = CommonUtil.byte2hex(baos.toByteArray());

                // Fallback value, kept only if the package lookup below fails.
                String gameVersion = "1.0";



                String language = nowMember.getLanguage();

                Map<String, String> params = new HashMap<>();
                params.put("signature", signature);
                params.put("timestamp", newTimestamp);
                params.put("userid", newUid);
                params.put("gameCode", newGameCode);
                params.put("imgName", imgName);
                params.put("suffix", "jpg");
                params.put("group", "pfen");
                params.put("packageVersion", PlatformContext.getPackageVersion());
                params.put("language", language);
                params.put("imgStr", imgStr);
                params.put("gameVersion", gameVersion);

                try {
                    // Looks up this app's own package, with flags 0, only to read versionName into
                    // the gameVersion entry.
                    PackageInfo packageInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
                    gameVersion = packageInfo.versionName;
                    params.put("gameVersion",gameVersion);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The URL is the base stored under "efunImgUploadUrl" with the upload path
                // appended. needEncrypt is false, and execute() starts the task that newCall
                // returns.
                EpdRequestClient.newCall(new EpdRequestBean.Builder()
                        .url(PlatformContext.getPlatUrlMaps().get("efunImgUploadUrl") + "image_uploadByChar.shtml")
                        .params(params)
                        .callback(new EpdRequestCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // Success requires JSON that parses and has a code field of
                                // exactly "1000". Any other code, a missing field or a parse error
                                // falls through to fail(), so each reply produces one callback.
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.optString("code").equals("1000")) {
                                        String imgUrl = jsonObject.optString("imgUrl");
                                        if (callback != null) {
                                            callback.success(imgUrl);
                                            return;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Also reached after a "1000" reply when no callback is set, where
                                // both null checks turn the reply into a no-op.
                                if (callback != null) {
                                    callback.fail();
                                }

                            }

                            @Override
                            public void onError() {
                                EfunLogUtil.logI("TAG", "请求失败");
                                if (callback != null) {
                                    callback.fail();
                                }
                            }
                        }).build(),cxt, EpdRequestClient.EnumRequest.POST,false).execute();
            }
        }.start();
    }


    /**
     * Receives the outcome of uploadImage: success with the server's imgUrl, or fail for an empty
     * image, a failed request or a rejected reply.
     */
    public interface UploadImageCallback {
         void success(String imgUrl);
         void fail();
    }

}
