/*
 * Turns one JSON text into a flat table of display strings and an ordered list of product
 * identifiers. parse builds fresh collections, reads each expected key from the nested "sdk"
 * object through a private one-key setter, then walks the "skus" array. The two getters only
 * expose what the last parse produced; before any parse they return null, so callers must parse
 * first. Every setter writes a different map key, so the order of the setter calls inside parse
 * does not change the result.
 */
package com.talnora.os.bean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance can be reused: each parse call discards what the previous call filled in and starts
 * over with empty collections.
 */
public class LanguageBean {

    /**
     * Maps the exact JSON key name to its text. parse calls 72 setters that each write a distinct
     * key, so after a successful parse the map holds exactly 72 entries, including keys missing
     * from the input, which are stored as empty strings.
     */
    private HashMap<String, String> valueMaps;

    /**
     * Product identifiers in the order they appear in the "skus" array; duplicates and empty
     * strings are kept as they are.
     */
    private ArrayList<String> skusList;


    /**
     * 	SDK 首页抬头按钮
     * ----------------------------------
     * 	button_facebook =
     *	button_mac =
     *	button_for_more_account =
     */

    private void setButton_facebook(JSONObject objects){
        // Every setter below follows this pattern: optString returns the empty string when the key
        // is absent and turns a non-string value such as a number into its text, so a missing
        // entry never stops the parse. The same literal serves as the JSON lookup name and the map
        // key, so both uses must change together, and readers of getValueMaps must use exactly
        // this spelling.
        valueMaps.put("button_facebook",objects.optString("button_facebook"));
    }
    private void setButton_mac(JSONObject objects){
        valueMaps.put("button_mac",objects.optString("button_mac"));
    }
    private void setButton_for_more_account(JSONObject objects){
        valueMaps.put("button_for_more_account",objects.optString("button_for_more_account"));
    }


    /**
     *  SDK 登陆按钮
     * ----------------------------------
     * 	button_login_btn =
     */

    /* 登陆按钮*/
    private void setButton_login_btn(JSONObject objects){

        // Reads from the same "sdk" object as the other setters; the login button text has no
        // fallback other than the empty string.
        valueMaps.put("button_login_btn",objects.optString("button_login_btn"));

    }

    /**
     * 	SDK  注册按钮
     * ----------------------------------
     * 	button_register_text_1 =
     * 	button_register_text_2 =
     * 	button_register_btn =
     */
    private void setButton_register_text_1(JSONObject objects){
        // The two register texts are stored under separate keys; nothing here joins them, so any
        // combination of the two is left to the caller.
        valueMaps.put("button_register_text_1",objects.optString("button_register_text_1"));
    }

    private void setButton_register_text_2(JSONObject objects){
        valueMaps.put("button_register_text_2",objects.optString("button_register_text_2"));
    }

    private void setButton_register_btn(JSONObject objects){
        valueMaps.put("button_register_btn",objects.optString("button_register_btn"));
    }

    /**
     *  SDK 忘记密码 和 重置按钮
     * ----------------------------------
     * 	button_reset_pwd_btn =
     * 	button_retrieve_pwd_btn =
     */
    /*重置密码按钮*/
    private void setButton_reset_pwd_btn(JSONObject objects){
        valueMaps.put("button_reset_pwd_btn",objects.optString("button_reset_pwd_btn"));
    }
    /*找回密码按钮*/
    private void setButton_retrieve_pwd_btn(JSONObject objects){
        valueMaps.put("button_retrieve_pwd_btn",objects.optString("button_retrieve_pwd_btn"));
    }

    /*  SDK 绑定账号*/

    /*绑定账号按钮*/
    private void setButton_bind_account_btn(JSONObject objects){
        // Each of the three bind texts comes from its own key, so one can be present while the
        // others read as "".
        valueMaps.put("button_bind_account_btn",objects.optString("button_bind_account_btn"));
    }
    private void setButton_bind_mac_btn(JSONObject objects){
        valueMaps.put("button_bind_mac_btn",objects.optString("button_bind_mac_btn"));
    }
    private void setButton_bind_fb_btn(JSONObject objects){
        valueMaps.put("button_bind_fb_btn",objects.optString("button_bind_fb_btn"));
    }

