/*
 * Sends a role's level and fighting power to the FB ranking endpoint. uploadFBData picks the
 * preferred FB base URL or the spare one, then appends the endpoint path and the SDK language. It
 * packs two score records into a JSON array sent as the data parameter and starts a MyRunnable
 * thread that issues the GET and logs the reply. The method returns before the request finishes
 * and reports no outcome to its caller.
 */
package com.talnora.interfaces.feature.upload.impl;

import android.app.Activity;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.upload.IEfunUploadData;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

import java.net.URLEncoder;

public class EfunUploadDataDefault extends EfunBaseProduct implements IEfunUploadData {

    /**
     * 数据上报
     */
    @Override
    public void uploadFBData(Activity activity, EfunFBUploadDataEntity data) {
        String gamaCade = EfunResConfiguration.getGameCode(activity);
        String useUrl = EfunResConfiguration.getFBPreferredUrl(activity);
        // Null and empty both count as missing; with no usable base URL nothing is sent and
        // nothing is logged.
        if (null == useUrl || "".equals(useUrl)) {
            useUrl = EfunResConfiguration.getFBSpareUrl(activity);
            if (null == useUrl || "".equals(useUrl)) {
                return;
            }
        }

        if (useUrl.endsWith("/")) {
            useUrl += "rank_updateFraction.shtml?1=1";
        } else {
            useUrl += "/rank_updateFraction.shtml?1=1";
        }
        StringBuffer urlBuilder = new StringBuffer(useUrl);
        String language = EfunResConfiguration.getSDKLanguage(activity);
        // The language is appended as is, without URL encoding.
        urlBuilder.append("&language=" + language);
        try {
            // Both records share gameCode, roleName, roleid, serverCode, serverName and userid.
            // The first has scoreType 0 with the role level, the second scoreType 2 with the
            // fighting value; for example, level 30 and fighting 5000 give scores 30 and 5000.
            StringBuffer roleStringBuffer = new StringBuffer();
            roleStringBuffer.append("[");
            roleStringBuffer.append("{\"gameCode\":\"").append(gamaCade).append("\"");

            // roleName and serverName are left out when empty and are URL-encoded here, so once
            // the whole array is encoded below they reach the server encoded twice; the other
            // fields go in raw.
            if (null != data.getRoleName() && !"".equals(data.getRoleName())) {
                roleStringBuffer.append(",\"roleName\":\"").append(URLEncoder.encode(data.getRoleName(), "utf-8")).append("\"");
            }

            roleStringBuffer.append(",\"roleid\":\"").append(data.getRoleId()).append("\"");
            roleStringBuffer.append(",\"scoreType\":\"").append("0").append("\"");
            roleStringBuffer.append(",\"score\":\"").append(data.getRoleLevel()).append("\"");
            roleStringBuffer.append(",\"serverCode\":\"").append(data.getServerCode()).append("\"");
            if (null != data.getServerName() && !"".equals(data.getServerName())) {
                roleStringBuffer.append(",\"serverName\":\"").append(URLEncoder.encode(data.getServerName(), "utf-8")).append("\"");
            }
            roleStringBuffer.append(",\"userid\":\"").append(data.getUserId()).append("\"");
            roleStringBuffer.append("}");

            roleStringBuffer.append(",");
            roleStringBuffer.append("{\"gameCode\":\"").append(gamaCade).append("\"");
            if (null != data.getRoleName() && !"".equals(data.getRoleName())) {
                roleStringBuffer.append(",\"roleName\":\"").append(URLEncoder.encode(data.getRoleName(), "utf-8")).append("\"");

            }
            roleStringBuffer.append(",\"roleid\":\"").append(data.getRoleId()).append("\"");
            roleStringBuffer.append(",\"scoreType\":\"").append("2").append("\"");
            roleStringBuffer.append(",\"score\":\"").append(data.getRoleFighting()).append("\"");
            roleStringBuffer.append(",\"serverCode\":\"").append(data.getServerCode()).append("\"");
            if (null != data.getServerName() && !"".equals(data.getServerName())) {
                roleStringBuffer.append(",\"serverName\":\"").append(URLEncoder.encode(data.getServerName(), "utf-8")).append("\"");
            }
            roleStringBuffer.append(",\"userid\":\"").append(data.getUserId()).append("\"");
            roleStringBuffer.append("}");
            roleStringBuffer.append("]");
            // Encoding the finished JSON keeps its quotes, braces and commas from breaking the
            // query string.
            urlBuilder.append("&data=" + URLEncoder.encode(roleStringBuffer.toString(), "utf-8"));
            EfunLogUtil.logI("efun", "fb数据上报链接:" + urlBuilder.toString());
            new Thread(new MyRunnable(urlBuilder.toString())).start();


        } catch (Exception e) {
            // Encoding errors, and any exception thrown while reading data, are only logged, and
            // no request is started.
            EfunLogUtil.logE("efun", e.getMessage());
            e.printStackTrace();
        }

    }

    private static class MyRunnable implements Runnable {
        String url;


        MyRunnable(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            String result = HttpRequest.get(this.url);
            EfunLogUtil.logI("efun", "fb数据上报返回值:" + result);
        }
    }

}
