/*
 * Reduces the data service's JSON reply to a message string for display, returning "" whenever
 * there is nothing to show.
 */
package com.talnora.sdkdata.entity.params;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsParse {

    /**
     * 上报返回数据解析
     * @param ob
     * @return
     */
    public static String parseResponse(String ob) {
        try {
            JSONObject response = new JSONObject(ob);
            String code = response.optString("code");
            response.optJSONArray("list");
            String message = response.optString("message");
            String roleInfo = response.optString("roleInfo");
            // A missing code and unparsable JSON both give "", as does any code other than 1000,
            // 1001 or 1002.
            if (TextUtils.isEmpty(code)) {
                return "";
            }

            if (code.equals("1000")) {
                if (!TextUtils.isEmpty(roleInfo)) {
                    // The success text appears only with role info, e.g. roleInfo "r1" gives "r1"
                    // then a line "參數校驗正確".
                    return "" + roleInfo + "\n參數校驗正確";

                }
                return "";
            }

            if (code.equals("1001")) {
                // roleInfo "r1" with message "bad" gives "r1\nbad"; without roleInfo, optString
                // yields "", so the text starts with a newline.
                return "" + roleInfo + "\n" + message;
            }

            if (code.equals("1002")) {
                return "" + roleInfo + "\n" + message;

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }
}
