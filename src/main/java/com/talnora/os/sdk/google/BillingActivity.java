/*
 * Google Play purchase screen on BaseBillActivity, shown fullscreen and immersive. Its overridden
 * hooks do three jobs. initGoogleOrderBean fills an order from the EfunPayEntity passed in the
 * intent and starts the purchase for its product id. initEfunPayErrorMessage swaps in localized
 * error texts for two market codes, and initPay replaces the payment URLs with the dynamically
 * configured ones when they are available.
 */
package com.talnora.os.sdk.google;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.log.EfunLog;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.googlepay.BaseBillActivity;
import com.talnora.googlepay.bean.EfunPayError;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import java.io.Serializable;

public class BillingActivity extends BaseBillActivity {

    //物品支付时传过来的信息
    public static final String KEY_EFUN_PAY_ENTITY = "efunPayEntity";
    /**
     * There is one bean per activity instance, and initGoogleOrderBean fills and returns this same
     * object, so values from an earlier call stay unless they are overwritten.
     */
    GoogleOrderBean orderBean = new GoogleOrderBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setFullScreen runs after the base onCreate, so its window flags are applied on top of
        // whatever the base set up.
        super.onCreate(savedInstanceState);
        //全屏显示
        setFullScreen();

    }

    /**
     * 全屏显示
     */
    private void setFullScreen(){
        // Removing the title and setting FLAG_FULLSCREEN hide the status bar even on versions
        // where the branch below is skipped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // KITKAT is API 19, so this branch runs on API 20 and up. IMMERSIVE_STICKY lets the
            // user swipe the bars in for a moment while the layout stays fullscreen.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            );
            // Whenever the system bars change visibility, the listener applies the same flags
            // again to bring back immersive mode; the visibility value itself is only logged.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            EfunLogUtil.logD("efun visibility",""+visibility);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                );
                            }
                        }
                    });
        }
    }

    @Override
    protected void initEfunPayErrorMessage(EfunPayError efunPayError) {
        super.initEfunPayErrorMessage(efunPayError);
        // Only market codes "AE" and "GB" get localized overrides. For any other code, or null,
        // the messages from the base implementation stay.
        String payCode = EfunConfigUtil.getMarketCodeConfig(this);
        if ("AE".equals(payCode) || "GB".equals(payCode)) {
            String local = EfunResConfiguration.getSDKLanguageLower(this);
            EfunLogUtil.logD("SDK language:" + local);
            // Each resource name is the lower-case SDK language plus a fixed suffix, so for
            // language "en" the three lookups are en_efunGoogleStoreError,
            // en_efunGoogleServerError and en_efunGoogleBuyFailError.
            String googleStoreErrorName = local + "_efunGoogleStoreError";
            String googleServerErrorName = local + "_efunGoogleServerError";
            String googleBuyFailErrorName = local + "_efunGoogleBuyFailError";
            String googleStoreError = EfunResourceUtil.findStringByName(this, googleStoreErrorName);
            String googleServerError = EfunResourceUtil.findStringByName(this, googleServerErrorName);
            String googleBuyFailError = EfunResourceUtil.findStringByName(this, googleBuyFailErrorName);
            EfunLogUtil.logI(googleServerError + "|" + googleStoreError + "|" + googleBuyFailError);
            // A message is replaced only when its string is found and not blank, so a language
            // that lacks one key keeps the base text for that message alone.
            if (googleStoreError != null && googleStoreError.trim().length() > 0) {
                efunPayError.setEfunGoogleStoreError(googleStoreError);
            }
            if (googleServerError != null && googleServerError.trim().length() > 0) {
                efunPayError.setEfunGoogleServerError(googleServerError);
            }

            if (googleBuyFailError != null && googleBuyFailError.trim().length() > 0) {
                efunPayError.setEfunGoogleBuyFailError(googleBuyFailError);
            }
            EfunLogUtil.logI("efunPayError:" + efunPayError.toString());
        }
    }

    @Override
    protected GoogleOrderBean initGoogleOrderBean() {
        EfunLogUtil.logI("execute initOrderBean");
        //物品支付时传过来的信息
        Serializable serializableExtra = getIntent().getSerializableExtra(KEY_EFUN_PAY_ENTITY);
        // If the extra is missing or of another type, no field is filled and no purchase starts,
        // and the bean is returned as it stands.
        if (null != serializableExtra && serializableExtra instanceof EfunPayEntity) {
            EfunPayEntity payEntity = (EfunPayEntity) serializableExtra;
            EfunLog.getInstance().log(this,"开始储值流程",payEntity.toString());
            orderBean.setUserId(payEntity.getUserId());
            // creditId and roleId both take the entity's role id.
            orderBean.setCreditId(payEntity.getRoleId());
            orderBean.setRoleId(payEntity.getRoleId());
            orderBean.setServerCode(payEntity.getServerCode());
            orderBean.setSku(payEntity.getProductId());
            orderBean.setEfunLevel(payEntity.getRoleLevel());
            orderBean.setEfunRole(payEntity.getRoleName());
            orderBean.setPayFrom(payEntity.getPayFrom());
            orderBean.setRemark(payEntity.getRemark());
            String language = EfunResConfiguration.getSDKLanguage(this);
            orderBean.setLanguage(language);
            //增加支付方式类型参数
            String payType = getIntent().getStringExtra("payType");
            // payType and activityCode come from separate string extras and are set only when
            // non-empty; otherwise the bean keeps its earlier values.
            if (!TextUtils.isEmpty(payType)){
                orderBean.setPayType(payType);
            }
            //活动码
            String activityCode = getIntent().getStringExtra("activityCode");
            if (!TextUtils.isEmpty(activityCode)){
                orderBean.setActivityCode(activityCode);
            }
            //发起谷歌购买
            startPurchaseWithoutDialog(payEntity.getProductId());
        }
        // Also logs when no entity was found. The language shown here is read again from the
        // configuration, not from the bean.
        EfunLogUtil.logI("userId: " + orderBean.getUserId() + ", creditId: " + orderBean.getCreditId() + ", serverCode: " + orderBean.getServerCode()
                + ", paramSku:" + orderBean.getSku() + ", level:" + orderBean.getEfunLevel() + ", role:" + orderBean.getEfunRole() + ", remark:"
                + orderBean.getRemark() + ", language  " + EfunResConfiguration.getSDKLanguage(this) + ", payType:" + orderBean.getPayType()
                +", activityCode:"+ orderBean.getActivityCode());
        return orderBean;
    }

    @Override
    protected WebOrderBean initWebOrderBean() {
        return null;
    }

    @Override
    protected void initPay() {
        super.initPay();
        // Runs after super.initPay, so these URLs override any set there; with no UrlBean the base
        // values remain.
        UrlBean bean = EfunDynamicUrl.getUrlBean(this);
        if (bean != null){
            setPayPreferredUrl(bean.getEfunPayPreferredUrl());
            setPaySpareUrl(bean.getEfunPaySpareUrl());
        }
    }
}
