package com.talnora.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.d.a_2;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.listeners.SdkListener;
import com.talnora.os.ui.fragment.LoginFragment;
import com.talnora.os.ui.fragment.StackFragment;
import com.talnora.os.ui.view.base.EfunTwitterButton;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;
import com.talnora.vk.sdk.entrance.VkManager;

import java.util.Observable;
import java.util.Observer;

/**
 * The login window. It hosts StackFragment, which holds the screens, gives Controls the
 * third-party login objects the screens use, and follows SdkManager.Response: a finished login
 * closes the window, a finished password or bind request goes back a screen.
 */
public class PageContainer extends FragmentActivity implements Observer {

	/**
	 * What the window waits for: 30 guest login and 31 guest bind (replayed after the storage
	 * permission), 33/36 Twitter login/bind, 38/39 VK login/bind (their activity results).
	 */
	public static int request_permission_function = 0;

	private static final String TAG_STACK = "STACK";
	private static final int REQUEST_CODE_STORAGE = 21;

	private SdkManager mManager;
	private SdkManager.Response mResponse;
	private StackFragment mStackFragment;
	private int mContainerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Done before any view is built, because the layouts ask EfunUIHelper for the screen size.
		EfunUIHelper.getInstance(this);
		Controls.instance().setActivity(this);
		// Not set anywhere else: no prompt to bind after a guest login unless something sets it.
		if (Controls.instance().getStatus() == null) {
			Controls.instance().setStatus(0);
		}
		mManager = new SdkListener();
		mResponse = new SdkManager.Response();
		// Paired with deleteObserver in onDestroy.
		mResponse.addObserver(this);

		// Runs before the fragment is added, so the login objects are in Controls before any
		// screen reads them.
		initThirdPlatforms();

		FrameLayout content = new FrameLayout(this);
		// The layout is built in code, so the container gets a generated id rather than one from
		// xml.
		mContainerId = View.generateViewId();
		content.setId(mContainerId);
		setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// A stored login replays on its own; the window stays empty unless it fails.
		SdkManager.Request autoRequest = null;
		if (EfunLoginUtil.getInstance().isAutoLogin()) {
			autoRequest = buildAutoLoginRequest();
			if (autoRequest != null) {
				// Set only around the commitNow below and reset right after it, so only fragments
				// set up during that add can see 10005.
				Controls.instance().setPlatformLoginType(10005);
			} else {
				// With no complete stored login, auto login is turned off so the next start does
				// not try it again.
				EfunLoginUtil.getInstance().setAutoLogin(false);
			}
		}

