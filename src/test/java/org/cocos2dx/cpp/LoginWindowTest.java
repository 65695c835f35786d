/*
 * Drives the game's login window end to end under Robolectric and checks the results in three
 * places. setUp starts the stub server once, wraps its account routes with a request counter,
 * gives the package a signature and its networks type names, and builds AppActivity, then waits
 * until the server's phone-login switch has arrived. Each test opens a window through EfunBridge
 * or EfunSDK, finds views by content description, types into them and clicks them, and waits on
 * background work with Wait.until. The three places are the codes recorded by the wrapped login
 * listener, the native calls logged in AppActivity.RECEIVED, and the account state of
 * LoginEndpoints.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.stubserver.LoginEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.testing.Wait;

import org.cocos2dx.cpp.efun.EfunBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The login window (market AE) from EfunBridge on AppActivity, through its views, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginWindowTest {

    /** Requests that reached the stand-in's account paths (standard_, assist_, third_). */
    private static final AtomicInteger ACCOUNT_REQUESTS = new AtomicInteger();
    /**
     * Makes countAccountRequests wrap the routes only once per JVM. The server and
     * ACCOUNT_REQUESTS outlive each test, so wrapping them again would nest the counters and count
     * each request more than once.
     */
    private static boolean sCounting;

    /**
     * The game activity built in setUp. open waits on the intents it starts, and several tests
     * pass it as the context for SDK calls.
     */
    AppActivity mGame;
    /** The codes the game's login listener got, 1101 included (EfunBridge drops it). */
    private final List<String> mCodes = new ArrayList<String>();

    @Before
    public void setUp() {
        // The counter is installed before reset and is never zeroed, so tests compare the count
        // before and after a step rather than reading an absolute number.
        countAccountRequests(StubServer.ensureStarted());
        LoginEndpoints.reset();
        AppActivity.RECEIVED.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Gives the package one fixed signature, so code that reads the package's signatures finds
        // one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2")};
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // NetworkInfo has no setter for its type name, so the field is set by reflection. Each
            // network reports WIFI or MOBILE according to its type.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // Zeroes the switch so that only the server's reply can make it nonzero. Without this, a
        // value left by an earlier test would end the wait below at once.
        Controls.instance().setShowPhoneLoginFromServer(0);
        mGame = Robolectric.buildActivity(AppActivity.class).setup().get();
        // the first page follows the server's login switch (phone login on)
        Wait.until("login switch reply", () -> Controls.instance().isShowPhoneLoginFromServer() != 0);
    }

    /**
     * Replaces each route whose path has one of the three prefixes with a lambda that counts the
     * request and then delegates to the original route, so responses are unchanged. The method is
     * synchronized and checks sCounting, so concurrent or repeated setUp calls wrap the routes
     * only once.
     */
    private static synchronized void countAccountRequests(StubServer server) {
        if (sCounting) {
            return;
        }
        sCounting = true;
        // mRoutes is a private field read by reflection. If StubServer renames it, this fails at
        // runtime, not at compile time.
        Map<String, StubServer.Route> routes = ReflectionHelpers.getField(server, "mRoutes");
        for (Map.Entry<String, StubServer.Route> e : routes.entrySet()) {
            String path = e.getKey();
            if (path.startsWith("standard_") || path.startsWith("assist_") || path.startsWith("third_")) {
                // The original route is captured in a local before the entry is overwritten.
                // Otherwise the wrapper would call itself.
                StubServer.Route route = e.getValue();
                // setValue only changes the value of an existing key, so the map can be safely
                // iterated while this runs.
                e.setValue(r -> {
                    ACCOUNT_REQUESTS.incrementAndGet();
                    return route.handle(r);
                });
            }
        }
    }

    /** Runs the SDK call and builds the window it starts. */
    Activity open(Runnable call) {
        call.run();
        // The call runs on the test thread. The wait then polls until the game activity has asked
        // to start another activity.
        Wait.until("window started", () -> shadowOf(mGame).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so a later open sees only
        // newer starts.
        Intent next = shadowOf(mGame).getNextStartedActivity();
        try {
            // The window class is taken from the intent's component and built with that same
            // intent, so it sees its extras. setup brings it to resumed, so its views exist.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** EfunBridge.login(); also records every code the game's listener gets. */
    Activity openLogin() {
        return open(() -> {
            EfunBridge.login();
            // The listener exists only once login() has registered it, so the wrap must wait for
            // it. Wrapping it any earlier would wrap nothing or a stale listener.
            Wait.until("login listener", () -> SdkManager.getEfunLoginListener() != null);
            OnEfunLoginListener game = SdkManager.getEfunLoginListener();
            // The replacement records each code and then forwards it, so the game still receives
            // every result, including those EfunBridge ignores.
            SdkManager.setEfunLoginListener(p -> {
                mCodes.add(p.getCode());
                game.onFinishLoginProcess(p);
            });
        });
    }

    /**
     * Depth-first search that returns the first shown view whose content description equals desc,
     * or null if there is none. A matching view that is hidden is passed over, but its children
     * are still searched.
     */
    static View find(View v, String desc) {
        if (desc.contentEquals(String.valueOf(v.getContentDescription())) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), desc);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View view(Activity w, String desc) {
        // Waits until a shown match exists and then walks the tree again to return it, because the
        // wait's condition can only report true or false.
        Wait.until(desc, () -> find(w.getWindow().getDecorView(), desc) != null);
        return find(w.getWindow().getDecorView(), desc);
    }

    static void click(Activity w, String desc) {
        view(w, desc).performClick();
        Wait.until("idle", () -> true);
    }

    /** Types the values into the page's text fields, in order. */
    static void fill(Activity w, String page, String... values) {
        // Fields are collected in tree order and filled by index, so values must follow the
        // on-screen order. For example, EfunRegister takes name, password, repeated password,
        // email. Passing more values than there are shown fields throws IndexOutOfBoundsException;
        // fields beyond the values are left as they are.
        List<EditText> fields = new ArrayList<EditText>();
        collect(view(w, page), fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    private static void collect(View v, List<EditText> out) {
        // An EditText is not searched into. A hidden ViewGroup is still walked, but its children
        // report not shown and are skipped.
        if (v instanceof EditText && v.isShown()) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String toastOf(Activity w, String desc) {
        // Clearing first means a toast from an earlier step can't be mistaken for this click's. If
        // the click shows no toast, null is returned.
        ShadowToast.reset();
        click(w, desc);
        return ShadowToast.getTextOfLatestToast();
    }

    void waitLoggedIn(int count) {
        // Requires exactly count, so an extra login makes this wait keep polling instead of
        // passing.
        Wait.until("login reaches the game", () -> loginsReceived() == count);
    }

    private int loginsReceived() {
        int n = 0;
        // RECEIVED is cleared in setUp, so this counts only the success calls made during the
        // current test.
        for (String call : AppActivity.RECEIVED) {
            n += call.startsWith("nativeEfunLoginSuccess(") ? 1 : 0;
        }
        return n;
    }

    /** Account login on the window's "Other login" tab. */
    Activity accountLogin(String name, String password) {
        // Goes from the first page to the Other login tab, then to the account form, fills name
        // and password, and submits.
        Activity w = openLogin();
        click(w, "IndexView_OtherLoginTab");
        click(w, "OtherLoginView_LoginBtn");
        fill(w, "EfunLoginView", name, password);
        click(w, "EfunLoginView_LoginBtn");
        return w;
    }

    @Test
    public void guestLoginWithPlayNow() {
        Activity w = openLogin();
        click(w, "IndexView_OtherLoginTab");
        click(w, "OtherLoginView_PlayNowBtn");
        // a new guest is asked to bind: play on as guest
        Wait.until("bind prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The wait skipped progress dialogs, so this is the bind prompt, and its neutral button
        // continues without binding.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitLoggedIn(1);
        assertEquals("[1006]", mCodes.toString());
        // The expected id is the one the server stored for the third-party account of type "mac"
        // keyed by this device's UUID. So the native call must carry the id the server issued, not
        // one made on the device.
        String uid = String.valueOf(LoginEndpoints.findThirdAccount("mac",
                com.talnora.core.tools.EfunLocalUtil.getEfunUUid(mGame)).userId);
        assertTrue(AppActivity.RECEIVED.get(0), AppActivity.RECEIVED.get(0).startsWith("nativeEfunLoginSuccess(" + uid + ", "));
        assertTrue(w.isFinishing());
    }

    @Test
    public void accountLoginIsKeptAndLogsInAgainOnItsOwn() {
        long uid = LoginEndpoints.addAccount("ann01", "secret1", null, null);
        Activity w = accountLogin("ann01", "secret1");
        waitLoggedIn(1);
        assertTrue(AppActivity.RECEIVED.get(0).startsWith("nativeEfunLoginSuccess(" + uid + ", "));
        assertTrue(w.isFinishing());
        // The account name is kept in the local database, and that is what lets the next login()
        // skip the window.
        assertEquals("ann01", EfunDatabase.getSimpleString(mGame, "Efun.db", "LOGIN_USERNAME"));

        // Count before the second login, so the assertion below isolates that login's requests.
        int sent = ACCOUNT_REQUESTS.get();
        Activity again = openLogin();
        waitLoggedIn(2);
        assertTrue(again.isFinishing());
        // Exactly one more account request: the second login went to the server once, with no
        // clicks on the window.
        assertEquals(sent + 1, ACCOUNT_REQUESTS.get());
        assertTrue(AppActivity.RECEIVED.get(1).startsWith("nativeEfunLoginSuccess(" + uid + ", "));
    }

    @Test
    public void registerWithPictureCode() {
        Activity w = openLogin();
        click(w, "IndexView_OtherLoginTab");
        click(w, "OtherLoginView_LoginBtn");
        click(w, "EfunLoginView_RegisterBtn");
        fill(w, "EfunRegister", "bob01", "pw1234", "pw1234", "bob@x.org");
        click(w, "EfunRegister_RegisterBtn");
        // the server asks for the picture code: it shows, the user types it
        ((EditText) view(w, "EfunRegister_VerCode_EditText")).setText(LoginEndpoints.lastCaptcha());
        click(w, "EfunRegister_RegisterBtn");
        waitLoggedIn(1);
        assertTrue(LoginEndpoints.checkPassword("bob01", "pw1234"));
        assertTrue(AppActivity.RECEIVED.get(0).startsWith(
                "nativeEfunLoginSuccess(" + LoginEndpoints.findAccount("bob01").userId + ", "));
        assertTrue(w.isFinishing());
    }

    @Test
    public void logoutReachesTheGameAndStopsTheAutoLogin() {
        LoginEndpoints.addAccount("cat01", "pw1234", null, null);
        accountLogin("cat01", "pw1234");
        waitLoggedIn(1);
        EfunBridge.logout();
        Wait.until("logout reaches the game", () -> AppActivity.RECEIVED.contains("nativeEfunLogoutSuccess()"));
        // the next login() shows the window instead of logging in
        Activity w = openLogin();
        assertNotNull(view(w, "IndexView_OtherLoginTab"));
        assertFalse(w.isFinishing());
        // Still one success: the login() after logout showed the first page and did not log in
        // automatically.
        assertEquals(1, loginsReceived());
    }

    @Test
    public void accountSettingsOpenBindingOrLogOut() {
        // An array, because the lambda below can't assign a local variable.
        final int[] finished = {0};
        EfunSettingEntity entity = new EfunSettingEntity((code, bundle) -> finished[0] = code);
        Activity w = open(() -> EfunSDK.getInstance().efunSystemSetting(mGame, entity));
        click(w, "BindOrLogoutView_BindBtn");
        assertNotNull(view(w, "EfunAccountManagerView_MacBindBtn"));
        // Back leaves the binding page so that the logout button is shown again; view() only finds
        // shown views.
        w.onBackPressed();
        click(w, "BindOrLogoutView_LogoutBtn");
        assertEquals(1, finished[0]);
        assertTrue(w.isFinishing());
    }

    @Test
    public void bindPhoneCheckReportsTheServersState() {
        long uid = LoginEndpoints.addAccount("dan01", "pw1234", null, null);
        accountLogin("dan01", "pw1234");
        waitLoggedIn(1);
        List<Integer> results = new ArrayList<Integer>();
        // One entity is reused for both checks, so only the server's state changes between the two
        // calls.
        EfunBindPhoneEntity check = new EfunBindPhoneEntity(2, "r1", "s1", (code, message) -> results.add(code));
        EfunSDK.getInstance().efunBindPhone(mGame, check);
        Wait.until("not bound", () -> results.size() == 1);
        LoginEndpoints.bindPhone(String.valueOf(uid), "62-8111");
        EfunSDK.getInstance().efunBindPhone(mGame, check);
        Wait.until("bound", () -> results.size() == 2);
        // Code 2 came before the phone was bound on the server, and code 1 came after.
        assertEquals("[2, 1]", results.toString());
    }

    @Test
    public void emptyOrWrongFieldsShowTheirToastAndSendNothing() {
        Activity w = openLogin();
        click(w, "IndexView_OtherLoginTab");
        click(w, "OtherLoginView_LoginBtn");
        // Request count before any invalid submit, to prove below that none reached the account
        // routes.
        int sent = ACCOUNT_REQUESTS.get();
        assertEquals("Please enter your account", toastOf(w, "EfunLoginView_LoginBtn"));
        // A password of only spaces is rejected like an empty one.
        fill(w, "EfunLoginView", "eve01", "  ");
        assertEquals("Please enter your password", toastOf(w, "EfunLoginView_LoginBtn"));

        click(w, "EfunLoginView_RegisterBtn");
        // An empty email passes this step; only the mismatched passwords are reported.
        fill(w, "EfunRegister", "eve01", "pw1234", "pw9999", "");
        assertEquals("The two passwords are different", toastOf(w, "EfunRegister_RegisterBtn"));
        fill(w, "EfunRegister", "eve01", "pw1234", "pw1234", "not-a-mail");
        assertEquals("Please enter a valid email address", toastOf(w, "EfunRegister_RegisterBtn"));
        // one tap unticks the agreement
        fill(w, "EfunRegister", "eve01", "pw1234", "pw1234", "");
        click(w, "EfunRegister_CheckBox");
        assertEquals("Please agree to the user agreement", toastOf(w, "EfunRegister_RegisterBtn"));

        // None of the rejected forms reached the server, no account was created, and the listener
        // got no code.
        assertEquals(sent, ACCOUNT_REQUESTS.get());
        assertNull(LoginEndpoints.findAccount("eve01"));
        assertTrue(mCodes.isEmpty());
    }

    @Test
    public void backOnTheFirstPageCloses() {
        Activity w = openLogin();
        click(w, "IndexView_OtherLoginTab");
        click(w, "OtherLoginView_LoginBtn");
        // The first back goes from the account form to the first page and leaves the window open.
        w.onBackPressed();
        Wait.until("idle", () -> true);
        assertFalse(w.isFinishing());
        w.onBackPressed();
        Wait.until("window closes", w::isFinishing);
        // Closing from the first page reports 1101 to the listener, but the game is never told of
        // a login.
        assertEquals("[1101]", mCodes.toString());
        assertEquals(0, loginsReceived());
    }
}
