/*
 * Decrypts DES strings, passed directly or read from string resources by id, with a fixed key held
 * in this class; enCode only logs a resource's plaintext and ciphertext.
 */
package epd.utils.security;

import android.content.Context;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.tools.EfunLogUtil;

public class DESCoder {
	private final static String secretKey = "!@#$%^&*";
	
	public static String deCode(Context context,int id){
		return deCode(context, context.getString(id));
	}
	
	public static String deCode(Context context,String code){
		String decodeString = "";
		try {
			// Any decryption failure is printed and an empty string is returned.
			decodeString = EfunCipher.decryptDES(code, secretKey);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return decodeString;
	}
	
	public static void enCode(Context context,int id){
		EfunLogUtil.logE("明文："+context.getString(id));
		EfunLogUtil.logE("密文："+EfunCipher.encryptDES(context.getString(id), secretKey));
	}
	
}
