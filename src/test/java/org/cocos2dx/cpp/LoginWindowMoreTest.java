/*
 * Drives more flows of the login window: the fb, google, twitter and vk logins, phone login and
 * registration, account management, the bind-phone page and the role overlay. Set-up, the game
 * activity and helpers such as openLogin, waitLoggedIn, accountLogin and open come from a
 * LoginWindowTest instance. Each test clicks views by name in the PageContainer window, then
 * checks LoginEndpoints' records or the callbacks collected in AppActivity.RECEIVED. tearDown
 * clears the third-party orders, the user-switch flag and EfunLoginPlatform's windows, which would
 * otherwise reach later tests.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.twitter.EfTwitterProxy;
import com.facebook.d.a_2;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.base.BaseButtonView;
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

/** More jobs of the login window (market AE), with LoginWindowTest's set-up and helpers. */
@RunWith(RobolectricTestRunner.class)
public class LoginWindowMoreTest {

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
        // Reset to 0 so the wait below notices when the new activity's switch reply sets a value.
        Controls.instance().setShowPhoneLoginFromServer(0);
        mBase.mGame = Robolectric.buildActivity(cls).setup().get();
        Wait.until("login switch reply", () -> Controls.instance().isShowPhoneLoginFromServer() != 0);
    }

    private String received(int i) {
        return AppActivity.RECEIVED.get(i);
    }

    private void assertLogin(int i, long uid) {
        // Matches e.g. nativeEfunLoginSuccess(1001, followed by a 32-hex-digit sign, a numeric
        // timestamp and a final 1.
        assertTrue(received(i), received(i).matches("nativeEfunLoginSuccess\\(" + uid + ", [0-9a-f]{32}, \\d+, 1\\)"));
    }

    @Test
    public void facebookGoogleTwitterAndVkLogIn() {
        // Each row gives the kind, the name of the button to tap and the third-party user id the
        // sign-in returns.
        String[][] logins = {
                {"fb", "OtherLoginView_FacebookBtn", "fb-901"},
                {"google", "OtherLoginView_GoogleBtn", "g-902"},
                {"twitter", "OtherLoginView_TwitterBtn", "903"},
                {"vk", "OtherLoginView_VkBtn", "vk-904"}};
        for (int i = 0; i < logins.length; i++) {
            String[] login = logins[i];
            EfunBridge.login();
            // Login only starts PageContainer by intent; Robolectric does not launch it, so the
            // test builds it from that intent.
            Wait.until("window started", () -> shadowOf(mBase.mGame).peekNextStartedActivity() != null);
            Intent next = shadowOf(mBase.mGame).getNextStartedActivity();
            assertEquals(PageContainer.class.getName(), next.getComponent().getClassName());
            Activity w = Robolectric.buildActivity(PageContainer.class, next).setup().get();
            LoginWindowTest.click(w, "IndexView_OtherLoginTab");
            View button = LoginWindowTest.view(w, login[1]);
            if (button instanceof BaseButtonView) {
                // the icon the button wraps shows (Twitter's button is its own picture)
                ImageView icon = ReflectionHelpers.getField(button, "contentIm");
                // A zero size would mean the wrapped icon was never shown or laid out.
                assertTrue(login[0] + " icon", icon.getWidth() > 0 && icon.getHeight() > 0);
            }
            // Decides the result of the next third-party sign-in before its button is tapped.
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
                // The sign-in screen is started for a result; answering RESULT_OK with the same
                // intent as data completes the google login.
                window.receiveResult(picker, Activity.RESULT_OK, picker);
            }
            mBase.waitLoggedIn(i + 1);
            // Each round adds a login and then a logout entry, so login i sits at index 2i; e.g.
            // the twitter login (i = 2) is entry 4.
            assertLogin(2 * i, LoginEndpoints.findThirdAccount(login[0], login[2]).userId);
            assertTrue(w.isFinishing());
            EfunBridge.logout();
            // The next round starts only once the newest entry is the logout callback.
            Wait.until("logout", () -> received(AppActivity.RECEIVED.size() - 1).equals("nativeEfunLogoutSuccess()"));
        }
    }

    @Test
    public void phoneLogin() {
        // Accounts with a phone are keyed as country code dash number, matching the two fields
        // filled below.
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
    public void phoneAccountManagerBindsAnAccountName() {
        long uid = LoginEndpoints.addAccount(null, "pw1234", null, "62-8333");
        Activity w = mBase.openLogin();
        ((EditText) LoginWindowTest.view(w, "PhoneLoginView_CountryCodeEditText")).setText("62");
        ((EditText) LoginWindowTest.view(w, "PhoneLoginView_PhoneNumberEditText")).setText("8333");
        ((EditText) LoginWindowTest.view(w, "PhoneLoginView_PasswordEditText")).setText("pw1234");
        LoginWindowTest.click(w, "PhoneLoginView_PhoneLoginBtn");
        mBase.waitLoggedIn(1);
        EfunBridge.logout();
        Wait.until("logout", () -> received(AppActivity.RECEIVED.size() - 1).equals("nativeEfunLogoutSuccess()"));

        w = mBase.openLogin();
        LoginWindowTest.click(w, "PhoneLoginView_AccountManageBtn");
        LoginWindowTest.click(w, "PhoneAccountManagerView_BindBtn");
        // Fills the BindPhoneNumberView fields in order: account name, password, repeated
        // password, and an empty last field.
        LoginWindowTest.fill(w, "BindPhoneNumberView", "ivy01", "pw5678", "pw5678", "");
        LoginWindowTest.click(w, "BindPhoneNumberView_BindBtn");
        Wait.until("phone account bound", () -> LoginEndpoints.findAccount("ivy01") != null);
        // The bound name must point at the same user as the phone account.
        assertEquals(uid, LoginEndpoints.findAccount("ivy01").userId);
        assertTrue(LoginEndpoints.checkPassword("ivy01", "pw5678"));
    }

    @Test
    public void phoneRegisterWithSmsCode() {
        Activity w = mBase.openLogin();
        LoginWindowTest.click(w, "PhoneLoginView_PhoneRegisterBtn");
        LoginWindowTest.fill(w, "PhoneRegisterView", "62", "8222");
        LoginWindowTest.click(w, "verificationCodeBtn");
        Wait.until("sms code sent", () -> LoginEndpoints.smsCode("62-8222") != null);
        // The form is filled again, now with the code the server recorded for 62-8222.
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
        // The agreement page must load the en_US efun policy.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("policy/all/en_US/efun.html"));
        LoginWindowTest.click(w, "UseragreementView_confirmBtn");
        // Confirming returns to the register page.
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
        // Each step is awaited on the server's records before the next page is opened, since the
        // requests run off the main thread.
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
        // Strips everything up to "(" and the closing ")", then splits on ", " into uid, sign,
        // timestamp and the final flag.
        String[] session = received(0).replaceAll("^.*\\(|\\)$", "").split(", ");
        Activity page = mBase.open(EfunBridge::openBindPhonePage);
        String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        // The page URL must carry the session's uid, sign and timestamp in that order.
        assertTrue(url, url.contains("?uid=" + session[0] + "&sign=" + session[1] + "&timestamp=" + session[2] + "&"));
    }

    @Test
    public void switchAccountOverlayShowsForAStoredRole() {
        // A switch reply with userSwitchEnable true; the game restarts so that a new activity asks
        // for and reads it.
        LoginEndpoints.setSwitch("login", "{\"code\":\"1000\",\"message\":\"success\",\"rawdata\":"
                + "{\"google\":{\"order\":\"1\"},\"phonelogin\":{\"order\":\"2\"},\"userSwitchEnable\":\"true\"}}");
        restartGame(AppActivity.class);
        long uid = LoginEndpoints.addAccount("hal01", "pw1234", null, null);
        // Stores the role Knight for this uid before logging in; after login the overlay's
        // roleView must be attached and name it.
        EfunLoginPlatform.getInstance().setShowRoldeParams(mBase.mGame, String.valueOf(uid), "Knight");
        mBase.accountLogin("hal01", "pw1234");
        mBase.waitLoggedIn(1);
        View overlay = ReflectionHelpers.getField(EfunWindowView.getInstances(), "roleView");
        assertTrue(overlay.isAttachedToWindow());
        assertTrue(((TextView) LoginWindowTest.find(overlay, "role_textView")).getText().toString().contains("Knight"));
    }

    /**
     * Depth-first search that returns the first WebView under v, or null if there is none.
     */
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
