/*
 * Exercises SDK features other than login and pay: ads hooks on activity start, invitations, the
 * cafe, map markers and location, app comments, and share types. Each test calls EfunSDK on a game
 * activity and reads the result from the logs the modules write, the callbacks recorded in mGot,
 * toasts, and started intents. SetGame lets a test override string resources by entry name; this
 * is how the market code and feature switches are chosen per test. setUp clears those overrides,
 * the logs, the toasts and the server state, so tests don't see each other's values.
 */
package org.cocos2dx.cpp.efun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.constant.EfunInvitationType;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.stubserver.LoginEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.tc.callback.EfunFetchMarkerCallback;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.entity.EfunMapEntity;
import com.talnora.testing.Wait;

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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Ads init, invite, cafe, maps, app comment and the other share types from EfunSDK, with the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class InviteMapCafeTest {

    /** The game's activity with settings replaced; the application context reads them too when sAppContext is set. */
    public static class SetGame extends AppActivity {
        /**
         * Overrides keyed by resource entry name. The map is static, shared by every SetGame, and
         * cleared in setUp.
         */
        static final Map<String, String> sSettings = new HashMap<String, String>();
        /**
         * When true, getApplicationContext returns a wrapper whose resources are this activity's
         * overriding ones, so code that reads settings through the application context sees the
         * overrides too.
         */
        static boolean sAppContext;
        private Resources mRes;

        @Override
        public Resources getResources() {
            // Built once per activity. The map is read on each getString call, so settings put
            // after this point still take effect.
            if (mRes == null) {
                final Resources base = super.getResources();
                // Uses the same assets, metrics and configuration as the base. Only getString(int)
                // consults the map; every other lookup is unchanged.
                mRes = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        String set = sSettings.get(base.getResourceEntryName(id));
                        // Looks up by entry name, such as "efun_market_code". Names not in the map
                        // fall back to the base value.
                        return set != null ? set : base.getString(id);
                    }
                };
            }
            return mRes;
        }

        @Override
        public Context getApplicationContext() {
            final Context app = super.getApplicationContext();
            // A new wrapper is made on each call while the flag is set. Otherwise the plain
            // application context is returned.
            return !sAppContext ? app : new ContextWrapper(app) {
                @Override
                public Resources getResources() {
                    return SetGame.this.getResources();
                }
            };
        }
    }

    /**
     * Callbacks append here in the order they arrive, and the assertions compare the whole list,
     * order included.
     */
    private final List<String> mGot = new ArrayList<String>();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        LoginEndpoints.reset();
        ShadowToast.reset();
        ShadowLog.clear();
        SetGame.sSettings.clear();
        SetGame.sAppContext = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2")};
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /**
     * The market code is put before the build, so the activity reads it while it is created.
     */
    private SetGame game(String market) {
        SetGame.sSettings.put("efun_market_code", market);
        return Robolectric.buildActivity(SetGame.class).setup().get();
    }

    private static long logged(String tag, String msg) {
        // Counts the log entries under tag whose message starts with msg. Matching is by prefix,
        // so trailing details don't matter.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    private void idle() {
        Wait.until("main looper", () -> true);
    }

    @Test
    public void adsInitOnStartRunsTheS2SHooks() {
        Robolectric.buildActivity(AppActivity.class).setup();
        Wait.until("S2S hooks", () -> logged("ads", "efunS2SResultRunOnlyOne") > 0);
        // The first activity runs every hook once.
        assertEquals(1, logged("ads", "efunS2SRunEvery"));
        assertEquals(1, logged("ads", "efunOnlyOnceForADS"));

        // Cleared so that the counts below come only from the second activity.
        ShadowLog.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        Wait.until("S2S hooks", () -> logged("ads", "efunS2SRunEvery") > 0);
        // Gives the once-only hooks time to log if they were going to. Without it, the zero counts
        // could only mean that the hooks hadn't run yet.
        idle();
        assertEquals(1, logged("ads", "efunS2SRunEvery"));
        assertEquals(0, logged("ads", "efunOnlyOnceForADS"));
        assertEquals(0, logged("ads", "efunS2SResultRunOnlyOne"));
    }

    @Test
    public void inviteByFacebookAndVkCallsBackOnlyWhenLoggedIn() {
        Activity game = game("AE");
        // Four calls: each type with a real user id and with an empty one.
        for (EfunInvitationType type : new EfunInvitationType[] {EfunInvitationType.EFUN_INVITE_FACEBOOK, EfunInvitationType.EFUN_INVITE_VK}) {
            for (String userId : new String[] {"10000077", ""}) {
                EfunSDK.getInstance().efunInvitation(game, new EfunInvitationEntity(type, userId, "s1", "S1", "r1", "Ann",
                        result -> mGot.add(type + " closed " + result)));
            }
        }
        // Only two callbacks come back, one per type in call order, each with a null result. So
        // one call of each type gets no callback.
        assertEquals("[EFUN_INVITE_FACEBOOK closed null, EFUN_INVITE_VK closed null]", mGot.toString());
    }

    @Test
    public void cafeHomeReachesGlink() {
        // The cafe module reads this id from the resources, and it must appear in the module's
        // init log.
        SetGame.sSettings.put("cafeId", "28290504");
        Activity kr = game("KR");
        EfunSDK.getInstance().efunCafeHome(kr, cafe());
        assertEquals(1, logged("Glink-standin", "init cafeId=28290504"));
        assertEquals(1, logged("Glink-standin", "startHome"));
    }

    private static EfunCafeEntity cafe() {
        // A home-page cafe entity; the last two arguments are null.
        return new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME, "s1", null, null);
    }

    @Test
    public void mapMarkersAndLocationFailWithoutTheServices() {
        Activity ht = game("HT");
        EfunSDK.getInstance().efunFetchMapMarkers(ht, EfunMapEntity.getFetchMapMarkersEntity(new EfunFetchMarkerCallback() {
            @Override
            public void onSuccess(String markers) {
                mGot.add("markers " + markers);
            }

            @Override
            public void onError() {
                mGot.add("markers error");
            }
        }));
        EfunSDK.getInstance().efunLocationRequest(ht, EfunMapEntity.getLocationRequestEntity(new EfunLocationRequestCallback() {
            @Override
            public void onSuccess() {
                mGot.add("location");
            }

            @Override
            public void onFailed() {
                mGot.add("location failed");
            }
        }));
        // Waits for at least two answers, so an unexpected extra callback fails on the assertion
        // below with the list shown, instead of timing out. The assertion also fixes the order:
        // markers first.
        Wait.until("location answer", () -> mGot.size() >= 2);
        assertEquals("[markers error, location failed]", mGot.toString());
    }

    @Test
    public void appCommentReachesItsModuleAndCallsBack() {
        SetGame.sSettings.put("efunAppComment", "Y");
        SetGame.sSettings.put("efunCpUsed", "Y");
        SetGame game = game("AE");
        // Set after the activity is built, so only the comment call's application-context reads go
        // through the overriding wrapper.
        SetGame.sAppContext = true;
        EfunSDK.getInstance().showCommentView(game, new EfunAppCommentEntity("s1", "r1", "Ann"));
        assertEquals(1, logged("AppCommentEntrance-standin", "recordCount"));
        assertEquals(1, logged("AppCommentEntrance-standin", "startAppComment server=s1 role=r1"));
        assertEquals(1, logged("efun", "show 评论弹窗关闭"));
    }

    private EfunShareEntity share(EfunShareType type, String picture, Bitmap[] bitmaps) {
        // The boolean argument is bitmaps != null, so it is true only when an array is given. The
        // callback records the type and whether the share succeeded or failed.
        return new EfunShareEntity(type, "desc", "http://x/", "caption", "content", null, picture,
                bitmaps != null, bitmaps, null, "session", new EfunShareCallback() {
                    @Override
                    public void onShareSuccess(Bundle b) {
                        mGot.add(type + " shared");
                    }

                    @Override
                    public void onShareFail(Bundle b) {
                        mGot.add(type + " failed");
                    }
                });
    }

    @Test
    public void otherShareTypesEndAsTheStandInsAnswer() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        EfunSDK sdk = EfunSDK.getInstance();
        // Only a path in the cache directory; nothing here writes the file.
        String picture = new File(game.getCacheDir(), "shot.png").getPath();
        Bitmap[] bitmaps = {Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)};
        // The Facebook link share is built by EfunFacebookShare; it only borrows the callback of a
        // throwaway entity.
        sdk.efunShare(game, EfunFacebookShare.getFBLinkShareEntity("http://x/", "caption", "desc", null, share(EfunShareType.EFUN_SHARE_FACEBOOK, null, null).getEfunShareCallback()));
        sdk.efunShare(game, share(EfunShareType.EFUN_SHARE_VK, null, bitmaps));
        sdk.efunShare(game, share(EfunShareType.EFUN_SHARE_WECHAT, null, bitmaps));
        // Play services are missing: only a toast
        sdk.efunShare(game, share(EfunShareType.EFUN_SHARE_GOOGLE, null, null));
        assertEquals("Google Play services are missing", ShadowToast.getTextOfLatestToast());
        // apps not installed: nothing started
        sdk.efunShare(game, share(EfunShareType.EFUN_SHARE_WHATSAPP, null, null));
        sdk.efunShare(game, share(EfunShareType.EFUN_SHARE_INSTAGRAM, picture, null));
        idle();
        // Neither the uninstalled WhatsApp nor Instagram started an activity for a result.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        // Only these three call back, in call order. The Google and uninstalled-app shares produce
        // no callback.
        assertEquals("[EFUN_SHARE_FACEBOOK failed, EFUN_SHARE_VK failed, EFUN_SHARE_WECHAT failed]", mGot.toString());

        // installed: the app's share intent, and its result is reported as shared
        for (String pkg : new String[] {"com.whatsapp", "com.instagram.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            // Registering the packages with the shadow package manager is enough for the SDK to
            // treat the apps as installed.
            shadowOf(game.getPackageManager()).installPackage(info);
        }
        mGot.clear();
        sdk.efunShare(game, share(EfunShareType.EFUN_SHARE_WHATSAPP, null, null));
        ShadowActivity.IntentForResult whatsapp = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", whatsapp.intent.getPackage());
        // The shared text is the description and the link joined by one space.
        assertEquals("desc http://x/", whatsapp.intent.getStringExtra(android.content.Intent.EXTRA_TEXT));
        // Delivers RESULT_OK to the game activity for this intent, which the SDK reports as a
        // successful share.
        shadowOf(game).receiveResult(whatsapp.intent, Activity.RESULT_OK, null);
        sdk.efunShare(game, share(EfunShareType.EFUN_SHARE_INSTAGRAM, picture, null));
        ShadowActivity.IntentForResult instagram = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(3685, instagram.requestCode);
        // The stream extra points at the picture path passed in the entity.
        assertTrue(String.valueOf(instagram.intent.getExtras().get(android.content.Intent.EXTRA_STREAM)).endsWith("shot.png"));
        shadowOf(game).receiveResult(instagram.intent, Activity.RESULT_OK, null);
        idle();
        // Both installed-app shares reported success once each, in call order.
        assertEquals("[EFUN_SHARE_WHATSAPP shared, EFUN_SHARE_INSTAGRAM shared]", mGot.toString());
    }
}
