/*
 * Prepares platform URL lookup in two steps. First it fills the caller's map with eight preferred
 * URLs under fixed keys, each read through PlatformContext.getPrefixStringByName with
 * platformDefaultUrl passed along. Then it builds the addresses of a version file and a domain
 * inventory file under both a CDN path and a server path, and hands all four to EfunDynamicUrl
 * with the caller's callback. init runs these in that order, so the map already holds the local
 * values when the dynamic lookup begins.
 */
package epd.config.cdn;

import android.content.Context;
import android.util.Log;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;

import epd.config.PlatformContext;

import java.util.HashMap;

public class CdnUtils {
	public static void init(Context context, HashMap<String, String> platformDynamicUrlMap,String platformDefaultUrl, String pf, EfunCommandCallBack callBack){
		loadLocalUrl(context, platformDynamicUrlMap, platformDefaultUrl);
		loadCdn(context, pf, platformDefaultUrl, callBack);
	}

	private static void loadLocalUrl(Context context, HashMap<String, String> platformDynamicUrlMap,
			String platformDefaultUrl) {

		// Clearing first means a repeated init replaces every entry instead of mixing old and new
		// values.
		platformDynamicUrlMap.clear();
		// Both branches put the same eight keys with the same resource names and default, so the
		// isQfun result does not change what the map holds.
		if(PlatformContext.isQfun()) {
			platformDynamicUrlMap.put("efunPlatformPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_platform", platformDefaultUrl));
			platformDynamicUrlMap.put("efunPlatformWebPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_web", platformDefaultUrl));
			platformDynamicUrlMap.put("efunGamePreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_game", platformDefaultUrl));
			platformDynamicUrlMap.put("efunPayPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_pay", platformDefaultUrl));
			platformDynamicUrlMap.put("efunImgUploadUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_img", platformDefaultUrl));
			platformDynamicUrlMap.put("efunFbPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_fb", platformDefaultUrl));
			platformDynamicUrlMap.put("efunLogPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_log", platformDefaultUrl));
			platformDynamicUrlMap.put("efunLoginPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_login", platformDefaultUrl));
		}else{
			platformDynamicUrlMap.put("efunPlatformPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_platform", platformDefaultUrl));
			platformDynamicUrlMap.put("efunPlatformWebPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_web", platformDefaultUrl));
			platformDynamicUrlMap.put("efunGamePreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_game", platformDefaultUrl));
			platformDynamicUrlMap.put("efunPayPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_pay", platformDefaultUrl));
			platformDynamicUrlMap.put("efunImgUploadUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_img", platformDefaultUrl));
			platformDynamicUrlMap.put("efunFbPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_fb", platformDefaultUrl));
			platformDynamicUrlMap.put("efunLogPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_log", platformDefaultUrl));
			platformDynamicUrlMap.put("efunLoginPreferredUrl",
					PlatformContext.getPrefixStringByName(context, "epd_url_login", platformDefaultUrl));
		}
	}

	private static void loadCdn(Context context, String pf, String platformDefaultUrl, EfunCommandCallBack callBack) {
		// Both prefixes are read the same way as the map entries, with platformDefaultUrl passed
		// as the third argument.
		String cdnPath = PlatformContext.getPrefixStringByName(context, "epd_path_cdn",platformDefaultUrl);
		String serverPath = PlatformContext.getPrefixStringByName(context, "epd_path_server",platformDefaultUrl);

		Log.i("efun", "cdnPath:"+cdnPath);
		Log.i("efun", "serverPath:" + serverPath);

		// Parts are joined with no separator added. For example, cdnPath "X/" and pf "tw" give
		// "X/tw/pfandroid/efunVersionCode.txt", so a prefix without a trailing slash would run
		// straight into pf.
		String versionFileUrl_cdn = cdnPath+pf+ "/pfandroid/efunVersionCode.txt";
		String versionFileUrl_server = serverPath+pf+ "/pfandroid/efunVersionCode.txt";
		String contentFileUrl_cdn = cdnPath+pf+ "/pfandroid/efunDomainInventory.txt";
		String contentFileUrl_server = serverPath+pf+ "/pfandroid/efunDomainInventory.txt";

		EfunLogUtil.logI("versionFileUrl_cdn:" + versionFileUrl_cdn);
		EfunLogUtil.logI("versionFileUrl_server:" + versionFileUrl_server);
		EfunLogUtil.logI("contentFileUrl_cdn:" + contentFileUrl_cdn);
		EfunLogUtil.logI("contentFileUrl_server:" + contentFileUrl_server);
		// Each file is passed in both its CDN and its server form, which leaves the choice between
		// them to EfunDynamicUrl. The callback goes through unchanged.
		EfunDynamicUrl.initPlatformDynamicUrl(context, versionFileUrl_cdn, versionFileUrl_server, contentFileUrl_cdn, contentFileUrl_server, callBack);
	}
}