    /**
     * 	SDK抬头信息
     * ----------------------------------
     * 	title_login =
     * 	title_register =
     * 	title_reset_pwd =
     * 	title_bind_account =
     * 	title_retrieve_pwd =
     */
    private void setTitle_login(JSONObject objects){
        valueMaps.put("title_login",objects.optString("title_login"));
    }
    private void setTitle_register(JSONObject objects){
        valueMaps.put("title_register",objects.optString("title_register"));
    }
    private void setTitle_reset_pwd(JSONObject objects){
        valueMaps.put("title_reset_pwd",objects.optString("title_reset_pwd"));
    }
    private void setTitle_retrieve_pwd(JSONObject objects){
        valueMaps.put("title_retrieve_pwd",objects.optString("title_retrieve_pwd"));
    }
    private void setTitle_bind_account(JSONObject objects){
        valueMaps.put("title_bind_account",objects.optString("title_bind_account"));
    }

    /**
     * 	SDK 输入提示
     * ----------------------------------
     * 	hint_account =
     * 	hint_password =
     * 	hint_old_password =
     * 	hint_cnew_password =
     * 	hint_confirn_password =
     * 	hint_email =
     * 	hint_forget_email =
     * 	hint_email_address =
     * 	hint_new_password =
     * 	hint_confirm_new_password =
     */
    private void setHint_account(JSONObject objects){
        valueMaps.put("hint_account",objects.optString("hint_account"));
    }
    private void setHint_password(JSONObject objects){
        valueMaps.put("hint_password",objects.optString("hint_password"));
    }
    private void setHint_old_password(JSONObject objects){
        valueMaps.put("hint_old_password",objects.optString("hint_old_password"));
    }
    private void setHint_cnew_password(JSONObject objects){
        // The key keeps the spelling "hint_cnew_password" as it stands; the JSON must use the
        // identical name, or this entry stays empty.
        valueMaps.put("hint_cnew_password",objects.optString("hint_cnew_password"));
    }
    private void setHint_confirn_password(JSONObject objects){
        // The spelling "hint_confirn_password" must match the JSON character for character,
        // because optString matches names exactly and case-sensitively.
        valueMaps.put("hint_confirn_password",objects.optString("hint_confirn_password"));
    }
    private void setHint_email(JSONObject objects){
        valueMaps.put("hint_email",objects.optString("hint_email"));
    }
    private void setHint_forget_email(JSONObject objects){
        valueMaps.put("hint_forget_email",objects.optString("hint_forget_email"));
    }
    private void setHint_email_address(JSONObject objects){
        valueMaps.put("hint_email_address",objects.optString("hint_email_address"));
    }
    private void setHint_new_password(JSONObject objects){
        valueMaps.put("hint_new_password",objects.optString("hint_new_password"));
    }
    private void setHint_confirm_new_password(JSONObject objects){
        valueMaps.put("hint_confirm_new_password",objects.optString("hint_confirm_new_password"));
    }

    /**
     * SDK 提示
     * ----------------------------------
     * 	progress_msg =
     * 	notify_internet_time_out =
     * 	toast_empty_account =
     * 	toast_empty_password =
     * 	toast_empty_confirm_password =
     * 	toast_empty_old_password =
     * 	toast_empty_new_password =
     * 	toast_empty_confirm_new_password =
     * 	toast_empty_email =
     * 	toast_frond_behind_password_different =
     * 	toast_login_format_error =
     * 	toast_email_match =
     * 	toast_bind_facebook_user_other_account =
     * 	toast_bind_facebook_user_this_account_title =
     */

