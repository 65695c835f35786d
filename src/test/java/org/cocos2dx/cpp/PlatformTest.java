/*
 * Drives the game's floating platform under Robolectric: each test logs into the local StubServer
 * through the bridge's login window, then shows the float button and exercises it. setUp resets
 * the server's login and platform endpoints, the cached member and the game's received results,
 * then prepares package signatures and network type names before building AppActivity and logging
 * in. After setUp, each test therefore starts with a logged-in game. Helpers read overlay windows
 * from the shadowed WindowManager, send synthetic touches, open the ring and collect its labels.
 * tearDown destroys the platform for the game activity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsafen.game.window.FloatingWindowManager;
import com.dalsafen.game.window.view.FloatButtonView;
import com.jph.takephoto.model.TImage;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.stubserver.LoginEndpoints;
import com.talnora.stubserver.PlatformEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.testing.Wait;

import org.cocos2dx.cpp.efun.EfunBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import epd.config.PlatformContext;
import epd.entrance.PlatformManager;
import epd.module.Common.view.CommonWebFr;
import epd.module.FragmentContainerActivity;
import epd.utils.EEETakePhotoActivity;
import epd.utils.security.DESCoder;
import epd.widget.webview.SeaPlatformNative2JS;

/** The floating platform (market AE) from EfunBridge.showPlatform after a login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * Kept so the lifecycle test can drive pause, stop, restart and resume on the same game
     * activity.
     */
    private ActivityController<AppActivity> mGameController;
    private AppActivity mGame;
    /**
     * Id returned by LoginEndpoints.addAccount, as a string; tests compare it with the uid the
     * platform puts into URLs and page info.
     */
    private String mUid;

    @Before
    public void setUp() {
        // The endpoints are reset on each run so that routes, switches and accounts changed by an
        // earlier test do not carry into this one.
        StubServer.ensureStarted();
        LoginEndpoints.reset();
        PlatformEndpoints.reset();
        // Clears the platform's cached member so that the member request runs again for this test.
        PlatformContext.setMember(null);
        // login() waits for RECEIVED to be non-empty, so a result left over from an earlier test
        // would end that wait at once.
        AppActivity.RECEIVED.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Puts one fixed signature on the app's package info so that code reading the package
        // signatures finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2")};
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the private mTypeName field through reflection: WIFI for TYPE_WIFI networks and
        // MOBILE for every other type.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // setup() takes the game through create, start and resume, the state from which the
        // lifecycle test calls pause and stop.
        mGameController = Robolectric.buildActivity(AppActivity.class).setup();
        mGame = mGameController.get();
        // Runs last because it needs mGame and the reset endpoints.
        login();
    }

    @After
    public void tearDown() {
        // Ends the platform for this test's game activity before the next test builds a new one.
        PlatformManager.getInstance().destory(mGame);
    }

    /** EfunBridge.login(), then an account login sent from the window. */
    private void login() {
        // Registers the account on the server before login, so that the window's login request
        // finds it.
        mUid = String.valueOf(LoginEndpoints.addAccount("pat01", "pw1234", null, null));
        EfunBridge.login();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns the same login-window intent.
        Wait.until("login window", () -> shadowOf(mGame).peekNextStartedActivity() != null);
        // Builds the login window from the intent the game started, so it runs with the extras the
        // bridge gave it.
        PageContainer window = Robolectric.buildActivity(PageContainer.class, shadowOf(mGame).getNextStartedActivity())
                .setup().get();
        // Rather than filling in the window's fields, the test builds a login request holding the
        // name and password and sends it through the window's SdkManager.
        SdkManager.Request request = new SdkManager.Request();
        request.setRequestType(SdkManager.Request.REQUEST_LOGIN_EFUN);
        request.setContentValues(new String[] {"pat01", "pw1234"});
        window.getSdkManager().sdkRequest(window, request);
        // Login is complete once the game activity has received a result.
        Wait.until("login", () -> !AppActivity.RECEIVED.isEmpty());
    }

    private List<View> windows() {
        // Returns every view added to the game's WindowManager; showButton and tapRing search
        // these for the button and the ring.
        ShadowWindowManagerImpl wm = Shadow.extract(mGame.getWindowManager());
        return wm.getViews();
    }

    /** showPlatform() and the float button it adds. */
    private FloatButtonView showButton() {
        EfunBridge.showPlatform();
        // showPlatform finishes asynchronously, so scanning the windows before isShowing turns
        // true could find no button.
        Wait.until("float button", () -> FloatingWindowManager.getInstance().isShowing());
        for (View v : windows()) {
            if (v instanceof FloatButtonView) {
                return (FloatButtonView) v;
            }
        }
        throw new AssertionError("no float button window");
    }

    private static void touch(View v, int action, float x, float y) {
        // The down time and event time are both the current uptime, and metaState is 0; recycle
        // returns the event after dispatch.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void drag(View v, float dx, float dy) {
        // Sends four events from (10,10): down, a move halfway, a move to the full offset, then up
        // there. For example, dx 700 and dy 100 give moves to (360,60) and (710,110).
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 10 + dx / 2, 10 + dy / 2);
        touch(v, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(v, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    /** Taps the button; the ring's entries. */
    private ViewGroup tapRing(FloatButtonView button) {
        // Down and up at the same point with no move between, so the gesture covers no drag
        // distance.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        // The condition is always true; here and below, this passes through Wait.until after an
        // action and before its effect is checked.
        Wait.until("idle", () -> true);
        for (View v : windows()) {
            View ring = v.findViewById(EfunResourceUtil.findViewIdByName(mGame, "epd_floating_item_layout"));
            // Only a visible window counts, so a hidden window that still holds the ring layout is
            // skipped.
            if (ring != null && v.getVisibility() == View.VISIBLE) {
                return (ViewGroup) ring;
            }
        }
        throw new AssertionError("no ring shown");
    }

    private static StubServer.Route route(String path) {
        // Returns the route that currently handles the path, so a test can replace it and restore
        // the original in a finally block.
        return StubServer.ensureStarted().routeOf(path);
    }

    private static List<String> labels(ViewGroup ring) {
        List<String> labels = new ArrayList<String>();
        // Reads one label per child, in child order, from its tv_floating_name TextView; a child
        // without that view makes getText throw.
        for (int i = 0; i < ring.getChildCount(); i++) {
            labels.add(((TextView) ring.getChildAt(i).findViewById(
                    EfunResourceUtil.findViewIdByName(ring.getContext(), "tv_floating_name"))).getText().toString());
        }
        return labels;
    }

    @Test
    public void buttonDragsSnapsToTheNearerEdgeAndTapOpensTheRing() {
        // Button width becomes 8% of the display height. For example, a height of 480 gives (int)
        // 38.4 = 38.
        FloatingWindowManager.getInstance().setPortraitSizeRatio(0.08f); // the test screen is portrait
        FloatButtonView button = showButton();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) button.getLayoutParams();
        int width = mGame.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals((int) (mGame.getWindowManager().getDefaultDisplay().getHeight() * 0.08f), lp.width);
        // Start position; the last drag asserts that the left-edge snap returns x to x0.
        int x0 = lp.x, y0 = lp.y;

        // past the middle: it snaps to the right edge; back a little: it stays there; past the middle again: left
        drag(button, width * 0.7f, 100);
        // Vertical movement is kept exactly: y0 + 100 after the first drag.
        assertEquals(y0 + 100, lp.y);
        // Snapped to the right edge: x is the display width minus the button width.
        assertEquals(width - lp.width, lp.x);
        // Moving back 30% keeps the button in the right half, so x stays snapped right while y
        // becomes y0 + 100 - 50.
        drag(button, -width * 0.3f, -50);
        assertEquals(y0 + 50, lp.y);
        assertEquals(width - lp.width, lp.x);
        drag(button, -width * 0.7f, 0);
        assertEquals(x0, lp.x);

        // The ring lists its entries in this fixed order.
        assertEquals("[Top up, Me, Community, Service]", labels(tapRing(button)).toString());
    }

    @Test
    public void ringFollowsTheButtonsOnAndFailedRequestsShowNoButton() {
        // member request fails: a toast, no button
        StubServer.Route member = route("member_getMemberInfo.shtml");
        // An empty body makes the member request fail. The original route saved just above is
        // restored in finally, even if the wait times out, so later steps get normal member data.
        StubServer.ensureStarted().route("member_getMemberInfo.shtml", r -> "");
        try {
            EfunBridge.showPlatform();
            // The toast text is matched exactly.
            Wait.until("member failure toast", () -> ShadowToast.showedToast("请求个人资料失败"));
        } finally {
            StubServer.ensureStarted().route("member_getMemberInfo.shtml", member);
        }
        // A failed member request leaves no button showing.
        assertFalse(FloatingWindowManager.getInstance().isShowing());

        // the switch is closed: no button
        PlatformEndpoints.setFloatButtonOpen(false);
        // With the server switch closed, showPlatform shows a toast instead of the button.
        EfunBridge.showPlatform();
        Wait.until("switch closed toast", () -> ShadowToast.showedToast("服务端悬浮按钮开关状态为关闭"));
        assertFalse(FloatingWindowManager.getInstance().isShowing());

        // open again with customer service off: one entry fewer
        PlatformEndpoints.setFloatButtonOpen(true);
        // Turning off the button keyed cs removes the last label, Service.
        PlatformEndpoints.setButtonOpen("cs", false);
        assertEquals("[Top up, Me, Community]", labels(tapRing(showButton())).toString());
    }

    @Test
    public void hideResumeDestroyAndTheActivityLifecycle() {
        FloatButtonView button = showButton();
        EfunBridge.hidePlatform();
        // Hiding is checked only after the pass through Wait.until, while the resume check that
        // follows is immediate.
        Wait.until("idle", () -> true);
        assertEquals(View.GONE, button.getVisibility());
        EfunBridge.resumePlatform();
        assertEquals(View.VISIBLE, button.getVisibility());
        // the game goes to the background and back
        EfunSDK.getInstance().efunPlatformByStatu(mGame, new EfunPlatformEntity(4, mUid, "1", "r1", "Rin", "10", ""));
        assertEquals(View.GONE, button.getVisibility());
        EfunSDK.getInstance().efunPlatformByStatu(mGame, new EfunPlatformEntity(5, mUid, "1", "r1", "Rin", "10", ""));
        assertEquals(View.VISIBLE, button.getVisibility());
        // the game activity's own lifecycle: pause/stop hide, restart/resume bring it back
        mGameController.pause().stop();
        assertEquals(View.GONE, button.getVisibility());
        mGameController.restart().start().resume();
        assertEquals(View.VISIBLE, button.getVisibility());
        // After destroy, isShowing is false and the button view is detached from its window.
        EfunBridge.destroyPlatform();
        Wait.until("idle", () -> true);
        assertFalse(FloatingWindowManager.getInstance().isShowing());
        assertFalse(button.isAttachedToWindow());
    }

    @Test
    public void ringEntriesOpenTheirModulesAndTopUpShowsTheSignedStorePage() {
        // These values reappear in the store URL: s1 as serverId, r1 as efunRole, and 10 inside
        // the signed string.
        EfunBridge.setPlayerInfo("r1", "Rin", "10", "S1", "s1");
        FloatButtonView button = showButton();
        // Indexes follow the ring's label order.
        String[] modules = {"Module_Recharge", "Module_Person", "Module_Community", "Module_CS"};
        // Starts at 1 so that Top up is opened last and its started intent can be built into the
        // store below; the ring is tapped again for each entry.
        for (int i = 1; i < modules.length; i++) {
            tapRing(button).getChildAt(i).performClick();
            Wait.until("idle", () -> true);
            // getNextStartedActivity consumes the intent, so each loop pass sees only the activity
            // its own click started.
            Intent started = shadowOf(mGame).getNextStartedActivity();
            assertEquals(FragmentContainerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(modules[i], started.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
        }
        ViewGroup ring = tapRing(button);
        ring.getChildAt(0).performClick();
        Wait.until("idle", () -> true);
        Intent started = shadowOf(mGame).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Module_Recharge", started.getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));

        // Builds the recharge module the click requested, so its WebView and loaded URL can be
        // inspected.
        FragmentContainerActivity store = Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();
        Wait.until("idle", () -> true);
        WebView web = (WebView) store.findViewById(EfunResourceUtil.findViewIdByName(store, "recharge_web"));
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Clearing the query leaves the base URL, which is compared on its own before each
        // parameter is checked.
        assertEquals(StubServer.BASE + "payForward_toPayByPlatform.shtml", url.buildUpon().clearQuery().build().toString());
        assertEquals("idsz", url.getQueryParameter("appgame"));
        assertEquals(mUid, url.getQueryParameter("mac"));
        assertEquals("s1", url.getQueryParameter("serverId"));
        assertEquals("r1", url.getQueryParameter("efunRole"));
        // The store key is kept DES-encoded in a string resource and decoded with the activity as
        // context.
        String storeKey = DESCoder.deCode(store, EfunResourceUtil.findStringByName(store, "epd_store_key"));
        // The sign is the MD5 of this exact concatenation order; changing the order or any field
        // breaks the match.
        assertEquals(EfunStringUtil.toMd5("idsz" + "s1" + "10" + url.getQueryParameter("username") + mUid + "app"
                + url.getQueryParameter("timestamp") + storeKey, true), url.getQueryParameter("sign"));
        // the page moved on; back (the home icon) loads the store page again
        web.loadUrl(StubServer.BASE + "platform/page.shtml?id=2-3");
        // The back icon reloads the store page even after the WebView has moved to another URL.
        store.getIvBack().performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(StubServer.BASE + "payForward_toPayByPlatform.shtml?"));
        store.getIvClose().performClick();
        // The close icon finishes the container activity.
        assertTrue(store.isFinishing());
    }

    @Test
    public void webPageLoadsWithTheSessionBridgeAndGetsAPickedPictureUploaded() throws Exception {
        showButton();
        Bundle data = new Bundle();
        data.putString("Intent_Module", "Module_Recharge");
        Intent intent = new Intent(mGame, FragmentContainerActivity.class).putExtra("Intent_Bundle_Data", data);
        // The container starts as the recharge module, then the test swaps in a CommonWebFr for
        // the page.
        FragmentContainerActivity container = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        String page = StubServer.BASE + "platform/page.shtml?id=1-5";
        CommonWebFr web = new CommonWebFr();
        Bundle args = new Bundle();
        args.putString("Url", page);
        web.setArguments(args);
        // Adds the web fragment under tag 1-5, so its view exists after the wait that follows.
        container.replaceFr(web, "1-5");
        Wait.until("idle", () -> true);

        WebView view = (WebView) web.getView().findViewById(EfunResourceUtil.findViewIdByName(container, "js_web"));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // The page gets its native bridge under the JavaScript name ESDK.
        SeaPlatformNative2JS esdk = (SeaPlatformNative2JS) shadowOf(view).getJavascriptInterface("ESDK");
        assertNotNull(esdk);
        // gameInfo is a JSON string; each assertion passes it as the message so that a failure
        // shows it.
        String gameInfo = esdk.getInfoByKey("gameInfo");
        assertTrue(gameInfo, gameInfo.contains("\"userid\":\"" + mUid + "\""));
        assertTrue(gameInfo, gameInfo.contains("\"gameCode\":\"idsz\""));

        // the page asks for a picture: TakePhoto opens the gallery, which hands back a content URI of a PNG
        while (shadowOf(container).getNextStartedActivityForResult() != null) {
            // the login window's start: drop it
        }
        // The JSON names the key and the page callback, onPicture, that receives the uploaded
        // image's URL.
        esdk.getSdkImage("{\"key\":\"pic\",\"callback\":\"onPicture\"}");
        ShadowActivity.IntentForResult takePhoto = shadowOf(container).getNextStartedActivityForResult();
        assertEquals(EEETakePhotoActivity.class.getName(), takePhoto.intent.getComponent().getClassName());
        // Running the picker as its own activity shows that it asks the system for content through
        // ACTION_GET_CONTENT.
        Activity picker = Robolectric.buildActivity(EEETakePhotoActivity.class, takePhoto.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Makes an 8x8 red PNG to serve as the picked image's bytes.
        Bitmap png = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        png.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers those bytes for the content URI, so the picker can read the picked image from
        // the resolver.
        shadowOf(picker.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes.toByteArray()));
        // Hands the picker a successful gallery result; it then finishes with its own result.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());

        // the fragment gets the pick, uploads it and calls the page back with its URL
        List<StubServer.Request> uploads = Collections.synchronizedList(new ArrayList<StubServer.Request>());
        // The wrapper records each upload request and then delegates to the saved route, so server
        // behaviour is unchanged.
        StubServer.Route upload = route("image_uploadByChar.shtml");
        StubServer.ensureStarted().route("image_uploadByChar.shtml", r -> {
            uploads.add(r);
            return upload.handle(r);
        });
        try {
            // Passes the picker's result code and intent back to the container as the result of
            // its take-photo request.
            shadowOf(container).receiveResult(takePhoto.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The upload is asynchronous; the test waits until the fragment has evaluated
            // JavaScript on the page.
            Wait.until("page callback", () -> shadowOf(view).getLastEvaluatedJavascript() != null);
        } finally {
            StubServer.ensureStarted().route("image_uploadByChar.shtml", upload);
        }
        // imgName from the first upload must map to a stored image of nonzero size on the server.
        String name = uploads.get(0).get("imgName");
        assertTrue(PlatformEndpoints.imageSize(name) > 0);
        assertEquals(mGame.getPackageManager().getPackageInfo(mGame.getPackageName(), 0).versionName,
                uploads.get(0).get("gameVersion"));
        // The callback receives a JSON object whose imageUrl is built from the stored name plus
        // .jpg.
        assertEquals("onPicture({\"imageUrl\":\"" + StubServer.BASE + "platform/img/" + name + ".jpg\"})",
                shadowOf(view).getLastEvaluatedJavascript());

        // a picture that can't be read: the loading image goes away
        String missing = new File(container.getCacheDir(), "missing.jpg").getPath();
        // Both paths point at a file that was never written in the cache directory, so reading the
        // picture fails.
        ArrayList<TImage> images = new ArrayList<>();
        images.add(new TImage(missing, missing));
        // Calls onActivityResult directly with the picker's request and result codes; extra_data
        // carries the callback name.
        web.onActivityResult(EEETakePhotoActivity.EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE, EEETakePhotoActivity.EEETakePhotoResultCode,
                new Intent().putExtra("extra_data", "onPicture").putExtra(EEETakePhotoActivity.EEETakePhotoSuccessPath, images));
        View loading = web.getView().findViewById(EfunResourceUtil.findViewIdByName(container, "iv_loading"));
        // Even when reading fails, the fragment must hide its loading image.
        Wait.until("loading stopped", () -> loading.getVisibility() == View.GONE);
    }
}
