/*
 * Runs a test-mode data-collection flow. It starts only on a device that has one of three role
 * packages installed. getActionKey fetches an action key over HTTP and shows it in a confirm
 * dialog. Confirming turns on EfunSDKData.isOpen, loads the parameter-name arrays, copies the key
 * to the clipboard and then checks the manifest and the config parameters. The submit overloads
 * and the pay reporters build a JSON body with ParamsBuilder and send it through requestPost,
 * which only sends from the main thread and shows the server's verdict. State is shared through
 * static fields of ParamsBuilder, Constant and EfunSDKData, so the key must be fetched and
 * confirmed before submitPay or submitThirdPay record anything.
 */
package com.talnora.sdkdata.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunRequestAsyncTask;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.callback.EfunGetActionKeyListener;
import com.talnora.sdkdata.constants.Constant;
import com.talnora.sdkdata.entity.params.ParamsBuilder;
import com.talnora.sdkdata.util.AndroidManifestCheckUtil;
import com.talnora.sdkdata.util.HintDialog;
import com.talnora.sdkdata.util.HintToast;
import com.talnora.sdkdata.util.ParamUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *SDKData具体实现,此类设计为单例模式
 */
public class SDKDataManager {
    /**
     * Volatile so that double-checked locking hands other threads a fully constructed instance and
     * never a half-built one.
     */
    private volatile static SDKDataManager instance;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating their own instance.
     */
    public static SDKDataManager getInstance() {
        if (instance == null) {
            synchronized (SDKDataManager.class) {
                if (instance == null) {
                    instance = new SDKDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取actionkey并打开SDKData主开关,需要异步请求
     * @param context
     */
    public void getActionKey(final Context context) {
        // The role is resolved before any request, so the GET only runs on a device with a role
        // package installed. An empty role closes the switch at once in the else branch.
        final String role = checkRole(context);
        if (!TextUtils.isEmpty(role)) {
            // The GET runs in doInBackground, and its result is handled in onPostExecute once the
            // task started by asyncExcute finishes.
            new EfunRequestAsyncTask() {
                @Override
                protected String doInBackground(String... params) {
                    // The endpoint is read from the string resource efunSdkDataActionKeyUrl, so
                    // each build can point it elsewhere through resources.
                    String requestUrl = EfunResourceUtil.findStringByName(context, "efunSdkDataActionKeyUrl");
                    EfunLogUtil.logI("efunSdkData", "requestUrl:" + requestUrl);
                    String resp = HttpRequest.get(requestUrl);
                    return resp;
                }

                @Override
                protected void onPostExecute(String s) {
                    EfunLogUtil.logI("efunSdkData", "response:" + s);
                    // The raw response body becomes the action key. The role and a timestamp are
                    // stored beside it in static ParamsBuilder fields that later builderPost calls
                    // read.
                    ParamsBuilder.ACTION_KEY = s;
                    ParamsBuilder.ROLE = role;
                    ParamsBuilder.TIME = System.currentTimeMillis();
                    // A null or empty response leaves the switch off and shows no dialog.
                    if (!TextUtils.isEmpty(ParamsBuilder.ACTION_KEY)) {
                        showActionKey(context);
                    }else{
                        EfunSDKData.isOpen = false;
                    }
                }
            }.asyncExcute();
        }else{
            EfunSDKData.isOpen = false;
        }
    }

    /**
     * 获取actionkey并打开SDKData主开关,需要异步请求
     * @param context
     */
    public void getActionKeyCn(final Context context,final EfunGetActionKeyListener mGetActionKeyListener) {
        // Follows the same fetch as getActionKey. On confirmation it hands control to the listener
        // instead of copying the key and running the checks. The listener may be null.
        final String role = checkRole(context);
        if (!TextUtils.isEmpty(role)) {
            new EfunRequestAsyncTask() {
                @Override
                protected String doInBackground(String... params) {
                    String requestUrl = EfunResourceUtil.findStringByName(context, "efunSdkDataActionKeyUrl");
                    EfunLogUtil.logI("efunSdkData", "requestUrl:" + requestUrl);
                    String resp = HttpRequest.get(requestUrl);
                    return resp;
                }

                @Override
                protected void onPostExecute(String s) {
                    EfunLogUtil.logI("efunSdkData", "response:" + s);
                    ParamsBuilder.ACTION_KEY = s;
                    ParamsBuilder.ROLE = role;
                    ParamsBuilder.TIME = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(ParamsBuilder.ACTION_KEY)) {
                        showActionKeyCn(context,mGetActionKeyListener);
                    }else{
                        EfunSDKData.isOpen = false;
                    }
                }
            }.asyncExcute();
        }else{
            EfunSDKData.isOpen = false;
        }
    }
    /**
     * 显示actionKey确认框,确认或取消的结果通过回调通知
     * @param context
     * @param mGetActionKeyListener
     */
    private void showActionKeyCn(final Context context,final EfunGetActionKeyListener mGetActionKeyListener){
        // Confirm turns the switch on and loads the parameter-name arrays before telling the
        // listener. Cancel turns the switch off and tells the listener.
        new HintDialog(context).show("是否开启测试模式\naction_key:" + ParamsBuilder.ACTION_KEY, new HintDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                EfunSDKData.isOpen = true;
                // The English and Chinese name arrays are loaded only on confirm, so the Constant
                // fields keep their earlier values until the user accepts.
                Constant.EN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "en_params_name"));
                Constant.CN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context,"cn_params_name"));
                if(mGetActionKeyListener!=null){
                    mGetActionKeyListener.onConfirm();
                }
            }
        }, new HintDialog.OnCancelListener() {
            @Override
            public void OnCancel() {
                EfunSDKData.isOpen = false;
                if(mGetActionKeyListener!=null){
                    mGetActionKeyListener.onCancel();
                }
            }
        });
    }

    /**
     * 获取actionKey后显示，后续调用copy方法以及提交配置参数
     * @param context
     */
    private void showActionKey(final Context context){
        // Confirm leads to copy, which in turn runs the manifest check and the config-parameter
        // check. Cancel only turns the switch off.
        new HintDialog(context).show("是否开启测试模式\naction_key:" + ParamsBuilder.ACTION_KEY, new HintDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                EfunSDKData.isOpen = true;
                Constant.EN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "en_params_name"));
                Constant.CN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context,"cn_params_name"));
                copy(context);
            }
        }, new HintDialog.OnCancelListener() {
            @Override
            public void OnCancel() {
                EfunSDKData.isOpen = false;
            }
        });
    }

    @SuppressLint("NewApi")
    private void copy(Context context) {
        // Chooses the clipboard API by SDK level. The newer path stores a ClipData labelled
        // action_key, and the older path sets plain text on the legacy clipboard.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("action_key", ParamsBuilder.ACTION_KEY));
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(ParamsBuilder.ACTION_KEY);
        }
        HintToast.makeToast("action_key已经复制到剪切板", context).show();
        // direct is true here, so a passing manifest check is also reported to the server. The
        // config parameters are then checked and submitted. Both results go through requestPost.
        checkAndroidManifest(context,true);
        checkConfigParmas(context);
    }

    /**
     * 提交SDK方法的传入参数,如果在主线程中调用
     * @param context
     * @param params 方法传入的参数.如果是多个参数,转换为json串
     * @param moduleNames 模块方法资源id数组
     * @param module	        sdk模块
     * @param isRequire     此参数是否强制要求
     * @param error     错误原因
     */
        public void submit(final Context context, Object params,
                String[] moduleNames, String module, boolean isRequire,String error) {
            // parseJsonStr uses moduleNames[0] as the key for turning params into a JSONArray, so
            // moduleNames needs at least one element. This overload always sends isGameConfig
            // false and code 1000.
            JSONArray listArray =  ParamUtils.parseJsonStr(moduleNames[0],params);
            JSONObject jsonObject = ParamsBuilder.builderPost(context, moduleNames, module, isRequire,
                    error, listArray, false, "1000");
            requestPost(context, EfunResourceUtil.findStringByName(context, "efunSdkDataSaveUrl"), jsonObject);
        }

    /**
     * 提交SDK方法的传入参数,如果在主线程中调用
     * @param context
     * @param params 方法传入的参数.如果是多个参数,转换为json串
     * @param moduleNames 模块方法资源id数组
     * @param module	        sdk模块
     * @param isRequire     此参数是否强制要求
     * @param error     错误原因
     * @param isGameConfig 参数是否为配置
     * @param code 执行SDK过程中的返回码
     */
        public void submit(final Context context, Object params,
                String[] moduleNames, String module, boolean isRequire,String error,boolean isGameConfig,String code) {
            // Same as the previous overload, except that the caller chooses the config flag and
            // the result code.
            JSONArray listArray =  ParamUtils.parseJsonStr(moduleNames[0],params);
            JSONObject jsonObject = ParamsBuilder.builderPost(context, moduleNames, module, isRequire,
                    error, listArray, isGameConfig, code);
            requestPost(context, EfunResourceUtil.findStringByName(context, "efunSdkDataSaveUrl"), jsonObject);
        }

        /**
         * 提交SDK方法的传入参数,如果在主线程中调用
         * @param context
         * @param paramsArray 方法传入的参数.如果是多个参数,转换为json串
         * @param moduleNames 模块方法资源id数组
         * @param module	        sdk模块
         * @param isRequire     此参数是否强制要求
         * @param error     错误原因
         * @param isGameConfig 参数是否为配置
         * @param code 执行SDK过程中的返回码
         */
        public void submit(final Context context, JSONArray paramsArray,
                String[] moduleNames, String module, boolean isRequire,String error,boolean isGameConfig,String code) {
            // Takes an already-built JSONArray and skips parseJsonStr. checkConfigParmas uses this
            // form.
            JSONObject jsonObject = ParamsBuilder.builderPost(context, moduleNames, module, isRequire,
                    error, paramsArray, isGameConfig, code);
            requestPost(context, EfunResourceUtil.findStringByName(context, "efunSdkDataSaveUrl"), jsonObject);
        }

        private void submitConfig(Context context,String configValue,String code){
            // The pair holds a key and the string resource looked up under that same name.
            // configValue serves both as the error text and as the input to builderGameConfig. The
            // submission is sent as module "other" and marked not required.
            String[] moduleNames = {"gameConfig",EfunResourceUtil.findStringByName(context, "gameConfig")};
            submit(context, ParamsBuilder.builderGameConfig(context, configValue), moduleNames, "other", false, configValue, true, code);
        }

    /**
     * 提交支付回调的信息
     * @param context
     * @param params
     * @param efunWalletBean
     */
    public void submitPay(Context context,Object params,EfunWalletBean efunWalletBean){
        // Nothing is built or sent unless the switch was opened by a confirmed action key.
        EfunLogUtil.logI("efunSdkData", "submitPay");
        if (EfunSDKData.isOpen) {
            // Both stay empty when efunWalletBean is null, so the submission still goes out, with
            // an empty code and message.
            String code = "";
            String msg = "";
            if (efunWalletBean != null) {
                EfunLogUtil.logI("efunSdkData","錯誤原因:" + efunWalletBean.getErrorDesc());
                // Success gives 1000 with the order id. errorType 1 gives 1001, a failure to
                // create the order. Any other failure gives 1002 with the description and the
                // order id. For example, errorType 2 with description "x" yields code 1002.
                if (efunWalletBean.isPurchaseSuccess()) {
                    msg = "支付成功:订单号："+efunWalletBean.getEfunOrderId();
                    code = "1000";
                } else {
                    if (efunWalletBean.getErrorType() == 1) {
                        msg = "創單失敗:"+efunWalletBean.getErrorDesc() ;
                        code = "1001";
                    }else{
                        msg = "支付失敗:" +efunWalletBean.getErrorDesc() +"\n订单号："+efunWalletBean.getEfunOrderId();
                        code = "1002";
                    }
                }
            }
            String[] moduleNames = {"pay",EfunResourceUtil.findStringByName(context, "pay")};
            // Pay results are sent as module "main", required, and not as game config.
            submit(context, params, moduleNames, "main", true, msg, false, code);
        }
    }

        /**
         * 提交第三方支付回调的信息,包括创单回调,支付回调
         * @param context
         * @param efunPayEntity
         * @param code 返回码
         * @param msg 信息
         * @param payStatus  "efun"=>表示创单失败,另外失败一律表示支付失败
         */
        public void submitThirdPay(Context context,EfunPayEntity efunPayEntity,String code,String msg,String payStatus) {
            EfunLogUtil.logI("efunSdkData", "submitThirdPay");
            if (EfunSDKData.isOpen) {
                // The type text comes from string concatenation with the pay type, so together
                // with payStatus it gates the submission.
                String type = efunPayEntity.getPayType()+"";
                EfunLogUtil.logI("efunSdkData", "錯誤原因:" + msg);
                String c = "";
                if(EfunStringUtil.isNotEmpty(type)&&EfunStringUtil.isNotEmpty(payStatus)){
                    // payStatus "efun" maps to 1001, a creation failure. Any other non-empty
                    // status maps to 1002. The caller's code and msg are folded into the message.
                    // For example, status "x", type text "3", code "e1" and msg "m" give the
                    // payment-failure prefix followed by 支付類型=3,code=e1,msg=m, with c set to 1002.
                    if (payStatus.equals("efun")) {
                        msg = "創單失敗:"+"支付類型="+type+",code="+code+",msg="+msg;
                        c = "1001";
                    }else{
                        msg = "支付失敗:"+"支付類型="+type+",code="+code+",msg="+msg;
                        c = "1002";
                    }
                    if(EfunStringUtil.isNotEmpty(efunPayEntity.getPayType().toString())){
                        // The resource name is "pay_" plus the pay type's text, so type text "3"
                        // looks up pay_3. The whole entity is passed as params.
                        String resoureID = "pay_" + efunPayEntity.getPayType().toString();
                        String[] moduleNames = {resoureID,EfunResourceUtil.findStringByName(context, resoureID)};

                        submit(context, efunPayEntity, moduleNames, "main", true, msg, false, c);
                    }
                }

            }
        }

        /**
         * @param context
         * @return 检测到的角色,未安装对应的efun应用时返回空串
         */
        private String checkRole(Context context) {
            // Packages are checked in a fixed order and the first match wins. With both the pm and
            // cp packages installed, the role is "pm".
            if (checkApkExist(context, "com.talnora.it")) {
                return "it";
            } else if (checkApkExist(context, "com.talnora.pm")) {
                return "pm";
            } else if (checkApkExist(context, "com.talnora.cp")) {
                return "cp";
            }
            return "";
        }

        /**
         * 检测游戏中是否正确配置efunAndroidManifest
         * @param context
         */
        public void checkAndroidManifest(Context context){
		// The public entry point runs only on a role device and passes direct false, so a passing
		// result is not reported to the server.
		String role = checkRole(context);
		if(!TextUtils.isEmpty(role)){
                checkAndroidManifest(context,false);
		}
        }

        /**
         * @param context
         * @param direct true表示配置检测通过时也向服务器提交配置结果
         */
        private void checkAndroidManifest(final Context context,boolean direct) {
            // Seven string arrays from resources list the expected components, permissions,
            // features, metadata and providers. checkAllConfig returns a map from each failing
            // entry to a status code.
            String[] activityNames = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "activity"));
            String[] receiverNames = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "receiver"));
            String[] serviceNames = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "service"));
            String[] permissionNames = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "uses_permission"));
            String[] featureNames = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "uses_feature"));
            String[] metadataNames = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "metadata"));
            String[] providerNames = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "provider"));
            LinkedHashMap<String, Integer> checkAllConfig = AndroidManifestCheckUtil
                    .getInstance().checkAllConfig(context, activityNames,
                            receiverNames, serviceNames, permissionNames,
                            featureNames, metadataNames,providerNames);
            StringBuilder lackValues = new StringBuilder();
            StringBuilder matchValues = new StringBuilder();
            StringBuilder featureValue = new StringBuilder();
            StringBuilder themeValues = new StringBuilder();
            // Only missing entries are numbered. Two missing entries produce lines "1." and "2.".
            int lackCount = 0;
            if(checkAllConfig!=null&&checkAllConfig.size()>0){
                //检测到有不通过的配置条目
                for (Map.Entry<String, Integer> configEntry : checkAllConfig
                        .entrySet()) {
                    EfunLogUtil.logD("component name --> " + configEntry.getKey());
                    EfunLogUtil.logD("component value --> "+ configEntry.getValue());
                    // The section headings below give the meanings: -1 is missing, -2 is a screen
                    // orientation mismatch, -3 is a uses_feature set to true, and -4 is a
                    // configured theme. Any other value is logged but otherwise ignored.
                    switch (configEntry.getValue()) {
                        case -1:
                            lackValues
                                    .append("   ")
                                    .append(++lackCount)
                                    .append(".\t")
                                    .append(configEntry.getKey().toString())
                                    .append(";\n");
                            break;
                        case -2:
                            matchValues.append(configEntry.getKey().toString())
                                    .append(";\n ");
                            break;
                        case -3:
                            featureValue.append(configEntry.getKey().toString())
                                    .append(";\n ");
                            break;
                        case -4:
                            themeValues.append(configEntry.getKey().toString())
                                    .append(";\n ");
                            break;
                    }
                }
                // Sections are appended in the order missing, feature, orientation, theme. An
                // empty section adds no heading.
                final StringBuilder msg = new StringBuilder();
                if (!TextUtils.isEmpty(lackValues.toString())) {
                    msg.append("欠缺的配置:\n" + lackValues.toString());
                }
                if (!TextUtils.isEmpty(featureValue.toString())) {
                    msg.append("\nuses_feature值为true:\n"
                            + featureValue.toString());
                }
                if (!TextUtils.isEmpty(matchValues.toString())) {
                    msg.append("\n屏幕方向与游戏不符:\n" + matchValues.toString());
                }
                if (!TextUtils.isEmpty(themeValues.toString())) {
                    msg.append("\n配置了theme:\n" + themeValues.toString());
                }
                // On failure a dialog shows the findings. The server is told, with code 1001, only
                // after the user confirms. No cancel listener is passed.
                if(EfunStringUtil.isNotEmpty(msg.toString())){
                    //服务器记录一下错误配置信息
                    new HintDialog(context).show(
                            msg.toString(),
                            new HintDialog.OnConfirmListener() {
                                @Override
                                public void OnConfirm() {
                                    submitConfig(context,msg.toString(),"1001");
                                }
                            }, null);
                }else{
                    //提交配置信息
                    if(direct){
                        // Reached when every entry in the map carried an unrecognised value, so
                        // msg is empty and the check counts as passed.
                        submitConfig(context,"配置检测通过","1000");
                    }
                }
            }else{
                // A null or empty map means no entry failed. It is reported only when direct is
                // true.
                if(direct){
                    submitConfig(context,"配置检测通过","1000");
                }
            }
        }
        /**
         * @param mContext
         * 检测SDK需要配置的参数配置状态,如果检测通过,记录配置成功;如果检测不通过,记录配置失败.
         */
        private void checkConfigParmas(final Context mContext){
		// The role is checked again here, so nothing is sent on a device without a role package.
		String role = checkRole(mContext);
            if(!TextUtils.isEmpty(role)){
                // Each name in config_params is the name of a string resource. Its value is added
                // to one JSONObject under that name and written as a readable name/value block
                // into msg.
                String[] configNames = mContext.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, "config_params"));
                if(configNames!=null){
                    StringBuilder msg = new StringBuilder();
                    boolean isPass = true;
                    JSONArray paramsArray = new JSONArray();
                    JSONObject paramsObject = new JSONObject();
                    for(String configParam:configNames){
                        if(EfunStringUtil.isNotEmpty(configParam)){
                            try {
                                paramsObject.put(configParam, EfunResourceUtil.findStringByName(mContext, configParam));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msg.append("\n"+configParam+":\n  "+EfunResourceUtil.findStringByName(mContext, configParam)+"\n");
                        }else{
                            // An empty name marks the whole check as failed (code 1001), but the
                            // loop goes on so the other values are still collected.
                            isPass = false;
                        }
                    }
                    // All values share one object inside a one-element array. requestPost reads
                    // that element back as params[0] to show the user what was sent.
                    paramsArray.put(paramsObject);
                    String[] moduleNames = {"gameConfigParmas",EfunResourceUtil.findStringByName(mContext, "gameConfigParmas")};
                    if(isPass){
                        submit(mContext, paramsArray, moduleNames, "other", false, msg.toString(), true, "1000");
                    }else{
                        submit(mContext, paramsArray, moduleNames, "other", false, msg.toString(), true, "1001");
                    }
                }
            }
        }

        /**
         * @param context
         * @param url
         * @param jsonObject
         * 发送JSONObject请求
         */
        private void requestPost(final Context context,final String url, final JSONObject jsonObject) {
            EfunLogUtil.logI("efunSdkData", url+jsonObject.toString());
            // Sends only when called on the main thread. Otherwise isMainLooper shows a warning
            // dialog and nothing is posted.
            if (isMainLooper(context)) {
                EfunLogUtil.logI("efunSdkData", "requestPost:");
                new EfunRequestAsyncTask() {

                    @Override
                    protected String doInBackground(String... params) {
                        EfunLogUtil.logI("efunSdkData", "doInBackground:");
                        // The JSON body is posted to the given URL, and the response text is
                        // handed to onPostExecute.
                        String responseStr = HttpRequest.postJsonObject(
                                url, jsonObject);
                        return responseStr;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        EfunLogUtil.logI("efunSdkData", "response:" + result);
                        String submitParam = "";
                        try {
                            // The first element of the body's params array is the submitted
                            // payload, echoed in the result dialog. A JSONException leaves it
                            // empty.
                            submitParam = jsonObject.optJSONArray("params").get(0).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // An unparseable response is only printed. An empty code shows
                            // nothing, and any code not handled below is ignored.
                            JSONObject resultObj = new JSONObject(result);
                            String code = resultObj.optString("code");
                            JSONArray list = resultObj.optJSONArray("list");
                            String message = resultObj.optString("message");
                            String roleInfo = resultObj.optString("roleInfo");
                            if (TextUtils.isEmpty(code)) {

                            } else if (code.equals("1000")) {
                                // Code 1000 shows the server message in a dialog.
                                showInfoWithType(context, message, false);
                            } else if(code.equals("1001")){
                                // For 1001, and likewise for 1002, a dialog appears only when
                                // roleInfo is present. It shows the submitted parameters followed
                                // by roleInfo and the server message.
                                if (!TextUtils.isEmpty(roleInfo)) {
                                    roleInfo = roleInfo + "\n" + message;
                                    message = "厂商传入参数：\n" + submitParam + "\n\n参数验证结果：\n" + roleInfo;
                                    showInfoWithType(context, message, false);
                                }
                            }else if (code.equals("1002")) {
                                if (!TextUtils.isEmpty(roleInfo)) {
                                    roleInfo = roleInfo + "\n" + message;
                                    message = "厂商传入参数：\n" + submitParam + "\n\n参数验证结果：\n" + roleInfo;
                                    showInfoWithType(context, message, false);
                                }
                            }else if (code.equals("1004")) {
                                // Code 1004 is shown as a toast instead of a dialog.
                                showInfoWithType(context, message, true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.asyncExcute();
            }
        }

        /**
         * @param message
         * @param isToast
         *把信息显示出来
         */
        private void showInfoWithType(Context context, String message, boolean isToast) {
            // An empty message shows nothing. The dialog's confirm listener does nothing more.
            if (EfunStringUtil.isNotEmpty(message)) {
                if (isToast) {
                    HintToast.makeToast(message, context).show();
                } else {
                    new HintDialog(context).show(message,
                            new HintDialog.OnConfirmListener() {
                                @Override
                                public void OnConfirm() {
                                }
                            }, null);
                }
            }
        }

        private boolean checkApkExist(Context context, String packageName) {
            // An empty package name counts as not installed without querying the package manager.
            if (TextUtils.isEmpty(packageName))
                return false;
            try {
                // The lookup either returns the package's info or throws NameNotFoundException,
                // which is treated as not installed.
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(packageName,
                                PackageManager.GET_UNINSTALLED_PACKAGES);
                return applicationInfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * @param context
         * @return true表示在主线程中
         */
        public boolean isMainLooper(final Context context) {
            // Compares the current thread's looper with the main looper. A thread with no looper
            // gets null here, which also counts as not the main thread.
            Looper myLooper = Looper.myLooper();
            if (myLooper != Looper.getMainLooper()) {
                EfunLogUtil.logI("efunSdkData","非主线程");
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new HintDialog(context).show("请在主线程中调用此功能接口", null, null);
                    }
                });
                return false;
            } else {
                EfunLogUtil.logI("efunSdkData","主线程");
                return true;
            }
        }
}
