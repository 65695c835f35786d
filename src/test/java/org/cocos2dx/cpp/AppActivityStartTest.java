/*
 * Checks the app start: creating AppActivity must run EfunBridge.init, which calls
 * EfunSDK.initial. setUp clears the EfunSDK singleton, switches debug logging off and gives the
 * app package a signature. The test then creates the activity, reads the debug log and swaps each
 * module of the SDK for a recording proxy through recordModules. After driving the lifecycle, it
 * compares the call lists each module received. tearDown clears the singleton again.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.stubserver.StubServer;

import org.cocos2dx.cpp.efun.EfunBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The start: AppActivity.onCreate -> EfunBridge.init -> EfunSDK.initial with the shipped AE settings. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityStartTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        // A null instance makes AppActivity's start build a new EfunSDK.
        ReflectionHelpers.setStaticField(EfunSDK.class, "sInstance", null);
        // Starting with debug off lets the log show that initial ran before the bridge turned
        // debug on.
        EfunLogUtil.efunDebugMode(false);
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app's package info, held by Robolectric's package manager, one signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2")};
    }

    @After
    public void tearDown() {
        // the next user of EfunSDK gets a fresh one, not the recording modules of this test
        ReflectionHelpers.setStaticField(EfunSDK.class, "sInstance", null);
    }

    /** The module implementations each delegate of EfunSDKImpl holds, swapped for ones that record their calls. */
    private static Map<String, List<String>> recordModules(Object sdk) throws IllegalAccessException {
        // A TreeMap keeps the keys sorted, so keySet prints in a fixed order for the assertion on
        // EfunAdsDefault and EfunPlatformAE.
        Map<String, List<String>> calls = new TreeMap<String, List<String>>();
        for (Field delegateField : sdk.getClass().getDeclaredFields()) {
            delegateField.setAccessible(true);
            Object delegate = delegateField.get(sdk);
            // Only SDK fields whose value is an ILifeCircle delegate are searched for modules.
            if (!(delegate instanceof ILifeCircle)) continue;
            for (Field f : delegate.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                final Object product = f.get(delegate);
                // Proxy can only implement interfaces, so non-interface fields, types that are not
                // ILifeCircle and null fields are left alone.
                if (!f.getType().isInterface() || !ILifeCircle.class.isAssignableFrom(f.getType()) || product == null) continue;
                final List<String> got = new ArrayList<String>();
                calls.put(product.getClass().getSimpleName(), got);
                // Each proxy records the method name, then calls the real module. The
                // InvocationTargetException is unwrapped so the module's own exception reaches the
                // caller unchanged.
                f.set(delegate, Proxy.newProxyInstance(f.getType().getClassLoader(), new Class<?>[] {f.getType()},
                        (proxy, method, args) -> {
                            got.add(method.getName());
                            try {
                                return method.invoke(product, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }));
            }
        }
        return calls;
    }

    @Test
    public void initInitialisesEveryModuleTurnsDebugOnAndForwardsTheLifecycle() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();

        // debug logging: off while initial ran, on from the bridge's efunDebugMode(true)
        assertTrue(EfunLogUtil.isDebugMode());
        List<String> debug = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("efun")) {
            if (item.type == Log.DEBUG) debug.add(item.msg);
        }
        // The message list goes in as the assertion text, so a failure shows what was logged.
        assertFalse(debug.toString(), debug.contains("initial"));
        assertTrue(debug.toString(), debug.contains("onCreate"));

        // the modules built at the start are the AE ones
        Map<String, List<String>> calls = recordModules(EfunSDK.getInstance());
        assertEquals("[EfunAdsDefault, EfunPlatformAE]", calls.keySet().toString());

        // Walks two foreground cycles with a restart in between, so every lifecycle call reaches
        // the modules at least once.
        controller.start().resume().pause().stop().restart().start().resume();
        // onActivityResult2 must forward as onActivityResult to both modules, between the second
        // resume and pause.
        EfunBridge.onActivityResult2(7, 0, null);
        controller.pause().stop().destroy();

        // EfunAdsDefault records only resume, pause and the result, while EfunPlatformAE records
        // the whole sequence below.
        assertEquals("[onResume, onPause, onResume, onActivityResult, onPause]", calls.get("EfunAdsDefault").toString());
        assertEquals("[onResume, onPause, onStop, onRestart, onResume, onActivityResult, onPause, onStop, onDestroy]",
                calls.get("EfunPlatformAE").toString());
    }
}
