package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ef.twitter.EfTwitterProxy;
import com.facebook.d.a_2;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.widow.EfunWindowView;
import com.talnora.stubserver.LoginEndpoints;
import com.talnora.testing.Wait;
import com.talnora.vk.sdk.entrance.VkManager;

import org.cocos2dx.cpp.efun.EfunBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** More jobs of the login window (market AE), with LoginWindowTest's set-up and helpers. */
@RunWith(RobolectricTestRunner.class)
public class LoginWindowMoreTest {

    private static final int VK_APP_ID_RES = 0x7f3f0001;
    private static final Map<String, String> SETTINGS = new HashMap<String, String>();

    static {
        SETTINGS.put("efunFBApplicationId", "100200300");
        SETTINGS.put("twitter_API_KEY", "tw-key");
        SETTINGS.put("twitterSecret", "tw-secret");
    }

    /** The settings with Facebook, Twitter and VK app ids (the shipped ones leave them empty). */
    static Resources withAppIds(final Resources base) {
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public CharSequence getText(int id) {
                String value = SETTINGS.get(base.getResourceEntryName(id));
                return value != null ? value : base.getText(id);
            }

            @Override
            public String getString(int id) {
                return getText(id).toString();
            }

            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return "com_vk_sdk_AppId".equals(name) && "integer".equals(type)
                        ? VK_APP_ID_RES : base.getIdentifier(name, type, pkg);
            }

