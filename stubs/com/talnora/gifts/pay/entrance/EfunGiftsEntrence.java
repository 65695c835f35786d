// Stand-in for the gifts module's entrance (com.talnora.gifts.pay.entrance.EfunGiftsEntrence): the star pay
// confirmation is a plain AlertDialog (icon, price, stones; Buy / Cancel), and the gift data is the TW
// entrance's last fetched list.
package com.talnora.gifts.pay.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;

public class EfunGiftsEntrence {

	private static final String TAG = "EfunGiftsEntrence-standin";
	private static EfunGiftsEntrence sEntrence;

	public static synchronized EfunGiftsEntrence getEntrence() {
		if (sEntrence == null) {
			sEntrence = new EfunGiftsEntrence();
		}
		return sEntrence;
	}

	/** Drops gift data left from an earlier page. */
	public void efunPayGiftsClear(Activity activity) {
		EfunGiftsTWEntrence.getEntrence().clear();
	}

	/**
	 * Asks the user to confirm buying payStones for payMoney; iconId is the item's picture (0: none),
	 * themeId -1 for the default look. Buy calls onSuccess, Cancel or back calls onCancle.
	 */
	public void efunStarPayDialog(Activity activity, String payMoney, String payStones, int iconId, int themeId,
			final EfunPayDialogCallback callback) {
		EfunLogUtil.logD(TAG, "star pay dialog: " + payMoney + " / " + payStones + ", icon " + iconId);
		final boolean[] answered = {false};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(payStones)
				.setMessage(payMoney)
				.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answered[0] = true;
						callback.onSuccess();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answered[0] = true;
						callback.onCancle();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (!answered[0]) {
							answered[0] = true;
							callback.onCancle();
						}
					}
				});
		if (iconId != 0) {
			builder.setIcon(iconId);
		}
		builder.show();
	}
}