		mStackFragment = new StackFragment();
		// commitNow adds the StackFragment synchronously, before the 10005 type is reset and
		// before the auto-login request goes out.
		getSupportFragmentManager().beginTransaction().add(mContainerId, mStackFragment, TAG_STACK).commitNow();
		if (Controls.instance().getPlatformLoginType() == 10005) {
			Controls.instance().setPlatformLoginType(0);
		}
		if (autoRequest != null) {
			EfunLogUtil.logI("auto login, request type " + autoRequest.getRequestType());
			// Sent only after the StackFragment is in place, so a failed auto login has a stack to
			// show its screen in.
			mManager.sdkRequest(this, autoRequest);
		}
	}

	/**
	 * Facebook proxy (with an application id), Google sign-in, the Twitter button (with an API
	 * key) and VK (with an app id), for the screens to read from Controls.
	 */
	private void initThirdPlatforms() {
		// With no application id the proxy stays null, and onActivityResult and onDestroy then
		// skip it.
		if (!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(this))) {
			Controls.instance().setEfunFacebookProxy(new a_2(this));
		} else {
			Controls.instance().setEfunFacebookProxy(null);
		}
		Controls.instance().setGoogleSignIn(new GoogleSignIn(this));
		String twitterKey = EfunResourceUtil.findStringByName(this, "twitter_API_KEY");
		// With no API key the button stays null, and Twitter results are not forwarded.
		if (!TextUtils.isEmpty(twitterKey)) {
			EfunTwitterButton twitterButton = new EfunTwitterButton(this);
			twitterButton.initTwitter(twitterKey, EfunResourceUtil.findStringByName(this, "twitterSecret"));
			Controls.instance().setTwitterLoginButton(twitterButton);
		} else {
			Controls.instance().setTwitterLoginButton(null);
		}
		// getIntResByName gives 0 when the resource is missing, so VK is set up only when an app
		// id is configured.
		if (EfunHelper.getIntResByName(this, "com_vk_sdk_AppId") != 0) {
			VkManager.getInstance().vkInit(this);
		}
	}

	/**
	 * The request of the stored login type (LOGIN_TYPE_KEY) with its stored values; null when
	 * there is no stored login to replay.
	 */
	private SdkManager.Request buildAutoLoginRequest() {
		// db returns "" for a missing key, so a window with no stored type reaches the final else
		// and gets null.
		String loginType = db("LOGIN_TYPE_KEY");
		String[] values = null;
		int type;
		if ("efun".equals(loginType)) {
			type = SdkManager.Request.REQUEST_LOGIN_EFUN;
			values = new String[] { db("LOGIN_USERNAME"), db("LOGIN_PASSWORD") };
		} else if ("phone".equals(loginType)) {
			type = SdkManager.Request.REQUEST_PHONE_LOGIN;
			values = new String[] { db("phone_country_code"), db("phone_number"), db("phone_login_password") };
		} else if ("mac".equals(loginType)) {
			type = SdkManager.Request.REQUEST_LOGIN_MAC;
			// A guest login needs no stored values, and the empty array passes the check below.
			values = new String[0];
		} else if ("fb".equals(loginType)) {
			type = SdkManager.Request.REQUEST_LOGIN_FACEBOOK;
			values = new String[] { db("efunfbid") };
		} else if ("google".equals(loginType)) {
			type = SdkManager.Request.REQUEST_LOGIN_GOOGLE;
			values = new String[] { db("efungoogleid") };
		} else if ("twitter".equals(loginType)) {
			type = SdkManager.Request.REQUEST_LOGIN_TWITTER;
			values = new String[] { db("efuntwitterid") };
		} else if ("vk".equals(loginType)) {
			type = SdkManager.Request.REQUEST_LOGIN_VK;
			values = new String[] { db("efunvkid") };
		} else {
			return null;
		}
		// One missing or empty stored value drops the whole replay rather than sending a
		// half-filled request.
		for (String value : values) {
			if (TextUtils.isEmpty(value)) {
				return null;
			}
		}
		SdkManager.Request request = new SdkManager.Request();
		request.setRequestType(type);
		request.setContentValues(values);
		return request;
	}

	private String db(String key) {
		// Missing keys come back as "", so callers can use equals and isEmpty without null checks.
		String value = EfunDatabase.getSimpleString(this, "Efun.db", key);
		return value == null ? "" : value;
	}

	public SdkManager getSdkManager() {
		return mManager;
	}

	/**
	 * Shows the fragment as the window's current screen (e.g. the index page after a failed auto
	 * login, the bind page after a guest login that must bind).
	 */
	public void addFragment(Fragment fragment, String tag) {
		// Before the StackFragment has its child there is no container to replace into, so the
		// screen is dropped and logged.
		if (mStackFragment == null || mStackFragment.getChildFragment() == null) {
			EfunLogUtil.logE("addFragment: window not ready for " + tag);
			return;
		}
		// This can run from a server answer after onSaveInstanceState, where commit would throw
		// IllegalStateException.
		mStackFragment.getChildFragmentManager().beginTransaction()
				.replace(mStackFragment.getChildFragment().getLayoutId(), fragment, tag)
				.addToBackStack(tag)
				.commitAllowingStateLoss();
	}

	private int stackCount() {
		// A StackFragment that is not added counts as an empty stack, so goBack does nothing and
		// back sends REQUEST_BACK.
		if (mStackFragment == null || !mStackFragment.isAdded()) {
			return 0;
		}
		return mStackFragment.getChildFragmentManager().getBackStackEntryCount();
	}

	@Override
	public void update(Observable observable, Object data) {
		// mResponse is the only Observable this window registers with.
		SdkManager.Response response = (SdkManager.Response) observable;
		int status = response.getStatus();
		String code = response.getCode();
		String[] inputs = response.getInputs();
		EfunLogUtil.logI("PageContainer response status=" + status + " code=" + code);
		// Either code counts as success. Any other code changes nothing here.
		boolean success = "1000".equals(code) || "1006".equals(code);
		switch (status) {
		case SdkManager.Request.REQUEST_BACK:
			// The back answer closes the window whatever its code.
			finish();
			break;
		case SdkManager.Request.REQUEST_LOGIN_MAC:
		case SdkManager.Request.REQUEST_LOGIN_GOOGLE:
		case SdkManager.Request.REQUEST_LOGIN_FACEBOOK:
		case SdkManager.Request.REQUEST_LOGIN_TWITTER:
		case SdkManager.Request.REQUEST_LOGIN_VK:
		case SdkManager.Request.REQUEST_LOGIN_EFUN:
		case SdkManager.Request.REQUEST_PHONE_LOGIN:
		case SdkManager.Request.REQUEST_REGISTER:
		case SdkManager.Request.REQUEST_PHONE_REGISTER:
			if (success) {
				// Saved before finish so the stored values are in place for the next auto login.
				saveLoginValues(status, inputs);
				finish();
			}
			break;
		case SdkManager.Request.REQUEST_RETRIEVE_PASSWORD:
		case SdkManager.Request.REQUEST_RESET_PASSWORD:
		case SdkManager.Request.REQUEST_PHONE_RETRIEVE_PWD:
		case SdkManager.Request.REQUEST_PHONE_RESET_PWD:
			if (success) {
				// On the first screen goBack does nothing, and the window stays open.
				goBack();
			}
			break;
		case SdkManager.Request.REQUEST_BIND_MAC:
		case SdkManager.Request.REQUEST_BIND_FACEBOOK:
		case SdkManager.Request.REQUEST_BIND_GOOGLE:
		case SdkManager.Request.REQUEST_BIND_TWITTER:
		case SdkManager.Request.REQUEST_BIND_VK:
		case SdkManager.Request.REQUEST_PHONE_BIND:
			if (success) {
				// Each flag is cleared as it is used, so a later bind takes the default path.
				if (Controls.instance().isBackPageContainerActivtiy()) {
					// Bind page opened on its own (settings): done.
					Controls.instance().setBackPageContainerActivtiy(false);
					finish();
				} else if (Controls.instance().isMacLoginBackLogin()) {
					// A guest that had to bind logs in with the bound account.
					Controls.instance().setMacLoginBackLogin(false);
					addFragment(new LoginFragment(), "LOGIN");
				} else {
					goBack();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps what the user typed so the login pages fill it in and the next start logs in again.
	 */
	private void saveLoginValues(int status, String[] inputs) {
		if (inputs == null) {
			return;
		}
		// The length checks mean an input array shorter than expected saves nothing. Names are
		// trimmed, but passwords are kept exactly as typed.
		if ((status == SdkManager.Request.REQUEST_LOGIN_EFUN || status == SdkManager.Request.REQUEST_REGISTER)
				&& inputs.length >= 2) {
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "LOGIN_USERNAME", inputs[0].trim());
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "LOGIN_PASSWORD", inputs[1]);
		} else if (status == SdkManager.Request.REQUEST_PHONE_LOGIN && inputs.length >= 3) {
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "phone_country_code", inputs[0].trim());
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "phone_number", inputs[1].trim());
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "phone_login_password", inputs[2]);
		} else if (status == SdkManager.Request.REQUEST_PHONE_REGISTER && inputs.length >= 4) {
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "phone_country_code", inputs[0].trim());
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "phone_number", inputs[1].trim());
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "phone_login_password", inputs[3]);
		}
	}

	private void goBack() {
		// Never pops the first screen.
		if (stackCount() > 1) {
			mStackFragment.goBack();
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back on the first screen does not close the window itself; the
		// window closes when the REQUEST_BACK answer reaches update.
		if (stackCount() > 1) {
			mStackFragment.goBack();
		} else {
			// Tells the game the window was left without a login (code 1101), then closes.
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(SdkManager.Request.REQUEST_BACK);
			mManager.sdkRequest(this, request);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the storage request code resumes the request, and only while a guest login or bind
		// (30/31) is waiting.
		if (requestCode == REQUEST_CODE_STORAGE
				&& (request_permission_function == 30 || request_permission_function == 31)) {
			// The guest request goes on whether or not storage was granted.
			mManager.startSdkRequest();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EfunLogUtil.logI("PageContainer onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
		// Facebook and Google see every result. Twitter and VK see results only while their own
		// login or bind is pending.
		if (Controls.instance().getEfunFacebookProxy() != null) {
			Controls.instance().getEfunFacebookProxy().a(this, requestCode, resultCode, data);
		}
		if (Controls.instance().getGoogleSignIn() != null) {
			Controls.instance().getGoogleSignIn().handleActivityResult(this, requestCode, resultCode, data);
		}
		if ((request_permission_function == 33 || request_permission_function == 36)
				&& Controls.instance().getTwitterLoginButton() != null) {
			Controls.instance().getTwitterLoginButton().onActivityResult(requestCode, resultCode, data);
		}
		if (request_permission_function == 38 || request_permission_function == 39) {
			VkManager.getInstance().vkOnActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Removed first, so no answer reaches the window while it is being torn down.
		mResponse.deleteObserver(this);
		if (Controls.instance().getGoogleSignIn() != null) {
			Controls.instance().getGoogleSignIn().handleActivityDestroy(this);
		}
		if (Controls.instance().getEfunFacebookProxy() != null) {
			Controls.instance().getEfunFacebookProxy().b(this);
		}
		// Another window may have registered since then; only this window's own entry is cleared.
		if (Controls.instance().getActivity() == this) {
			Controls.instance().setActivity(null);
		}
		// Reset so the next window does not route results to a flow it never started.
		request_permission_function = 0;
		super.onDestroy();
	}
}
