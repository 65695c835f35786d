/*
 * Signs a parameter map: the entries are sorted by name, non-empty name-value pairs are appended
 * after the app key, and the MD5 of that string is stored under "signature".
 */
package com.talnora.google.http.encrypt;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 签名数据：参数按参数名排序后，按“令牌(appKey)+发送数据的参数名与内容”的方式进行拼接（跳过空值），
 * 拼接结果进行MD5，得到的值以"signature"放入参数中。
 */
public class EfunSignature {
	
	/**
	 * 得到签名MAP
	 */
	public synchronized static Map<String, String> signaturMap(Context context, Map<String, String> params) {

		String appKey = EfunResConfiguration.getAppKey(context);
		StringBuffer sBuffer = null;
		// The TreeMap copy sorts keys in ascending order; e.g. app key "k" with {b=2, a=1, c=""}
		// builds "ka1b2".
		TreeMap<String, String> treeJson = new TreeMap<String, String>(params);
		sBuffer = new StringBuffer(appKey);

		Set<Map.Entry<String, String>> entrySet = treeJson.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			if (entry.getValue() != null && !"".equals(entry.getValue())
					&& entry.getValue().toString() != null
					&& !"".equals(entry.getValue().toString())) {
				sBuffer.append(entry.getKey()).append(entry.getValue());
			}
		}
		String result = null;
		try {
			result = EfunMD5.getMD5(sBuffer.toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The caller's own map is changed and returned; if MD5 is unavailable, the stored
		// signature is null.
		params.put("signature", result);
		return params;
	}

}
