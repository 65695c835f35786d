// Stand-in for the LoadToast library (a loading toast pinned to the top of an Activity): a small working replacement,
// a rounded pill with a spinner and a text; success()/error() mark it green/red and hide it shortly after.
package com.talnora.web.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadToast {
    private static final int SUCCESS_COLOR = Color.parseColor("#4CAF50");
    private static final int ERROR_COLOR = Color.parseColor("#F44336");
    private static final long HIDE_DELAY_MS = 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mView;
    private final ProgressBar mProgress;
    private final TextView mText;
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBackgroundColor = Color.WHITE;

    public LoadToast(Context context) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setPadding(pad * 2, pad, pad * 2, pad);
        mBackground.setCornerRadius(24 * density);
        mBackground.setColor(mBackgroundColor);
        mView.setBackgroundDrawable(mBackground);

        mProgress = new ProgressBar(context);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = pad;
        mView.addView(mProgress, lp);

        mText = new TextView(context);
        mText.setTextColor(Color.BLACK);
        mView.addView(mText);
        mView.setVisibility(View.GONE);
    }

    public LoadToast setText(String text) {
        mText.setText(text);
        return this;
    }

    public LoadToast setTextColor(int color) {
        mText.setTextColor(color);
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        mBackgroundColor = color;
        mBackground.setColor(color);
        return this;
    }

    public LoadToast setProgressColor(int color) {
        if (mProgress.getIndeterminateDrawable() != null) {
            mProgress.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        }
        return this;
    }

    public void show() {
        mHandler.removeCallbacksAndMessages(null);
        attach();
        mBackground.setColor(mBackgroundColor);
        mProgress.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        mView.bringToFront();
    }

    /**
     * The toast only turns green here, and red in error(); the library animates a check mark or a
     * cross in place of the spinner.
     */
    public void success() {
        finish(SUCCESS_COLOR);
    }

    public void error() {
        finish(ERROR_COLOR);
    }

    private void finish(int color) {
        if (mView.getParent() == null) {
            return;
        }
        mProgress.setVisibility(View.GONE);
        mBackground.setColor(color);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.setVisibility(View.GONE);
            }
        }, HIDE_DELAY_MS);
    }

    private void attach() {
        // With a context that is not an Activity the toast never attaches, so show(), success()
        // and error() show nothing and raise no error; the library casts its context to Activity
        // and fails on any other.
        if (mView.getParent() != null || !(mContext instanceof Activity)) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        content.addView(mView, lp);
    }
}
