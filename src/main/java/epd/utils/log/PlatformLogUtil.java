/*
 * Writes info-level messages to the Android log under the tag "platform"; the single-argument form
 * drops empty messages.
 */
package epd.utils.log;

import android.util.Log;

import com.talnora.core.tools.EfunStringUtil;

public class PlatformLogUtil {

	/**
	 * 打印Info为i的日志
	 * @param msg info 信息
	 * **/
	public static void logI(String msg){
		if (EfunStringUtil.isNotEmpty(msg)) {
			Log.i("platform", msg);
		}    
	}
	
	
	public static void logI(String msg, Throwable tr){
		Log.i("platform", msg, tr);
	}

}
