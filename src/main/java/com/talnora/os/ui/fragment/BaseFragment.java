package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.listeners.SdkListener;
import com.talnora.os.ui.PageContainer;

/**
 * Base of the login window's screens. Each screen builds its view in code (getContentView) every
 * time the view is created, then initViews, initDatas and initListeners run in that order.
 * Screens move on through startFragment/finishFragment inside the hosting StackFragment.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * The hosting activity. The views built with it need an Activity, because
	 * BaseRelativeLayout.isPhone casts its context to one.
	 */
	protected Context mContext;
	protected View mView;
	protected SdkManager mManager;
	/**
	 * The SDK language in lower case, e.g. "en_id"; strings are looked up as language + "_" + key.
	 */
	protected String language;

	private ProgressDialog mProgressDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = getActivity();
		// Lower-cased because the string resources are named with a lower-case language prefix.
		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		// Screens in PageContainer share its SdkManager, the same one it resumes after the storage
		// permission. Elsewhere each screen has its own.
		if (getActivity() instanceof PageContainer) {
			mManager = ((PageContainer) getActivity()).getSdkManager();
		} else {
			mManager = new SdkListener();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built anew each time it is created, for example after coming back from
		// another screen, so the init steps must not rely on an earlier view.
		mView = getContentView();
		initViews();
		initDatas();
		initListeners();
		return mView;
	}

	protected abstract View getContentView();

	protected abstract void initViews();

	protected abstract void initDatas();

	protected abstract void initListeners();

	@Override
	public void onClick(View v) {
	}

	/**
	 * The StackFragment that hosts this screen, directly or through a tab page of IndexFragment.
	 */
	protected StackFragment getStackFragment() {
		Fragment parent = getParentFragment();
		// Tab pages of IndexFragment sit one level deeper, so the loop walks up until it meets the
		// StackFragment.
		while (parent != null && !(parent instanceof StackFragment)) {
			parent = parent.getParentFragment();
		}
		// null when the screen is not inside a StackFragment.
		return (StackFragment) parent;
	}

	/**
	 * Shows the screen over the whole window; back returns to this one.
	 */
	protected void startFragment(Fragment fragment, String tag) {
		StackFragment stack = getStackFragment();
		if (stack == null) {
			EfunLogUtil.logE("startFragment: no StackFragment for " + tag);
			return;
		}
		// commitAllowingStateLoss lets this run after onSaveInstanceState without throwing.
		stack.getChildFragmentManager().beginTransaction()
				.replace(stack.getChildFragment().getLayoutId(), fragment, tag)
				.addToBackStack(tag)
				.commitAllowingStateLoss();
	}

	/**
	 * Goes back one screen; the first screen of the window closes the window.
	 */
	protected void finishFragment() {
		StackFragment stack = getStackFragment();
		if (stack == null) {
			finishActivity();
			return;
		}
		FragmentManager manager = stack.getChildFragmentManager();
		// One entry or fewer means this is the window's first screen, so going back closes the
		// window.
		if (manager.getBackStackEntryCount() <= 1) {
			finishActivity();
		} else {
			stack.goBack();
		}
	}

	protected void finishActivity() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * The string of the key in the SDK language, "" when there is none.
	 */
	protected String createString(String key) {
		String value = EfunResourceUtil.findStringByName(mContext, language + "_" + key);
		return value == null ? "" : value;
	}

	/**
	 * Shows the string of the key in the SDK language.
	 */
	protected void toast(String key) {
		String msg = createString(key);
		if (TextUtils.isEmpty(msg)) {
			// Falls back to the key itself so the toast is never blank.
			msg = key;
		}
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showDialog() {
		// Created once per fragment and then reused; touching outside does not close it, but back
		// still cancels it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(createString("progress_msg"));
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	protected void dismiss() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Nothing stores these values encrypted, so they come back as stored (null as "").
	 */
	protected String[] decryptEfunData(String[] values) {
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = values[i] == null ? "" : values[i];
		}
		return result;
	}

	/**
	 * Lets the user pick a country calling code (from the string country_codes, comma separated)
	 * into countryInput, then moves the focus to phoneInput.
	 */
	protected void showCountryCodeDialog(final EditText countryInput, final EditText phoneInput) {
		String codes = createString("country_codes");
		if (TextUtils.isEmpty(codes)) {
			// With no country_codes string, the list holds the single code "62".
			codes = "62";
		}
		final String[] items = codes.split(",");
		for (int i = 0; i < items.length; i++) {
			// Trimmed so that "62, 65" gives the items "62" and "65".
			items[i] = items[i].trim();
		}
		new AlertDialog.Builder(mContext)
				.setTitle(createString("hint_countryCode"))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						countryInput.setText(items[which]);
						if (phoneInput != null) {
							phoneInput.requestFocus();
						}
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	public void onDestroyView() {
		// Dismissed before the view goes so a showing dialog does not outlive its window.
		dismiss();
		super.onDestroyView();
	}
}
