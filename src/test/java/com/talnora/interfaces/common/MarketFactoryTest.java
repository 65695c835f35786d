/*
 * Checks which concrete class each of the fourteen feature factories builds for each market code.
 * The code is read from the efun_market_code string resource, which MarketActivity redirects to a
 * static field, so one activity class can serve every market. build clears each factory's cached
 * instance, sets the code, creates a fresh activity and calls every factory's create in a fixed
 * order. It renders one "key=SimpleName" line per factory with "Efun" stripped, or the exception's
 * class and message when creation throws. The test compares that text for five named markets, an
 * unknown one and an empty one.
 */
package com.talnora.interfaces.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.feature.ads.EfunAdsFactory;
import com.talnora.interfaces.feature.adswall.EfunAdsWallFactory;
import com.talnora.interfaces.feature.appcomment.EfunAppCommentFactory;
import com.talnora.interfaces.feature.cafe.EfunCafeFactory;
import com.talnora.interfaces.feature.exit.EfunExitFactory;
import com.talnora.interfaces.feature.induce.EfunInduceFactory;
import com.talnora.interfaces.feature.lbs.EfunLbsFactory;
import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.interfaces.feature.platform.EfunPlatformFactroy;
import com.talnora.interfaces.feature.push.EfunPushFactory;
import com.talnora.interfaces.feature.setting.EfunSettingFactory;
import com.talnora.interfaces.feature.track.EfunTrackFactory;
import com.talnora.interfaces.feature.upload.EfunUploadDataFactory;
import com.talnora.interfaces.feature.web.EfunWebPageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The market choice: each feature's factory builds the class its Config names for the market code. */
@RunWith(RobolectricTestRunner.class)
public class MarketFactoryTest {

    /** An activity whose efun_market_code reads as {@link #sCode}. */
    public static class MarketActivity extends Activity {
        /**
         * Static because Robolectric constructs the activity itself, so a field is the only way
         * in. build sets it before each buildActivity, and getString reads it at call time, so the
         * latest value wins.
         */
        static String sCode;
        /**
         * The wrapped resources are made on the first getResources call and returned by every
         * later call on the same activity instance.
         */
        private Resources mResources;

