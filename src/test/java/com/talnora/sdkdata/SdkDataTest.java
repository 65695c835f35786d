/*
 * Drives the SDK-data check tool from game start through EfunBridge and EfunSDK, against
 * SdkDataEndpoints on StubServer. When a package named com.talnora.it is installed, the start
 * shows a test-mode question carrying an action key. Once confirmed, EfunSDKData.isOpen is set,
 * and SDK calls, lifecycle events and the manifest and settings checks are submitted; the server's
 * reply codes turn into dialogs or toasts. setUp resets the static switches, the key, the EfunSDK
 * singleton, the package signature and the network type names, all of which persist across tests
 * in one process. Helpers wait for dialogs and saved records because submission is asynchronous.
 */
package com.talnora.sdkdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.talnora.sdk.entrance.constant.EfunInvitationType;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sz.id.R;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdkdata.constants.Constant;
import com.talnora.sdkdata.entity.params.ParamsBuilder;
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.stubserver.SdkDataEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.testing.Wait;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.efun.EfunBridge;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The SDK-data check tool through the start (EfunBridge.init) and EfunSDK, against the stand-in check server. */
@RunWith(RobolectricTestRunner.class)
public class SdkDataTest {

    private Application mApp;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        SdkDataEndpoints.reset();
        // These statics would otherwise carry one test's test mode and key into the next.
        EfunSDKData.isOpen = false;
        ParamsBuilder.ACTION_KEY = "";
        Constant.EN_PARAMS_NAME = Constant.CN_PARAMS_NAME = null;
        // Clearing the singleton makes each test build a new EfunSDK.
        ReflectionHelpers.setStaticField(EfunSDK.class, "sInstance", null);
        mApp = RuntimeEnvironment.getApplication();
        // Gives the package one signature, so code that reads the signing certificate finds a
        // value.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2")};
        // Robolectric's networks have no type name (the floating platform reads it)
        for (NetworkInfo info : ((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            // Wi-Fi networks are named "WIFI" and every other type "MOBILE".
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /**
     * Installing this package is what triggers the test-mode question; noCheckingAppSendsNothing
     * shows that nothing is sent without it.
     */
    private void installCheckingApp() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.talnora.it";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "com.talnora.it";
        shadowOf(mApp.getPackageManager()).installPackage(pi);
    }

    /** The message of the first shown HintDialog whose message contains {@code part}, waiting for it. */
    private static AlertDialog dialogWith(final String part) {
        // A one-element array lets the lambda hand back the dialog it found.
        final AlertDialog[] found = new AlertDialog[1];
        Wait.until("a dialog with " + part, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // String.valueOf turns a null message into "null" instead of throwing.
                if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(part)) {
                    found[0] = (AlertDialog) d;
                    // The first match in shown order wins, so an older dialog with the same text
                    // would be returned before a newer one.
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** Starts the game (EfunBridge.init) with a checking app installed and confirms test mode. */
    private ActivityController<AppActivity> startConfirmed() {
        installCheckingApp();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The server must have seen exactly one action key, the one now in
        // ParamsBuilder.ACTION_KEY, and the question must end with it.
        AlertDialog ask = dialogWith("action_key:");
        assertEquals(SdkDataEndpoints.actionKeys().toString(), "[" + ParamsBuilder.ACTION_KEY + "]");
        assertTrue(message(ask).endsWith("action_key:" + ParamsBuilder.ACTION_KEY));
        // NEUTRAL confirms test mode; cancellingTestModeKeepsRecordingOff uses POSITIVE to
        // decline.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the work posted by the confirmation before the controller is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static SdkDataEndpoints.Saved savedOnce(final String enMethod) {
        // Only the first record for the method is returned; later ones are ignored.
        Wait.until(enMethod + " saved", () -> !SdkDataEndpoints.saved(enMethod).isEmpty());
        return SdkDataEndpoints.saved(enMethod).get(0);
    }

    @Test
    public void noCheckingAppSendsNothing() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        EfunBridge.login();
        // Taking the activity through pause, stop and destroy gives lifecycle hooks their chance
        // to submit, and still nothing may be recorded.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EfunSDKData.isOpen);
        assertEquals("[]", SdkDataEndpoints.actionKeys().toString());
        assertEquals("[]", SdkDataEndpoints.saved().toString());
        // Without the checking app, not even the test-mode question is shown.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void confirmingTestModePutsTheKeyOnTheClipboard() {
        startConfirmed();
        assertTrue(EfunSDKData.isOpen);
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ParamsBuilder.ACTION_KEY, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("action_key\u5df2\u7ecf\u590d\u5236\u5230\u526a\u5207\u677f", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTestModeKeepsRecordingOff() {
        installCheckingApp();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Declining test mode must keep a later login from being recorded.
        dialogWith("action_key:").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EfunBridge.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EfunSDKData.isOpen);
        assertEquals("[]", SdkDataEndpoints.saved().toString());
    }

    @Test
    public void manifestAndSettingsChecksAreSubmittedAndTheirResultsShown() {
        // this build lacks two permissions and fixes the game's activity to landscape on a portrait screen
        PackageInfo own = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
        // The array is copied into an ArrayList because Arrays.asList is fixed-size; the two
        // removed permissions become the reported gaps.
        List<String> permissions = new ArrayList<String>(Arrays.asList(own.requestedPermissions));
        permissions.removeAll(Arrays.asList("android.permission.VIBRATE", "android.permission.ACCESS_FINE_LOCATION"));
        own.requestedPermissions = permissions.toArray(new String[0]);
        for (ActivityInfo info : own.activities) {
            // Locking AppActivity to landscape produces the orientation gap listed after the
            // permissions.
            if (info.name.equals(AppActivity.class.getName())) info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        startConfirmed();

        // settings: each config_params name with its value
        SdkDataEndpoints.Saved settings = savedOnce("gameConfigParmas");
        // The settings record comes back with code 1000, and its params hold each config value,
        // for example efun_market_code "AE".
        assertEquals("Settings check other 1000", settings.cnMethod + " " + settings.type + " " + settings.verifyConfigCode);
        assertEquals("AE", settings.param("efun_market_code"));
        assertEquals(mApp.getString(R.string.efunGameCode), settings.param("efunGameCode"));
        dialogWith("Settings check: passed, saved");

        // manifest: every gap listed and numbered, then sent once confirmed
        AlertDialog gaps = dialogWith("\u6b20\u7f3a\u7684\u914d\u7f6e");
        String shown = message(gaps);
        // The message lists the two missing permissions as items 1 and 2, then AppActivity under a
        // second heading, then a third heading whose list must include PageContainer.
        assertTrue(shown, shown.startsWith("\u6b20\u7f3a\u7684\u914d\u7f6e:\n   1.\tandroid.permission.VIBRATE;\n"
                + "   2.\tandroid.permission.ACCESS_FINE_LOCATION;\n"
                + "\n\u5c4f\u5e55\u65b9\u5411\u4e0e\u6e38\u620f\u4e0d\u7b26:\norg.cocos2dx.cpp.AppActivity;\n "
                + "\n\u914d\u7f6e\u4e86theme:\n"));
        assertTrue(shown, shown.contains("com.talnora.os.ui.PageContainer;"));
        // The manifest record is sent only after the gaps dialog is confirmed.
        assertEquals("[]", SdkDataEndpoints.saved("gameConfig").toString());
        gaps.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        SdkDataEndpoints.Saved manifest = savedOnce("gameConfig");
        assertEquals("Manifest check 1001", manifest.cnMethod + " " + manifest.verifyConfigCode);
        // Both the saved msg and the AndroidManifest param equal the text shown; reply 1001 then
        // brings the failed dialog.
        assertEquals(shown, manifest.msg);
        assertEquals(shown, manifest.param("AndroidManifest"));
        dialogWith("Manifest check: failed (1001), saved");
    }

    @Test
    public void eachSdkCallIsSubmittedWithItsLabels() {
        ActivityController<AppActivity> controller = startConfirmed();
        AppActivity activity = controller.get();
        // Pausing and resuming produce the first two expected records.
        controller.pause().resume();
        EfunBridge.login();
        EfunBridge.shareTwitter("Come and play");
        EfunSDK.getInstance().efunInvitation(activity,
                new EfunInvitationEntity(EfunInvitationType.EFUN_INVITE_FACEBOOK, "u1", "s1", "Server 1", "r1", "Hero", null));
        EfunBridge.trackEvent("finish2");
        EfunSDK.getInstance().efunPay(activity, new EfunPayEntity(EfunPayType.PAY_SAMS, "u1", "s1", "r1", "Hero", "10",
                "remark", "gem1", null));
        EfunBridge.openWebPage("https://example.com/news");

        // Each row holds the method name, its label and its type; the achievement row is not
        // called directly here and must come from one of the calls above.
        String[][] expected = {
                {"lifecycleonPause", "Lifecycle: onPause", "other"},
                {"lifecycleonResume", "Lifecycle: onResume", "other"},
                {"efunLogin", "Login", "main"},
                {"EFUN_SHARE_TWITTER", "Share: Twitter", "main"},
                {"EFUN_INVITE_FACEBOOK", "Invite: Facebook", "main"},
                {"trackingEvent_finish2", "Track event: finish 2", "main"},
                {"trackingEvent_fb_mobile_achievement_unlocked", "Track event: achievement unlocked", "main"},
                {"pay_PAY_SAMS", "Pay: Samsung", "main"},
                {"efunOpenWebPage", "Open web page", "other"}};
        for (String[] call : expected) {
            SdkDataEndpoints.Saved saved = savedOnce(call[0]);
            // Every record carries the current action key and role "it".
            assertEquals(call[0], call[1] + " " + call[2] + " " + ParamsBuilder.ACTION_KEY + " it",
                    saved.cnMethod + " " + saved.type + " " + saved.actionKey + " " + saved.role);
        }
        // the parameters go with their labels
        assertEquals("Come and play", savedOnce("EFUN_SHARE_TWITTER").param("shareContent"));
        assertEquals("Share content", savedOnce("EFUN_SHARE_TWITTER").label("shareContent"));
        SdkDataEndpoints.Saved invite = savedOnce("EFUN_INVITE_FACEBOOK");
        assertTrue(invite.isVerify4Role);
        assertEquals("User ID u1 Role ID r1", invite.label("userId") + " " + invite.param("userId") + " "
                + invite.label("roleId") + " " + invite.param("roleId"));
        SdkDataEndpoints.Saved pay = savedOnce("pay_PAY_SAMS");
        // The pay record is answered with 1002 and keeps user, server and role ids; its msg is
        // expected to name PAY_SAMS with code cancel.
        assertEquals("1002 u1 s1 r1", pay.verifyConfigCode + " " + pay.param("userId") + " " + pay.param("serverCode")
                + " " + pay.param("roleId"));
        assertTrue(pay.msg, pay.msg.startsWith("\u652f\u4ed8\u5931\u6557:\u652f\u4ed8\u985e\u578b=PAY_SAMS,code=cancel"));
    }

    @Test
    public void eachReplyCodeShowsItsDialogOrToast() {
        AppActivity activity = startConfirmed().get();

        // 1000: a recorded main call is shown
        EfunBridge.login();
        // A recorded main call is answered with a dialog naming its label.
        dialogWith("Login: recorded");

        // 1001: the role check passed; the dialog shows what was sent and the check's result
        EfunSDK.getInstance().efunPlatformByStatu(activity,
                new EfunPlatformEntity(EfunPlatformEntity.STATU_LOGIN_SUCCESS, "u1", "s1", "r1", "Hero", "10", "remark"));
        // The passed dialog starts with the sent parameters as an object and then lists each
        // checked field, for example "User ID: u1".
        String passed = message(dialogWith("Role check passed"));
        assertTrue(passed, passed.startsWith("\u5382\u5546\u4f20\u5165\u53c2\u6570\uff1a\n{"));
        assertTrue(passed, passed.contains("\n\n\u53c2\u6570\u9a8c\u8bc1\u7ed3\u679c\uff1a\nUser ID: u1\n"));

        // 1002: the role check failed
        EfunSDK.getInstance().efunPlatformByStatu(activity,
                new EfunPlatformEntity(EfunPlatformEntity.STATU_LOGIN_SUCCESS_CHANGE_ROLE, "u1", "s1", "", "Hero", "10", "remark"));
        // The empty role id "" makes the check fail, and the field is shown as "(empty)".
        String failed = message(dialogWith("Role check failed: roleId is empty"));
        assertTrue(failed, failed.contains("Role ID:  (empty)"));

        // 1004: an answer refused by the server is a toast
        ParamsBuilder.ACTION_KEY = "AK-unknown";
        EfunBridge.login();
        Wait.until("a toast", () -> "Unknown action_key: AK-unknown".equals(ShadowToast.getTextOfLatestToast()));
    }
}