    /*加载圈调用提示*/
    private void setProgress_msg(JSONObject objects){
        // Stored like any other entry; parse does not check that the text is non-empty.
        valueMaps.put("progress_msg",objects.optString("progress_msg"));
    }
    private void setNotify_internet_time_out(JSONObject objects){
        valueMaps.put("notify_internet_time_out",objects.optString("notify_internet_time_out"));
    }
    private void setToast_empty_account(JSONObject objects){
        valueMaps.put("toast_empty_account",objects.optString("toast_empty_account"));
    }
    private void setToast_empty_password(JSONObject objects){
        valueMaps.put("toast_empty_password",objects.optString("toast_empty_password"));
    }
    private void setToast_empty_confirm_password(JSONObject objects){
        valueMaps.put("toast_empty_confirm_password",objects.optString("toast_empty_confirm_password"));
    }
    private void setToast_empty_old_password(JSONObject objects){
        valueMaps.put("toast_empty_old_password",objects.optString("toast_empty_old_password"));
    }
    private void setToast_empty_new_password(JSONObject objects){
        valueMaps.put("toast_empty_new_password",objects.optString("toast_empty_new_password"));
    }
    private void setToast_empty_confirm_new_password(JSONObject objects){
        valueMaps.put("toast_empty_confirm_new_password",objects.optString("toast_empty_confirm_new_password"));
    }
    private void setToast_empty_email(JSONObject objects){
        valueMaps.put("toast_empty_email",objects.optString("toast_empty_email"));
    }
    private void setToast_frond_behind_password_different(JSONObject objects){
        // "toast_frond_behind_password_different" must be spelled the same in the JSON and by any
        // caller that reads the map.
        valueMaps.put("toast_frond_behind_password_different",objects.optString("toast_frond_behind_password_different"));
    }
    private void setToast_login_format_error(JSONObject objects){
        valueMaps.put("toast_login_format_error",objects.optString("toast_login_format_error"));
    }
    private void setToast_email_match(JSONObject objects){
        valueMaps.put("toast_email_match",objects.optString("toast_email_match"));
    }
    private void setToast_bind_facebook_user_other_account(JSONObject objects){
        // These two facebook-related toast keys are long literals; a difference of one character
        // in the input leaves the value as "".
        valueMaps.put("toast_bind_facebook_user_other_account", objects.optString("toast_bind_facebook_user_other_account"));
    }
    private void setToast_bind_facebook_user_this_account_title(JSONObject objects){
        valueMaps.put("toast_bind_facebook_user_this_account_title", objects.optString("toast_bind_facebook_user_this_account_title"));
    }


    /**
     * ----------------------------------
     *  SDK google play
     * ----------------------------------
     *  efunGoogleBuyFailError =
     *  efunGoogleServerError =
     *  efunGoogleStoreError =
     *  efunGooglePlaySelectNothing =
     */
    private void setEfunGoogleServerError(JSONObject objects){
        // The parse calls read this group in the order written here, which differs from the header
        // list; that is harmless because each setter writes its own key.
        valueMaps.put("efunGoogleServerError", objects.optString("efunGoogleServerError"));
    }

    private void setEfunGoogleBuyFailError(JSONObject objects){
        valueMaps.put("efunGoogleBuyFailError", objects.optString("efunGoogleBuyFailError"));
    }

    private void setEfunGoogleStoreError(JSONObject objects){
        valueMaps.put("efunGoogleStoreError", objects.optString("efunGoogleStoreError"));
    }

    private void setEfunGooglePlaySelectNothing(JSONObject objects){
        valueMaps.put("efunGooglePlaySelectNothing", objects.optString("efunGooglePlaySelectNothing"));
    }

    /**
     * ----------------------------------
     *  SDK app_invite
     * ----------------------------------
     * efun_invite_message =
     * efun_invite_fans =
     * efun_invite_prize =
     * efun_invite_check =
     * efun_invite_friendlist =
     * efun_invited_count =
     * efun_invite_send_request =
     * efun_invite_condition =
     * efun_invite_reward =
     * efun_invite_title =
     * efun_over50_notic =
     * efun_over_cycletimes_notic1 =
     * efun_over_cycletimes_notic2 =
     * efun_fb_canceled =
     * efun_fb_error =
     * efun_repeat_notic =
     * efun_nofriend_notic =
     * efun_invite_fail =
     * efun_FB_login_fail =
     * efun_loading_friendlist =
     * efun_not_select_notic =
     * efun_invite_success =
     * efun_reward_success =
     * efun_reward_fail =
     * efun_reward_condition_not_reach =
     */

