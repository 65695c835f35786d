/*
 * Presenter for the personal center. It loads the member profile, builds the list of enabled
 * personal-center modules from the platform config, and changes the member's avatar. start()
 * fetches the member and caches it both in mMember and in PlatformContext. uploadImage and
 * updateIcon read uid, language and signature fields from mMember, so start() must run before
 * either of them. An avatar change takes two requests in sequence: the compressed picture is
 * uploaded, and only a reply with code "1000" passes the returned image URL on to updateIcon. Each
 * request shows the view's loading indicator, and each of its callbacks stops it.
 */
package epd.module.Person;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Common.view.CommonWebFr;
import epd.module.Person.message.PersonMessageContainFr;
import epd.module.Person.record.PersonRecordContainFr;
import epd.module.Person.security.PersonSafeContainFr;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.image.utils.PictureUtil;
import epd.utils.log.PlatformLogUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonContainPresenter implements PersonContainContract.Presenter{


    private Context mContext;
    private PersonContainContract.View mView;
    private Member mMember;
    /**
     * Module entries rebuilt by parseBaseModuleInfo. The same list instance is cleared, refilled
     * and handed to the view on every call, so anything holding it sees the new contents.
     */
    ArrayList<BaseModuleInfo> personModuleBeens = new ArrayList<>();

    public PersonContainPresenter(Context context,PersonContainContract.View view){
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
        // Whatever member PlatformContext already holds is used until the refresh answers.
        mMember = PlatformContext.getMember();
        mView.showLoading();
        PlatformContext.initMemberInfo(mContext, new EpdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                mView.stopLoading();
                Gson gson = new Gson();
                // The whole response body is parsed as a Member, which replaces both the local
                // copy and the shared one before the view is told to redraw.
                mMember = gson.fromJson(result,Member.class);
                PlatformContext.setMember(mMember);
                mView.afterLoadMember();
            }

            @Override
            public void onError() {
                // On failure the previously cached member stays in place, and the view is not told
                // to reload.
                mView.stopLoading();
                EfunLogUtil.logI("TAG","member 请求失败");
            }
        });
    }

    /**
     * 上传图片
     * URL: /image_uploadByChar.shtml
     */
    @Override
    public void uploadImage(final String iconUrl){
        mView.showLoading();
        // Compression and encoding run on a new thread. Only the empty-result path posts back to
        // the main looper explicitly.
        new Thread(){
            @Override
            public void run() {
                super.run();
                ByteArrayOutputStream b = PictureUtil.getCompressedBitmap(iconUrl,1920,1024*400);
                // An empty compression result ends the upload here; the loading indicator is
                // stopped on the main thread.
                if (b.size() == 0){
                    EfunLogUtil.logE("上传图片大小为0！！！");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mView.stopLoading();
                        }
                    });
                    return;
                }
                String imgStr = CommonUtil.byte2hex(b.toByteArray());
                HashMap maps = new HashMap<>();
                maps.put("signature", mMember.getSign());
                maps.put("timestamp", mMember.getTimestamp());
                maps.put("userid", String.valueOf(mMember.getUid()));
                maps.put("gameCode",PlatformContext.getGameCode());
                // The image name is the MD5 of the stream's toString(), which decodes the bytes
                // with the platform default charset, so identical compressed output yields the
                // same name.
                maps.put("imgName", EfunStringUtil.toMd5(b.toString(),false));
                maps.put("suffix","jpg");
                maps.put("group","pfen");
                maps.put("packageVersion",PlatformContext.getPackageVersion());
                maps.put("language", mMember.getLanguage());
                maps.put("imgStr", imgStr);
                // gameVersion starts as "1.0" and is then overwritten with the app's versionName.
                // If the package lookup throws, the "1.0" default is what gets sent.
                maps.put("gameVersion","1.0");
                try {
                    maps.put("gameVersion", String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0).versionName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The upload goes to the efunImgUploadUrl base from the platform URL map with the
                // script name appended. No separator is added between them, so the stored base has
                // to supply it.
                EpdRequestClient.newCall(new EpdRequestBean.Builder().
                        url(PlatformContext.getPlatUrlMaps().get("efunImgUploadUrl")+
                                "image_uploadByChar.shtml").
                        params(maps).
                        callback(new EpdRequestCallback() {
                            @Override
                            public void onSuccess(String result) {
                                mView.stopLoading();
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    // Only code "1000" counts as success. Any other code just ends
                                    // the loading with no message, and a reply that is not JSON
                                    // only prints a stack trace.
                                    if (obj.optString("code").equals("1000")){
                                        PlatformLogUtil.logI("上传成功");
                                        String imgUrl = obj.optString("imgUrl");
                                        // Starts the second request, which shows the loading
                                        // indicator again until the icon update answers.
                                        updateIcon(imgUrl);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {
                                mView.stopLoading();
                                EfunLogUtil.logI("TAG","请求失败");
                            }
                        })
                .build(),mContext,EpdRequestClient.EnumRequest.POST,false).execute( );
            }
        }.start();
    }

    /**
     * 解析个人中心模块配置
     */
    @Override
    public void parseBaseModuleInfo() {
        // Clearing first keeps repeated calls from appending duplicate tiles.
        personModuleBeens.clear();
        List<ConfigInfo.EpdresquetBean> epdresquetBeans = PlatformContext.getConfigInfo().getEpdresquet();

        for (ConfigInfo.EpdresquetBean bean:epdresquetBeans){
            // Only the open config entry with id "1" contributes, and its open children become
            // entries in config order. Example: children 1-2 (open), 1-5 (closed) and 1-9 (open)
            // give two tiles, the security container and a CommonWebFr carrying the URL of 1-9.
            if (bean.getId().equals("1") && bean.isIsOpen()){
                for (ConfigInfo.EpdresquetBean.SubListBeanX subBean:bean.getSubList()){
                    if (subBean.isIsOpen()){
                        // Ids 1-2, 1-3 and 1-4 map to native fragments and carry no URL. Every
                        // other id falls to the shared web fragment.
                        switch (subBean.getId()){
                            case "1-2":
                                BaseModuleInfo mPersonSafeModuleBeen = new BaseModuleInfo(subBean.getName(), PersonSafeContainFr.class.getName(),subBean.getId());
                                mPersonSafeModuleBeen.setIcon(subBean.getIcon());
                                personModuleBeens.add(mPersonSafeModuleBeen);
                                break;
                            case "1-3":
                                BaseModuleInfo mPersonMsgModuleBeen = new BaseModuleInfo(subBean.getName(), PersonMessageContainFr.class.getName(),subBean.getId());
                                mPersonMsgModuleBeen.setIcon(subBean.getIcon());
                                personModuleBeens.add(mPersonMsgModuleBeen);
                                break;
                            case "1-4":
                                BaseModuleInfo mPersonRecordModuleBeen = new BaseModuleInfo(subBean.getName(), PersonRecordContainFr.class.getName(),subBean.getId());
                                mPersonRecordModuleBeen.setIcon(subBean.getIcon());
                                personModuleBeens.add(mPersonRecordModuleBeen);
                                break;
                            default:
                                //通用的webview
                                BaseModuleInfo moduleInfo = new BaseModuleInfo(subBean.getName(),CommonWebFr.class.getName(),subBean.getId());
                                moduleInfo.setIcon(subBean.getIcon());
                                moduleInfo.setUrl(subBean.getUrl());
                                personModuleBeens.add(moduleInfo);
                                break;
                        }
                    }
                }
            }
        }

        // The view gets this same list instance and is then told to redraw the grid.
        mView.setBaseModuleInfo(personModuleBeens);
        mView.refreshGridView();
    }

    /**
     * 更新用户icon
     * URL: /member_updateIcon.shtml
     */
    public void updateIcon(final String iconUrl){

        mView.showLoading();
        HashMap maps = new HashMap<>();
        // The user is identified by uid plus the fixed platform value "sea". Unlike the upload,
        // this request sends no signature or timestamp.
        maps.put("uid", String.valueOf(mMember.getUid()));
        maps.put("platform", "sea");
        maps.put("icon", iconUrl);
        maps.put("language", mMember.getLanguage());
        // Sent to the efunPlatformPreferredUrl base. This call uses the overload without the extra
        // boolean that the upload passes.
        EpdRequestClient.newCall(new EpdRequestBean.Builder().
                url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl")+
                        "member_updateIcon.shtml").
                params(maps).
                        callback(new EpdRequestCallback() {
                                     @Override
                                     public void onSuccess(String result) {
                                         mView.stopLoading();
                                         try {
                                             JSONObject obj = new JSONObject(result);
                                             if (obj.optString("code").equals("1000")){
                                                 PlatformLogUtil.logI("更新成功");
                                                 // The view shows the new icon URL only after code
                                                 // "1000". Any other code leaves the old icon in
                                                 // place.
                                                 mView.refreshMemberIcon(iconUrl);
                                             }
                                         } catch (JSONException e) {
                                             e.printStackTrace();
                                         }
                                     }

                                     @Override
                                     public void onError() {
                                         mView.stopLoading();
                                         EfunLogUtil.logI("TAG","请求失败");
                                     }
                                 }
                        ).build(),mContext,EpdRequestClient.EnumRequest.POST).execute( );
    }
}
