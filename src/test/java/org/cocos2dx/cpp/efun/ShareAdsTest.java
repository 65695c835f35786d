/*
 * Robolectric tests that drive the game's share, event tracking, ads wall, web page, exit and map
 * calls through EfunBridge and EfunSDK against a local StubServer. Each test checks results from
 * outside the code under test: started intents, toasts, log lines, dialogs and the requests the
 * endpoints recorded. Every test starts from setUp, which resets the endpoints and shadow state,
 * builds a fresh AppActivity and sets the player info that the tracking test expects to see sent
 * back. Asynchronous effects are awaited with Wait.until before asserting, and callbacks append
 * labels to mGot so their order can be compared as one string.
 */
package org.cocos2dx.cpp.efun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.talnora.ads.event.EfunEvent;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.os.sdk.dialog.ExitUtils;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.interfaces.feature.share.util.EfunLineShare;
import com.talnora.interfaces.feature.share.util.EfunTwitterShare;
import com.talnora.stubserver.AdsEndpoints;
import com.talnora.stubserver.LoginEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.stubserver.SwitchEndpoints;
import com.talnora.tc.callback.EfunMapCallback;
import com.talnora.tc.entity.EfunMapEntity;
import com.talnora.testing.Wait;
import com.talnora.web.ads.util.EfunAdsWallUtil;
import com.talnora.web.ads.view.KRADSWebView;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Share, tracking, ads wall, web page, exit and map from EfunBridge / EfunSDK, with the stand-ins and the backend. */
@RunWith(RobolectricTestRunner.class)
public class ShareAdsTest {

    /** The game's activity with the market setting replaced. */
    public static class MarketGame extends AppActivity {
        /**
         * Static, so it must be set before buildActivity and is shared by every MarketGame
         * instance; exitAndMapCallBack sets "KR" and "HT", then puts "AE" back.
         */
        static String sMarket = "AE";
        /**
         * Built lazily on the first getResources call and then reused for the rest of the
         * activity's life.
         */
        private Resources mRes;

