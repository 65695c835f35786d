/*
 * Builds, without showing, a short toast whose text is black and 1.3 times the normal size on a
 * white background; the caller must call show() on the result.
 */
package com.talnora.sdkdata.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import com.talnora.core.tools.EfunStringUtil;

/**
 * 提示信息toast
 * 默认使用toast short展示
 */
public class HintToast {

    public static Toast makeToast(String message, Context context) {
        Toast toast;
        if (EfunStringUtil.isNotEmpty(message)) {
            SpannableString string = new SpannableString(message);
            // Each span runs from index 0 to message.length(), so it styles the whole text.
            // INCLUSIVE_INCLUSIVE only matters if text is later inserted at either end.
            string.setSpan(
                    new ForegroundColorSpan(Color.BLACK), 0,
                    message.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            string.setSpan(
                    new StyleSpan(Typeface.NORMAL), 0,
                    message.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            string.setSpan(new RelativeSizeSpan(1.3f), 0, message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // 将背景设置为白色
            toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
            // getView() may return null for text toasts on newer Android versions.
            if (toast.getView() != null) toast.getView().setBackgroundColor(Color.WHITE);
        } else {
            // A message that fails isNotEmpty still gets a toast, with empty text and no styling.
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }
}
