/*
 * Sends login requests to SdkListener.sdkRequest as numbered request types with string values,
 * against the LoginEndpoints of StubServer. Each test checks what reached the game's login
 * listener, which toast appeared, or what the server recorded. setUp starts the server, clears its
 * state, builds an activity with storage permissions, resets shared Controls fields and installs a
 * listener that appends each LoginParameters to mLogins. Requests finish asynchronously, so the
 * helpers wait with Wait.until for a new login or a toast before reading it.
 */
package com.talnora.os.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.stubserver.LoginEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The login jobs as the screens send them (SdkManager.Request), against the stand-in login server. */
@RunWith(RobolectricTestRunner.class)
public class SdkListenerTest {

    private Activity mActivity;
    private SdkListener mListener;
    /**
     * Filled by the listener installed in setUp; the tests read its size and its newest entry.
     */
    private final List<LoginParameters> mLogins = new ArrayList<LoginParameters>();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        // The server is shared across tests, so accounts, switches and recorded mail or SMS are
        // cleared before and after each one.
        LoginEndpoints.reset();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Controls is a single shared instance, so its language and verification-code fields are
        // reset before every test.
        Controls.instance().setAssignLanguage("en_ID");
        Controls.instance().setVerCode(null);
        Controls.instance().setVerCodeBitmap(null);
        SdkManager.setEfunLoginListener(mLogins::add);
        mListener = new SdkListener();
    }

    @After
    public void tearDown() {
        LoginEndpoints.reset();
    }

    private SdkManager.Request request(int type, String... values) {
        return new SdkManager.Request().setRequestType(type).setContentValues(values);
    }

    /** Sends a request that ends in a login; what the game's listener got. */
    private LoginParameters login(int type, String... values) {
        // The size is taken before sending, so the wait detects the login this request caused even
        // when earlier logins are already in the list.
        int before = mLogins.size();
        mListener.sdkRequest(mActivity, request(type, values));
        Wait.until("login of request " + type, () -> mLogins.size() > before);
        return mLogins.get(mLogins.size() - 1);
    }

    /** Sends a request that ends in a toast; its text. */
    private String toast(int type, String... values) {
        // Cleared first so that the text of an earlier toast cannot satisfy the wait.
        ShadowToast.reset();
        mListener.sdkRequest(mActivity, request(type, values));
        Wait.until("toast of request " + type, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String db(String key) {
        // Reads a value the SDK stored locally under key in "Efun.db".
        return EfunDatabase.getSimpleString(mActivity, "Efun.db", key);
    }

    @Test
    public void guestLoginThenBind() {
        // Request type 1 starts the guest flow checked here.
        mListener.sdkRequest(mActivity, request(1));
        // the prompt, not the progress dialog: "play as guest" goes on to the game
        Wait.until("bind prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Wait.until("guest login", () -> mLogins.size() == 1);
        // The first guest login is expected to carry code "1006", and the login after binding
        // "1000".
        assertEquals("1006", mLogins.get(0).getCode());

        // Type 9 binds the guest to a new account, given a name, the password twice and an e-mail.
        assertEquals("Bound successfully", toast(9, "guest01", "pw1234", "pw1234", "g@x.org"));
        String guestId = EfunLocalUtil.getEfunUUid(mActivity);
        // The server keys the binding by platform "mac" and the device UUID from EfunLocalUtil.
        assertEquals("guest01", LoginEndpoints.findThirdAccount("mac", guestId).loginName);
        // bound: no prompt any more, straight to the game
        LoginParameters again = login(1);
        assertEquals("1000", again.getCode());
        // The same user id shows the bound login reaches the same user as the first guest login.
        assertEquals(mLogins.get(0).getUserId(), again.getUserId());
    }

    @Test
    public void guestWithNoAccountGoesToBindPage() {
        LoginEndpoints.setGuestRegisterOpen(false);
        PageContainer window = Robolectric.buildActivity(PageContainer.class).setup().get();
        // The request goes through PageContainer's own SdkManager, so the bind page can be pushed
        // into that window's fragment stack.
        window.getSdkManager().sdkRequest(window, request(1));
        Fragment stack = window.getSupportFragmentManager().findFragmentByTag("STACK");
        Wait.until("bind page", () -> stack.getChildFragmentManager().findFragmentByTag("BIND") != null);
        // With guest registration closed, the flag is set, the page is shown, and no login reaches
        // the game.
        assertTrue(Controls.instance().isMacLoginBackLogin());
        assertTrue(mLogins.isEmpty());
    }

    @Test
    public void thirdPartyLoginNewThenKnownIdAndBind() {
        // Types and plates pair by index; for example, index 1 sends type 3 with id "fb-77".
        int[] types = {2, 3, 4, 5};
        String[] plates = {"google", "fb", "twitter", "vk"};
        for (int i = 0; i < types.length; i++) {
            LoginParameters first = login(types[i], plates[i] + "-77");
            assertEquals(plates[i], "1006", first.getCode());
            LoginParameters second = login(types[i], plates[i] + "-77");
            assertEquals(plates[i], "1000", second.getCode());
            assertEquals(first.getUserId(), second.getUserId());
            // After each login, the stored login type is the plate name of that login.
            assertEquals(plates[i], db("LOGIN_TYPE_KEY"));
        }
        // Type 11 binds the third-party id given as the last value, here "fb-77", to a new
        // account.
        assertEquals("Bound successfully", toast(11, "fbuser01", "pw1234", "pw1234", "f@x.org", "fb-77"));
        assertEquals("fbuser01", LoginEndpoints.findThirdAccount("fb", "fb-77").loginName);
    }

    @Test
    public void retrievePasswordByMailAndBySms() {
        LoginEndpoints.addAccount("dan01", "pw1234", "dan@x.org", "62-8555");
        // Type 8 mails a new password; it is taken as the text after the last space of the mail.
        toast(8, "dan01", "dan@x.org");
        String mail = LoginEndpoints.lastMail("dan@x.org");
        assertTrue(LoginEndpoints.checkPassword("dan01", mail.substring(mail.lastIndexOf(' ') + 1)));

        // Type 26 asks for an SMS code for area code and number, and type 24 returns that code;
        // the new password then arrives by SMS.
        toast(26, "62", "8555");
        toast(24, "62", "8555", LoginEndpoints.smsCode("62-8555"));
        String sms = LoginEndpoints.lastSms("62-8555");
        assertTrue(sms, LoginEndpoints.checkPassword("dan01", sms.substring(sms.lastIndexOf(' ') + 1)));
    }

    @Test
    public void errorsShowTheServersMessage() {
        LoginEndpoints.addAccount("eve01", "pw1234", "eve@x.org", null);
        assertEquals("The password is wrong", toast(6, "eve01", "nope99"));
        assertEquals("This account does not exist", toast(6, "nobody1", "pw1234"));
        // With the register captcha off, type 10 reaches the duplicate-name check.
        LoginEndpoints.setCaptchaForRegister(false);
        assertEquals("This account name is already taken", toast(10, "eve01", "pw1234", "pw1234", "e2@x.org"));
        // A code is issued first, so type 13 is checked against a real code and "x" fails as
        // wrong.
        toast(26, "62", "8777");
        assertEquals("The verification code is wrong", toast(13, "62", "8777", "x", "pw1234"));
        assertEquals("The e-mail does not match this account", toast(8, "eve01", "other@x.org"));
        // None of these failures reaches the game's listener.
        assertTrue(mLogins.isEmpty());
    }

    @Test
    public void noReplyShowsTimeOut() {
        LoginEndpoints.addAccount("fay01", "pw1234", null, null);
        // With the server not answering, both a password login (type 6) and a third-party login
        // (type 3) end in the time-out text taken from resources.
        LoginEndpoints.setAnswering(false);
        String timeOut = EfunResourceUtil.findStringByName(mActivity, "en_id_notify_internet_time_out");
        assertEquals(timeOut, toast(6, "fay01", "pw1234"));
        assertEquals(timeOut, toast(3, "fb-88"));
        assertTrue(mLogins.isEmpty());
    }
}