        @Override
        public Resources getResources() {
            if (mRes == null) {
                final Resources base = super.getResources();
                // The wrapper shares the base's assets, metrics and configuration, so every lookup
                // except getString(int) behaves as the base does.
                mRes = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Matches by entry name, not by id; with sMarket "KR", getString on the id
                        // of efun_market_code gives "KR", while any other id is passed to the
                        // base.
                        return "efun_market_code".equals(base.getResourceEntryName(id)) ? sMarket : base.getString(id);
                    }
                };
            }
            return mRes;
        }
    }

    private AppActivity mGame;
    /**
     * JUnit makes a new test instance for each test, so the list starts empty every time; tests
     * compare its toString, for example "[stay, exit]".
     */
    private final List<String> mGot = new ArrayList<String>();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        LoginEndpoints.reset();
        SwitchEndpoints.installSwitches();
        AdsEndpoints.reset();
        ShadowToast.reset();
        // Sets Robolectric's clock to the host's current time, so code reading the time through
        // the Android clock sees today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the app package's signatures with one fixed signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2")};
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // Sets the type name by network type, so getTypeName reports "WIFI" for Wi-Fi entries
            // and "MOBILE" for all others.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // Built after the endpoints are reset, so anything the activity requests during setup
        // reaches a fresh server state.
        mGame = Robolectric.buildActivity(AppActivity.class).setup().get();
        // trackEventReachesAdsServerAndEventLog expects these values back: the name "Ann & Bo",
        // the level "12" and the server code "s1".
        EfunBridge.setPlayerInfo("r1", "Ann & Bo", "12", "S1", "s1");
        EfunBridge.userId = "10000077";
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Once added to the shadow package manager, the package counts as installed for later
        // checks in the same test.
        shadowOf(mGame.getPackageManager()).installPackage(info);
    }

    private void idle() {
        // The condition is already true, so any waiting here comes from Wait.until itself; tests
        // call this after each step whose effect they then check.
        Wait.until("main looper", () -> true);
    }

    private EfunShareCallback shareCallback() {
        return new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle b) {
                mGot.add("shared");
            }

            @Override
            public void onShareFail(Bundle b) {
                mGot.add("failed");
            }
        };
    }

    @Test
    public void bridgeShares() {
        EfunBridge.shareLine("hello line");
        idle();
        // Without the Line package no activity is started; a toast reports the missing app
        // instead.
        assertNull(shadowOf(mGame).getNextStartedActivityForResult());
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());

        install("jp.naver.line.android");
        EfunBridge.shareLine("hello line");
        idle();
        ShadowActivity.IntentForResult line = shadowOf(mGame).getNextStartedActivityForResult();
        // The intent's data is the message text, a space, then a URL added by the share code.
        assertEquals(3684, line.requestCode);
        assertEquals("line://msg/text/hello line https://www.google.com.hk/", line.intent.getData().toString());

        // Clears earlier log lines so the checks below can only match output from these two calls.
        ShadowLog.clear();
        EfunBridge.shareTwitter("hello twitter");
        EfunBridge.shareFacebookPhoto("/nonexistent.png");
        idle();
        // Both shares are checked only through log lines under these tags, not through any started
        // activity.
        assertTrue(ShadowLog.getLogsForTag("EfTwitterProxy-standin").stream().anyMatch(l -> l.msg.startsWith("twitterShare")));
        assertTrue(ShadowLog.getLogsForTag("FacebookProxy-standin").stream().anyMatch(l -> l.msg.startsWith("share pictures")));
    }

    @Test
    public void shareTypesAnswerAndCallBack() {
        EfunSDK sdk = EfunSDK.getInstance();
        // Line, WhatsApp, Instagram and Kakao answer false until their packages are installed,
        // while Twitter and Facebook answer true without any package.
        assertFalse(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_LINE));
        assertFalse(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_WHATSAPP));
        assertFalse(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_INSTAGRAM));
        assertFalse(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_KAKAO));
        assertTrue(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_TWITTER));
        assertTrue(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_FACEBOOK));
        install("jp.naver.line.android");
        install("com.whatsapp");
        install("com.instagram.android");
        assertTrue(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_LINE));
        assertTrue(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_WHATSAPP));
        assertTrue(sdk.shouldShareWithType(mGame, EfunShareType.EFUN_SHARE_INSTAGRAM));

        // Line: its result comes back through the game's onActivityResult
        sdk.efunShare(mGame, EfunLineShare.getLineShareEntity("http://x/", "desc", "text", shareCallback()));
        ShadowActivity.IntentForResult line = shadowOf(mGame).getNextStartedActivityForResult();
        // Sending RESULT_OK back to the game is what leads to onShareSuccess, so the callback
        // fires only after this result arrives.
        shadowOf(mGame).receiveResult(line.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("[shared]", mGot.toString());

        sdk.efunShare(mGame, EfunTwitterShare.getTwitterShareEntity("http://x/", "text", "desc", shareCallback()));
        idle();
        // The Twitter share starts no activity here and ends with onShareFail, so "failed" follows
        // "shared".
        assertEquals("[shared, failed]", mGot.toString());
    }

    @Test
    public void trackEventReachesAdsServerAndEventLog() {
        EfunBridge.trackEvent("createdRole");
        Wait.until("ads event", () -> !AdsEndpoints.adsEvents().isEmpty());
        Map<String, String> ads = AdsEndpoints.adsEvents().get(0);
        assertEquals("createdRole", ads.get("childEvent"));
        // The child event "createdRole" is sent with the parent event "newRole"; the game code is
        // not set by the test.
        assertEquals("newRole", ads.get("parentEvent"));
        assertEquals("idsz", ads.get("gameCode"));
        assertEquals("s1", ads.get("serverCode"));
        assertEquals("10000077", ads.get("uid"));
        // The ampersand in the role name must arrive unchanged.
        assertEquals("Ann & Bo", ads.get("roleName"));
        assertEquals("12", ads.get("roleLevel"));

        // The event log upload is checked only after this flush.
        EfunEvent.flushEventCache(mGame);
        Wait.until("event log upload", () -> AdsEndpoints.loggedEvents().stream()
                .anyMatch(e -> "createdRole".equals(e.get("eventName"))));
        assertTrue(AdsEndpoints.sessionCount() > 0);
        for (Map<String, String> e : AdsEndpoints.loggedEvents()) {
            if ("createdRole".equals(e.get("eventName"))) {
                assertEquals("idsz", e.get("gameCode"));
                // The event content carries the role level "12" given in setUp.
                assertEquals("12", e.get("eventContent"));
                assertEquals("10000077", e.get("userId"));
                assertNotNull(e.get("sessionId"));
            }
        }

        // a key outside the upload list goes to the ads server only; a tracking channel without 0x40 sends none
        AdsEndpoints.reset();
        EfunBridge.trackEvent("conutinue_guide");
        Wait.until("ads event", () -> !AdsEndpoints.adsEvents().isEmpty());
        // Waiting again after the first event arrives gives any second send time to land, so a
        // size of 1 shows that only one event was sent.
        idle();
        assertEquals(1, AdsEndpoints.adsEvents().size());
        assertEquals("role", AdsEndpoints.adsEvents().get(0).get("parentEvent"));
    }

    private KRADSWebView wall(Runnable bridgeCall) {
        bridgeCall.run();
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity below takes it
        // off the queue, so the next call to this helper sees only newer starts.
        Wait.until("ads wall", () -> shadowOf(mGame).peekNextStartedActivity() != null);
        // setup runs the wall activity through create, start and resume, so its views and
        // listeners are in place before the test clicks them.
        return Robolectric.buildActivity(KRADSWebView.class, shadowOf(mGame).getNextStartedActivity()).setup().get();
    }

    private View view(KRADSWebView wall, String field) {
        // Reads a private field by name, so renaming mWebView, mBackBtn, mCloseBtn or mCheckBox in
        // KRADSWebView breaks these tests.
        return ReflectionHelpers.getField(wall, field);
    }

    @Test
    public void adsWallNoticeThenWallWithNotToday() {
        LoginEndpoints.setSwitch("notice", "{\"code\":\"1000\",\"message\":\"success\",\"rawdata\":{"
                + "\"gameUrl\":\"" + StubServer.BASE + "switchpage/game.html?from=notice\","
                + "\"payUrl\":\"" + StubServer.BASE + "switchpage/pay.html\","
                + "\"snsUrl\":\"" + StubServer.BASE + "switchpage/sns.html\"}}");
        // Sets the last daily showing to time zero, so no earlier showing counts for today and the
        // wall can open below.
        EfunAdsWallUtil.saveLastDailyTime(mGame, 0L);

        // before login: the notice, with a back button
        KRADSWebView notice = wall(EfunBridge::showAdsWallOnUiThread);
        String url = shadowOf((android.webkit.WebView) ReflectionHelpers.getField(notice, "mWebView")).getLastLoadedUrl();
        // The configured URL already has a query, so the user id must be appended with an
        // ampersand.
        assertTrue(url, url.startsWith(StubServer.BASE + "switchpage/game.html?from=notice&userid="));
        // With limit -1, split gives one piece more than there are question marks; "a?b&userid=1"
        // gives 2 pieces, so exactly one is allowed.
        assertEquals(1, url.split("\\?", -1).length - 1);
        assertTrue(view(notice, "mBackBtn").hasOnClickListeners());
        view(notice, "mCloseBtn").performClick();
        assertTrue(notice.isFinishing());

        // after login: the wall's pages in turn; "not today" keeps it closed for the day
        KRADSWebView wall = wall(EfunBridge::showAdsWall);
        // "Not today" is ticked before the first close; that close does not finish the wall, and
        // the back press does.
        view(wall, "mCheckBox").performClick();
        view(wall, "mCloseBtn").performClick();
        assertFalse(wall.isFinishing());
        wall.onBackPressed();
        assertTrue(wall.isFinishing());
        EfunBridge.showAdsWall();
        idle();
        // The "not today" choice stops this second call from starting any activity.
        assertNull(shadowOf(mGame).getNextStartedActivity());
        // the notice has no daily limit
        wall(EfunBridge::showAdsWallOnUiThread);
    }

    @Test
    public void openWebPageShowsThePage() {
        String page = StubServer.BASE + "switchpage/activity.html";
        EfunBridge.openWebPage(page);
        Wait.until("web page", () -> shadowOf(mGame).peekNextStartedActivity() != null);
        Intent next = shadowOf(mGame).getNextStartedActivity();
        // The web page opens in the WebClient activity, with the URL passed as the
        // KEY_ACTIVITY_URL extra.
        assertEquals(WebClient.class.getName(), next.getComponent().getClassName());
        WebClient web = Robolectric.buildActivity(WebClient.class, next).setup().get();
        assertNotNull(web.getWindow().getDecorView());
        assertEquals(page, next.getStringExtra(WebClient.KEY_ACTIVITY_URL));
    }

    @Test
    public void exitAndMapCallBack() {
        EfunGameExitListener exit = new EfunGameExitListener() {
            @Override
            public void exitGame() {
                mGot.add("exit");
            }

            @Override
            public void cancelExit() {
                mGot.add("stay");
            }
        };
        MarketGame.sMarket = "KR";
        // Created after sMarket is set, so its resources report the market code "KR".
        MarketGame kr = Robolectric.buildActivity(MarketGame.class).setup().get();
        EfunSDK.getInstance().efunExit(kr, exit);
        idle();
        assertTrue(ExitUtils.getInstance().dialog.isShowing());
        // Button ids are looked up by name at run time; clicking dialog_exit_btn02 leads to
        // cancelExit, which adds "stay".
        ExitUtils.getInstance().dialog.findViewById(kr.getResources().getIdentifier("dialog_exit_btn02", "id", kr.getPackageName())).performClick();
        EfunSDK.getInstance().efunExit(kr, exit);
        idle();
        // The dialog is read again from ExitUtils after the second efunExit instead of being kept
        // from the first call; dialog_exit_btn01 leads to exitGame.
        ExitUtils.getInstance().dialog.findViewById(kr.getResources().getIdentifier("dialog_exit_btn01", "id", kr.getPackageName())).performClick();
        assertEquals("[stay, exit]", mGot.toString());

        MarketGame.sMarket = "HT";
        MarketGame ht = Robolectric.buildActivity(MarketGame.class).setup().get();
        EfunSDK.getInstance().efunShowMap(ht, EfunMapEntity.getShowMapEntity(new EfunMapCallback() {
            @Override
            public void onMapClosed() {
                mGot.add("map closed");
            }
        }));
        idle();
        ShadowActivity.IntentForResult map = shadowOf(ht).getNextStartedActivityForResult();
        assertNotNull(map);
        // A cancelled result from the map activity is enough to call onMapClosed.
        shadowOf(ht).receiveResult(map.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("[stay, exit, map closed]", mGot.toString());
        // Puts the default market code back for any MarketGame built later.
        MarketGame.sMarket = "AE";
    }
}