        @Override
        public Resources getResources() {
            if (mResources == null) {
                final Resources base = super.getResources();
                // The id is resolved once from the real resources so the override can compare by
                // id instead of by name.
                final int id = base.getIdentifier("efun_market_code", "string", getPackageName());
                // The new Resources shares assets, display metrics and configuration with the
                // base, so every lookup except getString(int) behaves as before.
                mResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int resId) {
                        // Only the market-code id is redirected: with sCode "KR" this returns
                        // "KR", and any other id falls through to the base lookup.
                        return resId == id ? sCode : super.getString(resId);
                    }
                };
            }
            return mResources;
        }
    }

    /**
     * These are the factories whose static "instance" field build resets, so each class listed
     * here must declare such a field for setStaticField to succeed.
     */
    private static final Class<?>[] FACTORIES = {EfunAdsFactory.class, EfunAdsWallFactory.class,
            EfunAppCommentFactory.class, EfunCafeFactory.class, EfunExitFactory.class, EfunInduceFactory.class,
            EfunLbsFactory.class, EfunLoginFactory.class, EfunPlatformFactroy.class, EfunPushFactory.class,
            EfunSettingFactory.class, EfunTrackFactory.class, EfunUploadDataFactory.class, EfunWebPageFactory.class};

    /** What each factory gives for the market: the simple name of the class it built, or the message it failed with. */
    private static String build(String code) {
        for (Class<?> factory : FACTORIES) {
            // Without this reset, every market after the first would get the type cached by an
            // earlier build call.
            ReflectionHelpers.setStaticField(factory, "instance", null); // factories cache the type they resolved
        }
        MarketActivity.sCode = code;
        // A new activity per call brings a new resources wrapper, so the factories read the code
        // set just above.
        final Activity a = Robolectric.buildActivity(MarketActivity.class).create().get();
        // LinkedHashMap keeps insertion order, so the output lines appear in the same order as the
        // expected strings list them.
        Map<String, Callable<Object>> calls = new LinkedHashMap<String, Callable<Object>>();
        calls.put("ads", () -> EfunAdsFactory.getInstance().create(a));
        calls.put("adswall", () -> EfunAdsWallFactory.getInstance().create(a));
        // Factories whose create takes a second argument are given null for it.
        calls.put("comment", () -> EfunAppCommentFactory.getInstance().create(a, null));
        calls.put("cafe", () -> EfunCafeFactory.getInstance().create(a, null));
        calls.put("exit", () -> EfunExitFactory.getInstance().create(a));
        calls.put("induce", () -> EfunInduceFactory.getInstance().create(a, null));
        calls.put("lbs", () -> EfunLbsFactory.getInstance().create(a, null));
        calls.put("login", () -> EfunLoginFactory.getInstance().create(a));
        calls.put("platform", () -> EfunPlatformFactroy.getInstance().create(a));
        calls.put("push", () -> EfunPushFactory.getInstance().create(a));
        calls.put("setting", () -> EfunSettingFactory.getInstance().create(a));
        calls.put("track", () -> EfunTrackFactory.getInstance().create(a, null));
        calls.put("upload", () -> EfunUploadDataFactory.getInstance().create(a, null));
        calls.put("web", () -> EfunWebPageFactory.getInstance().create(a, null));
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Callable<Object>> call : calls.entrySet()) {
            String got;
            try {
                // Only the simple class name of the built object is kept; for example, a class
                // named EfunLoginAE would render as "LoginAE" after the strip below.
                got = call.getValue().call().getClass().getSimpleName();
            } catch (Exception e) {
                // A failure renders as class and message, so a RuntimeException with message M
                // becomes "RuntimeException:M", which is the shape FAIL has. A null from create
                // fails at getClass and is caught here as well.
                got = e.getClass().getSimpleName() + ":" + e.getMessage();
            }
            // replace removes every "Efun" occurrence, in the message text of a failure as well as
            // in a class name.
            out.append(call.getKey()).append('=').append(got.replace("Efun", "")).append('\n');
        }
        return out.toString();
    }

    /**
     * The rendered failure the expected strings use for a factory that cannot serve the market.
     */
    private static final String FAIL = "RuntimeException:配置有误！！";

    @Test
    public void eachFactoryBuildsTheClassItsConfigNamesForTheMarket() {
        // sanity: the market code is read where the factories read it
        MarketActivity.sCode = "JP";
        // Confirms the override reaches the lookup by resource name; the market assertions below
        // would be meaningless otherwise.
        assertEquals("JP", EfunResourceUtil.findStringByName(Robolectric.buildActivity(MarketActivity.class).create().get(),
                "efun_market_code"));

        // The first argument is the assertion message, so a mismatch reports which market failed.
        assertEquals("AE", "ads=AdsDefault\nadswall=AdsWallDefault\ncomment=AppCommentDefault\ncafe=" + FAIL
                + "\nexit=" + FAIL + "\ninduce=" + FAIL + "\nlbs=" + FAIL + "\nlogin=LoginAE\nplatform=PlatformAE\n"
                + "push=Push\nsetting=SettingDefault\ntrack=TrackDefault\nupload=UploadDataDefault\nweb=WebPageDefault\n",
                build("AE"));
        assertEquals("KR", "ads=AdsKR\nadswall=AdsWallKR\ncomment=AppCommentDefault\ncafe=CafeDefault\nexit=ExitKR\n"
                + "induce=" + FAIL + "\nlbs=" + FAIL + "\nlogin=LoginKR\nplatform=PlatformKR\npush=Push\n"
                + "setting=SettingDefault\ntrack=TrackKR\nupload=UploadDataDefault\nweb=WebPageKr\n", build("KR"));
        // Market HT yields the TW classes for ads, induce, lbs, login, platform and track.
        assertEquals("HT", "ads=AdsTW\nadswall=AdsWallDefault\ncomment=AppCommentDefault\ncafe=" + FAIL
                + "\nexit=" + FAIL + "\ninduce=InduceTW\nlbs=LbsTW\nlogin=LoginTW\nplatform=PlatformTW\npush=Push\n"
                + "setting=SettingDefault\ntrack=TrackTW\nupload=UploadDataDefault\nweb=WebPageDefault\n", build("HT"));
        // JP has no platform: the factory leaves the type unset and PlatformConfig refuses it
        assertEquals("JP", "ads=AdsDefault\nadswall=AdsWallJP\ncomment=AppCommentDefault\ncafe=" + FAIL
                + "\nexit=" + FAIL + "\ninduce=" + FAIL + "\nlbs=" + FAIL + "\nlogin=LoginJP\nplatform=" + FAIL
                + "\npush=Push\nsetting=SettingDefault\ntrack=TrackJP\nupload=UploadDataDefault\nweb=WebPageDefault\n",
                build("JP"));
        assertEquals("GB", "ads=AdsDefault\nadswall=AdsWallGB\ncomment=AppCommentDefault\ncafe=" + FAIL
                + "\nexit=" + FAIL + "\ninduce=" + FAIL + "\nlbs=" + FAIL + "\nlogin=LoginGB\nplatform=PlatformGB\n"
                + "push=Push\nsetting=SettingDefault\ntrack=TrackDefault\nupload=UploadDataDefault\nweb=WebPageDefault\n",
                build("GB"));
        // an unknown market fails everywhere but push (every market takes the default push);
        // exit and setting tell an empty code apart from an unknown one
        String unknown = "ads=" + FAIL + "\nadswall=" + FAIL + "\ncomment=" + FAIL + "\ncafe=" + FAIL + "\nexit=" + FAIL
                + "\ninduce=" + FAIL + "\nlbs=" + FAIL + "\nlogin=" + FAIL + "\nplatform=" + FAIL + "\npush=Push\nsetting="
                + FAIL + "\ntrack=" + FAIL + "\nupload=" + FAIL + "\nweb=" + FAIL + "\n";
        // Push is the only line that still builds for an unknown code.
        assertEquals("XX", unknown, build("XX"));
        // The empty code differs from the unknown one only in exit and setting, which fail with a
        // different message; the two replace calls swap just those lines.
        assertEquals("empty", unknown.replace("exit=" + FAIL, "exit=RuntimeException:地区配置有误！！")
                .replace("setting=" + FAIL, "setting=RuntimeException:地区配置有误！！"), build(""));
    }
}