    private void setEfun_invite_message(JSONObject objects){
        valueMaps.put("efun_invite_message", objects.optString("efun_invite_message"));
    }
    private void setFacebook(JSONObject objects){
        // Reads a plain "facebook" key from the same "sdk" object; it is not listed in the group
        // header above but is filled like every other entry.
        valueMaps.put("facebook", objects.optString("facebook"));
    }
    private void setEfun_invite_fans(JSONObject objects){
        valueMaps.put("efun_invite_fans", objects.optString("efun_invite_fans"));
    }
    private void setEfun_invite_prize(JSONObject objects){
        valueMaps.put("efun_invite_prize", objects.optString("efun_invite_prize"));
    }
    private void setEfun_invite_prize_1(JSONObject objects){
        // "efun_invite_prize_1" is a separate key from "efun_invite_prize"; both are stored, and
        // neither replaces the other.
        valueMaps.put("efun_invite_prize_1", objects.optString("efun_invite_prize_1"));
    }
    private void setEfun_invite_check(JSONObject objects){
        valueMaps.put("efun_invite_check", objects.optString("efun_invite_check"));
    }
    private void setEfun_invite_friendlist(JSONObject objects){
        valueMaps.put("efun_invite_friendlist", objects.optString("efun_invite_friendlist"));
    }
    private void setEfun_invited_count(JSONObject objects){
        valueMaps.put("efun_invited_count", objects.optString("efun_invited_count"));
    }
    private void setEfun_invite_send_request(JSONObject objects){
        valueMaps.put("efun_invite_send_request", objects.optString("efun_invite_send_request"));
    }
    private void setEfun_invite_condition(JSONObject objects){
        valueMaps.put("efun_invite_condition", objects.optString("efun_invite_condition"));
    }
    private void setEfun_invite_reward(JSONObject objects){
        valueMaps.put("efun_invite_reward", objects.optString("efun_invite_reward"));
    }
    private void setEfun_invite_title(JSONObject objects){
        valueMaps.put("efun_invite_title", objects.optString("efun_invite_title"));
    }
    private void setEfun_over50_notic(JSONObject objects){
        // The number is part of the key name "efun_over50_notic"; nothing in this class interprets
        // it.
        valueMaps.put("efun_over50_notic", objects.optString("efun_over50_notic"));
    }
    private void setEfun_over_cycletimes_notic1(JSONObject objects){
        valueMaps.put("efun_over_cycletimes_notic1", objects.optString("efun_over_cycletimes_notic1"));
    }
    private void setEfun_over_cycletimes_notic2(JSONObject objects){
        valueMaps.put("efun_over_cycletimes_notic2", objects.optString("efun_over_cycletimes_notic2"));
    }
    private void setEfun_fb_canceled(JSONObject objects){
        valueMaps.put("efun_fb_canceled", objects.optString("efun_fb_canceled"));
    }
    private void setEfun_fb_error(JSONObject objects){
        valueMaps.put("efun_fb_error", objects.optString("efun_fb_error"));
    }
    private void setEfun_repeat_notic(JSONObject objects){
        valueMaps.put("efun_repeat_notic", objects.optString("efun_repeat_notic"));
    }
    private void setEfun_nofriend_notic(JSONObject objects){
        valueMaps.put("efun_nofriend_notic", objects.optString("efun_nofriend_notic"));
    }
    private void setEfun_invite_fail(JSONObject objects){
        valueMaps.put("efun_invite_fail", objects.optString("efun_invite_fail"));
    }
    private void setEfun_FB_login_fail(JSONObject objects){
        valueMaps.put("efun_FB_login_fail", objects.optString("efun_FB_login_fail"));
    }
    private void setEfun_loading_friendlist(JSONObject objects){
        valueMaps.put("efun_loading_friendlist", objects.optString("efun_loading_friendlist"));
    }
    private void setEfun_not_select_notic(JSONObject objects){
        valueMaps.put("efun_not_select_notic", objects.optString("efun_not_select_notic"));
    }
    private void setEfun_invite_success(JSONObject objects){
        valueMaps.put("efun_invite_success", objects.optString("efun_invite_success"));
    }
    private void setEfun_reward_success(JSONObject objects){
        valueMaps.put("efun_reward_success", objects.optString("efun_reward_success"));
    }
    private void setEfun_reward_fail(JSONObject objects){
        valueMaps.put("efun_reward_fail", objects.optString("efun_reward_fail"));
    }
    private void setEfun_reward_condition_not_reach(JSONObject objects){
        valueMaps.put("efun_reward_condition_not_reach", objects.optString("efun_reward_condition_not_reach"));
    }
    //  解析数据-----------------------------------------
    public HashMap<String, String> getValueMaps() {

        // Returns the live map, not a copy: changes made by a caller are seen by later
        // getValueMaps calls until the next parse replaces the map. Before any parse this is null.
        return valueMaps;
    }

    public ArrayList<String> getSkusList(){
        // Also the live list; it is null until parse has run and is replaced, not cleared, on each
        // parse.
        return skusList;
    }

