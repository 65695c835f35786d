/*
 * Shows a translucent, light-themed alert dialog with a fixed title and the given message, adding
 * one button for each listener that is supplied.
 */
package com.talnora.sdkdata.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示信息对话框
 */

public class HintDialog {

    protected LinearLayout.LayoutParams params = null;
    TextView mTitleView = null;
    public AlertDialog.Builder dialog;
    AlertDialog alertDialog;

    protected int mWidth;
    protected int mHeight;

    /**
     * 屏幕比列
     */
    public static final double[] TITLE_HEIGHT = {0.15f, 0.085f};

    protected int index;
    protected int marginSize;
    protected boolean isPhone;

    @SuppressLint("NewApi")
    public HintDialog(Context mContext) {
        // The same builder is reused by every show call, so a button set by an earlier call stays
        // on it when a later call passes null for that listener.
        dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);

    }


    /**
     * With neither listener, the dialog can be dismissed by touching outside it or pressing back.
     * With either listener it cannot, so the user has to press a button.
     */
    public void show(String message, OnConfirmListener confirm, OnCancelListener cancel) {
        dialog.setTitle("Efun接口校驗");

        if (confirm == null && cancel == null) {
            // 没有按钮了，点外面可退出
            dialog.setCancelable(true);
        } else {
            // 有任一按钮了，禁止点外面退出
            dialog.setCancelable(false);
        }

        dialog.setMessage(message);

        if (confirm != null) {
            // Confirm goes in the neutral slot and cancel in the positive slot, so their on-screen
            // positions follow the platform's placement of those slots.
            dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirm.OnConfirm();
                }
            });
        }
        if (cancel != null) {
            dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel.OnCancel();
                }
            });
        }

        alertDialog = dialog.create();

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // An alpha of 0.9 applies to the whole dialog window; it is set after create and before
        // show so the first frame already uses it.
        wl.alpha = 0.9f;
        window.setAttributes(wl);
        alertDialog.show();
    }

    public interface OnConfirmListener {
        public void OnConfirm();

    }

    public interface OnCancelListener {
        public void OnCancel();
    }
}