            @Override
            public int getInteger(int id) {
                return id == VK_APP_ID_RES ? 5551234 : base.getInteger(id);
            }
        };
        // that constructor takes the system class loader, which can't load the sandbox's drawables
        ReflectionHelpers.setField(res, "mClassLoader", ReflectionHelpers.getField(base, "mClassLoader"));
        return res;
    }

    public static class ThirdGame extends AppActivity {
        private Resources mRes;

        @Override
        public Resources getResources() {
            return mRes != null ? mRes : (mRes = withAppIds(super.getResources()));
        }
    }

    public static class ThirdWindow extends PageContainer {
        private Resources mRes;

        @Override
        public Resources getResources() {
            return mRes != null ? mRes : (mRes = withAppIds(super.getResources()));
        }
    }

    private final LoginWindowTest mBase = new LoginWindowTest();

    @Before
    public void setUp() {
        mBase.setUp();
    }

    @After
    public void tearDown() {
        // the orders and the overlay outlive the test otherwise
        EfunLoginUtil.getInstance().fbOrder = null;
        EfunLoginUtil.getInstance().twitterOrder = null;
        EfunLoginUtil.getInstance().vkOrder = null;
        Controls.instance().setUserSwitchEnable(0);
        EfunLoginPlatform.getInstance().onDestory();
    }

    /** A new game activity, once the login switch it asks for has answered. */
    private void restartGame(Class<? extends AppActivity> cls) {
        Controls.instance().setShowPhoneLoginFromServer(0);
        mBase.mGame = Robolectric.buildActivity(cls).setup().get();
        Wait.until("login switch reply", () -> Controls.instance().isShowPhoneLoginFromServer() != 0);
    }

    private String received(int i) {
        return AppActivity.RECEIVED.get(i);
    }

    private void assertLogin(int i, long uid) {
        assertTrue(received(i), received(i).matches("nativeEfunLoginSuccess\\(" + uid + ", [0-9a-f]{32}, \\d+, 1\\)"));
    }

    @Test
    public void facebookGoogleTwitterAndVkLogIn() {
        restartGame(ThirdGame.class);
        String[][] logins = {
                {"fb", "OtherLoginView_FacebookBtn", "fb-901"},
                {"google", "OtherLoginView_GoogleBtn", "g-902"},
                {"twitter", "OtherLoginView_TwitterBtn", "903"},
                {"vk", "OtherLoginView_VkBtn", "vk-904"}};
        for (int i = 0; i < logins.length; i++) {
            String[] login = logins[i];
            EfunBridge.login();
            Wait.until("window started", () -> shadowOf(mBase.mGame).peekNextStartedActivity() != null);
            Intent next = shadowOf(mBase.mGame).getNextStartedActivity();
            assertEquals(PageContainer.class.getName(), next.getComponent().getClassName());
            Activity w = Robolectric.buildActivity(ThirdWindow.class, next).setup().get();
            LoginWindowTest.click(w, "IndexView_OtherLoginTab");
            switch (login[0]) {
                case "fb":
                    a_2.signInNextAs(login[2], "Fay");
                    break;
                case "google":
                    GoogleSignInApi.signInNextAs(login[2], "Gus");
                    break;
                case "twitter":
                    EfTwitterProxy.signInNextAs(Long.parseLong(login[2]));
                    break;
                default:
                    VkManager.signInNextAs(login[2]);
                    break;
            }
            LoginWindowTest.click(w, login[1]);
            if ("google".equals(login[0])) {
                // the account picker answers with the account picked
                ShadowActivity window = shadowOf(w);
                Wait.until("google sign-in screen", () -> window.peekNextStartedActivityForResult() != null);
                Intent picker = window.getNextStartedActivityForResult().intent;
                window.receiveResult(picker, Activity.RESULT_OK, picker);
            }
            mBase.waitLoggedIn(i + 1);
            assertLogin(2 * i, LoginEndpoints.findThirdAccount(login[0], login[2]).userId);
            assertTrue(w.isFinishing());
            EfunBridge.logout();
            Wait.until("logout", () -> received(AppActivity.RECEIVED.size() - 1).equals("nativeEfunLogoutSuccess()"));
        }
    }

    @Test
    public void phoneLogin() {
        long uid = LoginEndpoints.addAccount(null, "pw1234", null, "62-8111");
        Activity w = mBase.openLogin();
        ((EditText) LoginWindowTest.view(w, "PhoneLoginView_CountryCodeEditText")).setText("62");
        ((EditText) LoginWindowTest.view(w, "PhoneLoginView_PhoneNumberEditText")).setText("8111");
        ((EditText) LoginWindowTest.view(w, "PhoneLoginView_PasswordEditText")).setText("pw1234");
        LoginWindowTest.click(w, "PhoneLoginView_PhoneLoginBtn");
        mBase.waitLoggedIn(1);
        assertLogin(0, uid);
        assertTrue(w.isFinishing());
    }

    @Test
    public void phoneRegisterWithSmsCode() {
        Activity w = mBase.openLogin();
        LoginWindowTest.click(w, "PhoneLoginView_PhoneRegisterBtn");
        LoginWindowTest.fill(w, "PhoneRegisterView", "62", "8222");
        LoginWindowTest.click(w, "verificationCodeBtn");
        Wait.until("sms code sent", () -> LoginEndpoints.smsCode("62-8222") != null);
        LoginWindowTest.fill(w, "PhoneRegisterView", "62", "8222", LoginEndpoints.smsCode("62-8222"), "pw5678", "pw5678");
        LoginWindowTest.click(w, "phoneRegisterButtonView");
        mBase.waitLoggedIn(1);
        assertTrue(LoginEndpoints.checkPassword("62-8222", "pw5678"));
        assertLogin(0, LoginEndpoints.findAccount("62-8222").userId);
        assertTrue(w.isFinishing());
    }

    @Test
    public void userAgreementOpensFromRegister() {
        Activity w = mBase.openLogin();
        LoginWindowTest.click(w, "IndexView_OtherLoginTab");
        LoginWindowTest.click(w, "OtherLoginView_LoginBtn");
        LoginWindowTest.click(w, "EfunLoginView_RegisterBtn");
        LoginWindowTest.click(w, "EfunRegister_UserAgreement");
        WebView page = webView(LoginWindowTest.view(w, "UseragreementView"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("policy/all/en_US/efun.html"));
        LoginWindowTest.click(w, "UseragreementView_confirmBtn");
        assertNotNull(LoginWindowTest.view(w, "EfunRegister"));
    }

    @Test
    public void accountManagerChangesRetrievesAndBinds() {
        LoginEndpoints.addAccount("fox01", "old123", "fox@x.org", null);
        Activity w = mBase.openLogin();
        LoginWindowTest.click(w, "IndexView_OtherLoginTab");
        LoginWindowTest.click(w, "OtherLoginView_LoginBtn");
        LoginWindowTest.click(w, "EfunLoginView_AccountManage");

        LoginWindowTest.click(w, "EfunAccountManagerView_ResetPwdBtn");
        LoginWindowTest.fill(w, "ResetPasswordView", "fox01", "old123", "new456", "new456");
        LoginWindowTest.click(w, "ResetPasswordView_ResetPwdBtn");
        Wait.until("password changed", () -> LoginEndpoints.checkPassword("fox01", "new456"));

        LoginWindowTest.click(w, "EfunAccountManagerView_RetrievePwdBtn");
        LoginWindowTest.fill(w, "RetrievePasswordView", "fox01", "fox@x.org");
        LoginWindowTest.click(w, "RetrievePasswordView_RetrievePwdBtn");
        Wait.until("new password mailed", () -> LoginEndpoints.lastMail("fox@x.org") != null);

        LoginWindowTest.click(w, "EfunAccountManagerView_MacBindBtn");
        LoginWindowTest.fill(w, "BindAccountView", "guest01", "pw1234", "pw1234", "");
        LoginWindowTest.click(w, "BindAccountView_BindMacBtn");
        Wait.until("guest bound", () -> LoginEndpoints.findAccount("guest01") != null);
        assertTrue(LoginEndpoints.checkPassword("guest01", "pw1234"));
    }

    @Test
    public void bindPhonePageOpensWithTheSession() {
        LoginEndpoints.addAccount("gil01", "pw1234", null, null);
        mBase.accountLogin("gil01", "pw1234");
        mBase.waitLoggedIn(1);
        String[] session = received(0).replaceAll("^.*\\(|\\)$", "").split(", ");
        Activity page = mBase.open(EfunBridge::openBindPhonePage);
        String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.contains("?uid=" + session[0] + "&sign=" + session[1] + "&timestamp=" + session[2] + "&"));
    }

    @Test
    public void switchAccountOverlayShowsForAStoredRole() {
        LoginEndpoints.setSwitch("login", "{\"code\":\"1000\",\"message\":\"success\",\"rawdata\":"
                + "{\"google\":{\"order\":\"1\"},\"phonelogin\":{\"order\":\"2\"},\"userSwitchEnable\":\"true\"}}");
        restartGame(AppActivity.class);
        long uid = LoginEndpoints.addAccount("hal01", "pw1234", null, null);
        EfunLoginPlatform.getInstance().setShowRoldeParams(mBase.mGame, String.valueOf(uid), "Knight");
        mBase.accountLogin("hal01", "pw1234");
        mBase.waitLoggedIn(1);
        View overlay = ReflectionHelpers.getField(EfunWindowView.getInstances(), "roleView");
        assertTrue(overlay.isAttachedToWindow());
        assertTrue(((TextView) LoginWindowTest.find(overlay, "role_textView")).getText().toString().contains("Knight"));
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