    /**
     * Requires a JSON object text that contains an "sdk" object and a "skus" array of objects.
     * Throws JSONException for malformed text or a non-object element in "skus". Example:
     * {"sdk":{"title_login":"Log in"},"skus":[{"sku":"a"}]} yields title_login mapped to "Log in",
     * the other 71 keys mapped to "", and the list ["a"].
     */
    public  LanguageBean parse( String source ) throws JSONException {
        // Fresh collections on every call: references handed out by the getters earlier keep their
        // old contents, and a failed parse still leaves the new, partly filled ones in place.
        valueMaps = new HashMap<String, String>();
        skusList = new ArrayList<String>();
        // The JSONObject constructor throws JSONException for text that is not a JSON object; the
        // fields have already been reset to empty collections by then.
        JSONObject jSource = new JSONObject( source );
        // optJSONObject returns null when "sdk" is absent or is not an object, and the setters
        // below call methods on it directly, so a valid "sdk" object is a precondition.
        JSONObject jSdk = jSource.optJSONObject("sdk");
        // 处理sdk数据
        setButton_facebook(jSdk);
        setButton_mac(jSdk);
        setButton_for_more_account(jSdk);
        setButton_login_btn(jSdk);
        setButton_register_text_1(jSdk);
        setButton_register_text_2(jSdk);
        setButton_register_btn(jSdk);
        setButton_reset_pwd_btn(jSdk);
        setButton_retrieve_pwd_btn(jSdk);
        setButton_bind_account_btn(jSdk);
        setButton_bind_mac_btn(jSdk);
        setButton_bind_fb_btn(jSdk);
        setTitle_login(jSdk);
        setTitle_register(jSdk);
        setTitle_reset_pwd(jSdk);
        setTitle_retrieve_pwd(jSdk);
        setTitle_bind_account(jSdk);
        setHint_account(jSdk);
        setHint_password(jSdk);
        setHint_old_password(jSdk);
        setHint_cnew_password(jSdk);
        setHint_confirn_password(jSdk);
        setHint_email(jSdk);
        setHint_forget_email(jSdk);
        setHint_email_address(jSdk);
        setHint_new_password(jSdk);
        setHint_confirm_new_password(jSdk);
        setProgress_msg(jSdk);
        setNotify_internet_time_out(jSdk);
        setToast_empty_account(jSdk);
        setToast_empty_password(jSdk);
        setToast_empty_confirm_password(jSdk);
        setToast_empty_old_password(jSdk);
        setToast_empty_new_password(jSdk);
        setToast_empty_confirm_new_password(jSdk);
        setToast_empty_email(jSdk);
        setToast_frond_behind_password_different(jSdk);
        setToast_login_format_error(jSdk);
        setToast_email_match(jSdk);
        setToast_bind_facebook_user_other_account(jSdk);
        setToast_bind_facebook_user_this_account_title(jSdk);
        setEfunGoogleServerError(jSdk);
        setEfunGoogleBuyFailError(jSdk);
        setEfunGoogleStoreError(jSdk);
        setEfunGooglePlaySelectNothing(jSdk);
        setEfun_invite_message(jSdk);
        setFacebook(jSdk);
        setEfun_invite_fans(jSdk);
        setEfun_invite_prize(jSdk);
        setEfun_invite_prize_1(jSdk);
        setEfun_invite_check(jSdk);
        setEfun_invite_friendlist(jSdk);
        setEfun_invited_count(jSdk);
        setEfun_invite_send_request(jSdk);
        setEfun_invite_condition(jSdk);
        setEfun_invite_reward(jSdk);
        setEfun_invite_title(jSdk);
        setEfun_over50_notic(jSdk);
        setEfun_over_cycletimes_notic1(jSdk);
        setEfun_over_cycletimes_notic2(jSdk);
        setEfun_fb_canceled(jSdk);
        setEfun_fb_error(jSdk);
        setEfun_repeat_notic(jSdk);
        setEfun_nofriend_notic(jSdk);
        setEfun_invite_fail(jSdk);
        setEfun_FB_login_fail(jSdk);
        setEfun_loading_friendlist(jSdk);
        setEfun_not_select_notic(jSdk);
        setEfun_invite_success(jSdk);
        setEfun_reward_success(jSdk);
        setEfun_reward_fail(jSdk);
        setEfun_reward_condition_not_reach(jSdk);

        // 处理sku
        JSONArray  jsku = jSource.optJSONArray("skus");
        // optJSONArray returns null when "skus" is absent, and length() is called on it, so the
        // array is required. Example: [{"sku":"a"},{"sku":"a"},{}] gives ["a","a",""].
        for (int index = 0; index < jsku.length(); index++){
            // getJSONObject throws JSONException if an element is not an object, such as a bare
            // string; the list then keeps only the items before that element.
            JSONObject skuItem = jsku.getJSONObject(index);
            // An item without a "sku" field still adds an entry, the empty string, so list
            // positions line up with the array positions.
            skusList.add(skuItem.optString("sku"));
        }

        // Returning the same instance lets a caller chain, for example new
        // LanguageBean().parse(text).getSkusList().
        return this;
    }


}
