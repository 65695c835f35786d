/*
 * Helpers for pay items and purchase tracking. getPayItemKr looks up a pay item by position in a
 * named resource array. It then reads the money, stone and picture entries at that same position
 * from three parallel arrays. The flag methods read a string resource, trim it, uppercase it and
 * compare it with a fixed word. Each tracking method sends its event to its ads SDK only when its
 * flag or config check is on.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.performad.PerforMadUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.ads.EfunAdsEntrance;

import java.util.Arrays;
import java.util.List;

public class EfunPayUtil {
	public static final String KEY_EFUN_PAY_DIALOG = "isShowPayDialog";
	/**
	 * The three INDEX constants give positions in the array that getPayItemKr returns: 0 is money,
	 * 1 is stone and 2 is the picture name. PAY_CONFIG_ARRAY_LENGTH_KR matches that array's length
	 * of 3.
	 */
	public static final int INDEX_PIC_RES_ID = 2;//本地图片名数组对应的索引
	public static final int INDEX_PAY_STONE = 1;//记录货币数量数组对应的索引
	public static final int INDEX_PAY_MONEY = 0;//记录需要货币数组对应的索引
    public static final int PAY_CONFIG_ARRAY_LENGTH_KR = 3;
    public static final String KEY_EFUN_INDUCE_PAY = "efun_induce_pay";
    /**
     * 
     * @param context
     * @param payItem :必须是efunPayItemsResName所指数组中的某一项
     * @param efunPayItemsResName :储值品项数组的资源名
     * @return 返回原厂pay得到的参数
     */
	public static String[] getPayItemKr(Context context,String payItem,String efunPayItemsResName) {
		// A null return means failure: empty input, an unknown item, a bad picture suffix or a
		// short array.
		String[] payConfigs = null;
		if (payItem == null || "".equals(payItem)) {
			EfunLogUtil.logE("efun", "\u539f\u5382\u8f93\u5165\u50a8\u503c\u54c1\u9879\u4e3anull\u6216\u7a7a\u5b57\u7b26\u4e32");
		}else{
			// A missing array name makes getIdentifier return 0, and getStringArray then throws
			// Resources.NotFoundException. That exception is not caught here.
			String[] efunPayItems = context.getResources().getStringArray(context.getResources().getIdentifier(efunPayItemsResName, "array",context.getPackageName()));
			List<String> efunPayItemsList = Arrays.asList(efunPayItems);
			if (!efunPayItemsList.contains(payItem)) {
				EfunLogUtil.logE("efun", "\u50a8\u503c\u9879\u6ca1\u627e\u5230:"+payItem+"  \u50a8\u503c\u54c1\u9879\u5217\u8868:"+Arrays.toString(efunPayItems));
			}else{
				// indexOf returns the first match, so efun_payMoneys, efun_payStones and
				// efun_payPictures must be ordered the same as the item array.
				int index = efunPayItemsList.indexOf(payItem);
				String[] payMoneys = context.getResources().getStringArray(context.getResources().getIdentifier("efun_payMoneys", "array",context.getPackageName()));
				String[] payStone = context.getResources().getStringArray(context.getResources().getIdentifier("efun_payStones", "array",context.getPackageName()));
				String[] payPictures = context.getResources().getStringArray(context.getResources().getIdentifier("efun_payPictures", "array",context.getPackageName()));
				// This read is outside the try, so efun_payPictures must have at least index+1
				// entries.
				String payPictureName = payPictures[index];
				// Suffixes are matched in lowercase and then cut. For example, "aa.PNG" has length
				// 6, and cutting 4 leaves "aa"; "aa.jpeg" loses 5 and also leaves "aa". A name
				// with a dot but another suffix logs and returns null. A name without a dot is
				// used unchanged.
				if (payPictureName.contains(".")) {
					if (payPictureName.toLowerCase().endsWith(".png")
							|| payPictureName.toLowerCase().endsWith(".jpg")
							|| payPictureName.toLowerCase().endsWith(".bmp")) {
						payPictureName = payPictureName.substring(0, payPictureName.length() - 4);
					}else if (payPictureName.toLowerCase().endsWith(".jpeg")) {
						payPictureName = payPictureName.substring(0, payPictureName.length() - 5);
					}else{
						EfunLogUtil.logE("efun", "\u8bf7\u5728String.xml\u7684efun_payPictures\u6570\u7ec4\u4e2d\u5199\u5165\u50a8\u503c\u54c1\u9879\u7684\u56fe\u7247\u540d\uff0c\u4e0d\u8981\u540e\u7f00\uff1b\u4f8b\u5982aa.png\u5e94\u8be5\u5199\u6210aa");
						return payConfigs;
					}
				}
				// A money or stone array that is too short lands in the catch. The log then shows
				// a 1-based position, so index 0 is reported as 1, and the method returns null.
				try {
					payConfigs = new String[]{payMoneys[index],payStone[index],payPictureName};
				} catch (Exception e) {
					EfunLogUtil.logI("efun", "\u521b\u5efa\u50a8\u503c\u54c1\u9879\u51fa\u9519\u5728\u7b2c:"+(++index)+"\u9879(\u4ece1\u5230leng+1)"+e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return payConfigs;
	}
	
	/**
	 * Accepts "y" or " Y " after trimming and uppercasing; "yes" returns false here.
	 */
	public static boolean isInducePay(Context context) {
		String express = EfunResourceUtil.findStringByName(context, KEY_EFUN_INDUCE_PAY).trim().toUpperCase();
		return "Y".equals(express);
	}
	
    /**
     * Unlike the "Y" flags, this one needs the full word, so "yes" returns true and "y" returns
     * false.
     */
    public static boolean isShowPayDialog(Context context) {
        String express = EfunResourceUtil.findStringByName(context, KEY_EFUN_PAY_DIALOG).trim().toUpperCase();
        return "YES".equals(express);
    }
    
    /**AF购买统计*/
    public static final String KEY_EFUN_AF_PURCHASE_TRACK = "efunAppsflyerPurchase";
    /**facebook购买统计*/
    public static final String KEY_EFUN_FB_PURCHASE_TRACK = "efunFbPurchase";
    
    public static boolean isFBPurchaseTrack(Context context){
    	String isUseFBString = EfunResourceUtil.findStringByName(context, KEY_EFUN_FB_PURCHASE_TRACK).trim().toUpperCase();
    	return "Y".equals(isUseFBString) ;
    }
    
    public static void facebookPurchaseTrack(Context context,String price,String goodsName){
    	if (isFBPurchaseTrack(context)) {
			EfunAdsEntrance.getInstance(context).efunFbLogPurchase(context, price, goodsName);
		}
    }
	public static void efunFbLogInitiatedCheckoutEvent(Context context,String goodsName,
			String price) {
		if (isFBPurchaseTrack(context)) {
			double price_ = 0;
			try {
				price_ = Double.valueOf(price);
			} catch (NumberFormatException e) {

			}
			EfunAdsEntrance.getInstance(context).efunFbLogInitiatedCheckoutEvent(context, goodsName, price_);
		}
	}
    public static boolean isAFPurchaseTrack(Context context){
    	return "Y".equals(EfunResourceUtil.findStringByName(context, KEY_EFUN_AF_PURCHASE_TRACK).trim().toUpperCase());
    }
    /**
     * AF统计购买
     * @param context
     * @param price
     * @param goodsName
     */
    public static void appsflyerPurchaseTrack(Context context,String price,String goodsName){
    	if (isAFPurchaseTrack(context)) {
			EfunAF.getInstance().sendPurchaseEvent(context,price,goodsName);
		}
    }
    
    /**
     * Adjust统计购买
     * @param context
     * @param price
     */
    public static void adjustPurchaseTrack(Context context,String price){
    	// Sends a revenue event with the token "finish_purchase" and null as the last argument,
    	// gated by the Adjust config rather than a string flag here.
    	if (EfunConfigUtil.isAdjust(context)) {
    		EfunAdjustProxy.getInstance().adjustRevenueTracking(context, "finish_purchase", price, null);
		}
    }
    
    /**
     * madhouse 统计购买
     * @param context
     * @param price
     * @param productID
     */
    public static void madhousePurchaseTrack(Context context,String price,String productID){
    	// Both strings must be non-empty. productID is parsed as a double, so "101" becomes 101.0,
    	// while a non-numeric id throws NumberFormatException. The context is cast to Activity, so
    	// it must be one.
    	if (EfunConfigUtil.isMadAds(context) && !TextUtils.isEmpty(price)&& !TextUtils.isEmpty(productID)) {
    		PerforMadUtil.getInstance().paymentEvent((Activity)context, "user", price, Double.parseDouble(productID));
		}
    }
    
    
}
