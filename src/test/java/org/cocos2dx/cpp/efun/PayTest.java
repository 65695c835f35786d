/*
 * Drives purchases from EfunBridge.pay and EfunSDK.efunPay on the game activity, using
 * EfunGooglePayService for billing and PayEndpoints for the server. setUp resets login, billing
 * and the recorded native calls, builds AppActivity, and sets player info with an empty
 * EfunBridge.userId; the empty id both means not logged in and lets login() wait for it to change.
 * Tests pick up started activities with started(), read what the order carried in its intent, and
 * check the outcome in AppActivity.RECEIVED, toasts, mResults and the server's order list. HtGame
 * forces the market code "HT" for tests that need that branch.
 */
package org.cocos2dx.cpp.efun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.googlepay.EfunGooglePayService;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunCultruePayKRActivity;
import com.talnora.os.sdk.google.EfunTstorePayKRActivity;
import com.talnora.os.sdk.google.EfunWebClient;
import com.talnora.os.ui.PageContainer;
import com.talnora.sdk.callback.EfunInduceCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.stubserver.LoginEndpoints;
import com.talnora.stubserver.PayEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.tc.util.EfunHelper;
import com.talnora.testing.Wait;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Pay from EfunBridge / EfunSDK on the game's AppActivity, with the billing stand-in and the pay server. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** The game's activity with the market setting replaced (the factories read it on each call). */
    public static class HtGame extends AppActivity {
        private Resources mRes;

        @Override
        public Resources getResources() {
            // Built once. Only "efun_market_code" reads "HT"; every other string comes from the
            // base resources.
            if (mRes == null) {
                final Resources base = super.getResources();
                mRes = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return "efun_market_code".equals(base.getResourceEntryName(id)) ? "HT" : base.getString(id);
                    }
                };
            }
            return mRes;
        }
    }

    /**
     * Kept so checkOrders can register the service binding and read started services on the
     * application.
     */
    private Application mApp;
    private AppActivity mGame;
    /**
     * Every EfunPayCallBack from callback() appends here, so the list holds all answers in arrival
     * order.
     */
    private final List<String> mResults = new ArrayList<String>();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        LoginEndpoints.reset();
        EfunGooglePayService.reset();
        AppActivity.RECEIVED.clear();
        ShadowToast.reset();
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2")};
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        mGame = Robolectric.buildActivity(AppActivity.class).setup().get();
        // userId is static and may hold an earlier test's login. Clearing it makes pay refuse
        // until login() sets it again.
        EfunBridge.userId = "";
        // Orders are later expected to carry role id "r1", server code "s1" and role name "Ann"
        // from here.
        EfunBridge.setPlayerInfo("r1", "Ann", "12", "S1", "s1");
    }

    /** Waits for the next started activity of cls (others, e.g. an ads wall, are skipped) and builds it. */
    private <T extends Activity> T started(Activity from, Class<T> cls) {
        // An array, because the wait's lambda has to hand the intent back out.
        final Intent[] found = new Intent[1];
        Wait.until(cls.getSimpleName() + " started", () -> {
            Intent next;
            // Drains started intents in order, dropping those for other classes. A match stops the
            // loop, so intents started after it stay queued for the next call.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents without a component, such as implicit ones, are skipped.
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** Logs in through EfunBridge.login and the login window; the user id. */
    private String login() {
        long userId = LoginEndpoints.addAccount("payer01", "pw1234", null, null);
        EfunBridge.login();
        PageContainer window = started(mGame, PageContainer.class);
        // Sends the name and password straight to the window's SdkManager with request type 6,
        // without touching its views.
        window.getSdkManager().sdkRequest(window, new SdkManager.Request().setRequestType(6).setContentValues(new String[] {"payer01", "pw1234"}));
        // The wait ends when EfunBridge has stored the user id from the login result; the
        // assertion then checks that it is the server's id.
        Wait.until("login reported to the game", () -> !EfunBridge.userId.isEmpty());
        assertEquals(String.valueOf(userId), EfunBridge.userId);
        return EfunBridge.userId;
    }

    private EfunPayCallBack callback() {
        return new EfunPayCallBack() {
            @Override
            public void onPaySuccess(Bundle bundle) {
                // Records the bundle's order id, or null when no bundle came.
                mResults.add("success " + (bundle == null ? null : bundle.getString("efunOrderId")));
            }

            @Override
            public void onPayFailure(Bundle bundle) {
                mResults.add("failure");
            }
        };
    }

    private EfunPayEntity entity(EfunPayType type, String userId) {
        // in the order EfunBridge.pay passes them: user, server, role id, role name, level
        return new EfunPayEntity(type, userId, "s1", "r1", "Ann", "12", "remark", "idsz_diamond_60", callback());
    }

    @Test
    public void unpaidPurchaseReportsFailure() {
        String userId = login();
        // Order count before the purchase, to show below that no order was delivered.
        int orders = PayEndpoints.orders().size();
        EfunBridge.pay("idsz_diamond_300");
        BillingActivity bill = started(mGame, BillingActivity.class);
        // The order travels to BillingActivity as a serialized extra. Its user, server and role
        // come from login() and setPlayerInfo, and its product comes from the pay argument.
        EfunPayEntity order = (EfunPayEntity) bill.getIntent().getSerializableExtra(BillingActivity.KEY_EFUN_PAY_ENTITY);
        assertEquals(userId, order.getUserId());
        assertEquals("s1", order.getServerCode());
        assertEquals("r1", order.getRoleId());
        assertEquals("idsz_diamond_300", order.getProductId());
        Wait.until("purchase result", () -> AppActivity.RECEIVED.contains("nativeEfunPurchaseResult(-1)"));
        assertTrue(bill.isFinishing());
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        // Failure added no order on the server.
        assertEquals(orders, PayEndpoints.orders().size());
    }

    @Test
    public void paidPurchaseIsDeliveredAndReportsSuccess() {
        String userId = login();
        // Only the next purchase is marked paid, so other tests keep the unpaid default.
        EfunGooglePayService.markNextPurchasePaid();
        int orders = PayEndpoints.orders().size();
        EfunBridge.pay("idsz_diamond_980");
        started(mGame, BillingActivity.class);
        Wait.until("purchase result", () -> AppActivity.RECEIVED.contains("nativeEfunPurchaseResult(0)"));
        // Exactly one new order. The loop keeps the last order with this product and user.
        assertEquals(orders + 1, PayEndpoints.orders().size());
        Map<String, String> delivered = null;
        for (Map<String, String> o : PayEndpoints.orders()) {
            if ("idsz_diamond_980".equals(o.get("sku")) && userId.equals(o.get("userId"))) {
                delivered = o;
            }
        }
        assertNotNull(delivered);
        assertEquals("s1", delivered.get("serverCode"));
        assertEquals("r1", delivered.get("roleId"));
        assertEquals("Ann", delivered.get("roleName"));
        // The delivered purchase was consumed, so no order check would deliver it again.
        assertTrue(EfunGooglePayService.getUnconsumedPurchases().isEmpty());
        // tracked to the ads stand-ins
        assertTrue(ShadowLog.getLogsForTag("EfunAF-standin").stream().anyMatch(l -> l.msg.startsWith("sendPurchaseEvent")));
    }

    @Test
    public void payWithoutLoginDoesNothing() {
        // userId is empty from setUp, so pay is refused before any activity starts. The log is
        // matched on a fixed message.
        EfunBridge.pay("idsz_diamond_60");
        Wait.until("pay refused", () -> ShadowLog.getLogsForTag("efun").stream()
                .anyMatch(l -> l.msg.contains("\u8bf7\u5148\u8fdb\u884c\u767b\u5f55\u64cd\u4f5c")));
        assertNull(shadowOf(mGame).getNextStartedActivity());
        assertTrue(AppActivity.RECEIVED.isEmpty());
    }

    /** Runs the game's order check with the stand-in service bound; the toast it shows. */
    private String checkOrders() {
        // Each check builds a new service and registers its binder for the component, so the SDK's
        // bindService receives it. The purchase state is set through static methods, so it carries
        // over between services.
        EfunGooglePayService service = Robolectric.buildService(EfunGooglePayService.class).create().get();
        shadowOf(mApp).setComponentNameAndServiceForBindService(new ComponentName(mApp, EfunGooglePayService.class),
                service.onBind(null));
        // Cleared so the wait below sees only this check's toast.
        ShadowToast.reset();
        EfunSDK.getInstance().checkGooglePayOrderPurchase(mGame, new EfunCheckPayOrdersEntity("10000077", "s1", "r1", "Ann", "12"));
        // Robolectric records the start request without running it, so the test hands the intent
        // to onStartCommand itself after checking it asks for setup.
        Intent start = shadowOf(mApp).getNextStartedService();
        assertEquals("GOOGLE_PAY_SETUP", start.getStringExtra("GOOGLE_PAY_FUNCTION_TYPE"));
        service.onStartCommand(start, 0, 1);
        Wait.until("order check toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void orderCheckShowsEachResult() {
        // Four checks in turn: nothing pending, a pending purchase delivered, a consume that
        // fails, and the store unavailable.
        assertEquals("No undelivered purchases were found.", checkOrders());

        EfunGooglePayService.Purchase lost = EfunGooglePayService.addUnconsumedPurchase("idsz_diamond_300");
        assertEquals("Your undelivered purchases have been delivered.", checkOrders());
        boolean delivered = false;
        for (Map<String, String> o : PayEndpoints.orders()) {
            // Accumulates over all orders, so any one order with the lost token and this user
            // counts.
            delivered |= lost.purchaseToken.equals(o.get("purchaseToken")) && "10000077".equals(o.get("userId"));
        }
        assertTrue(delivered);
        assertTrue(EfunGooglePayService.getUnconsumedPurchases().isEmpty());

        EfunGooglePayService.addUnconsumedPurchase("idsz_diamond_60");
        // Only the next consume fails, so the purchase added above is the one not delivered.
        EfunGooglePayService.failNextConsume();
        assertEquals("A purchase could not be delivered. Please try again later.", checkOrders());

        EfunGooglePayService.setStoreAvailable(false);
        assertEquals("Could not check your purchases. Please try again later.", checkOrders());
    }

    @Test
    public void eachPayTypeReachesItsProduct() {
        EfunSDK sdk = EfunSDK.getInstance();
        sdk.efunPay(mGame, entity(EfunPayType.PAY_GOOGLE_WEB, "10000077"));
        // started() drains the intents it skips, so each later wait sees only newer starts.
        started(mGame, BillingActivity.class);

        sdk.efunPay(mGame, entity(EfunPayType.PAY_THIRD_PLATFORM, "10000077"));
        EfunWebClient wallet = started(mGame, EfunWebClient.class);
        assertNotNull(wallet);

        sdk.efunPay(mGame, entity(EfunPayType.PAY_CULTURELAND, "10000077"));
        EfunCultruePayKRActivity cal = started(mGame, EfunCultruePayKRActivity.class);
        assertEquals("10000077", cal.getIntent().getStringExtra("userId"));
        assertEquals("idsz_diamond_60", cal.getIntent().getStringExtra("skuPayId"));

        sdk.efunPay(mGame, entity(EfunPayType.PAY_TSTROE, "10000077"));
        EfunTstorePayKRActivity tstore = started(mGame, EfunTstorePayKRActivity.class);
        // bean is a private field of the activity, read by reflection; renaming it breaks this
        // check at runtime.
        Object bean = ReflectionHelpers.getField(tstore, "bean");
        assertEquals("Ann", ReflectionHelpers.callInstanceMethod(bean, "getEfunRole"));
        assertEquals("r1", ReflectionHelpers.callInstanceMethod(bean, "getCreditId"));

        // Cleared so the match below can come only from this call.
        ShadowLog.clear();
        sdk.efunPay(mGame, entity(EfunPayType.PAY_ALI, "10000077"));
        assertTrue(ShadowLog.getLogsForTag("EfunAlipay-standin").stream()
                .anyMatch(l -> l.msg.contains("idsz_diamond_60") && l.msg.contains("10000077")));

        try {
            sdk.efunPay(mGame, entity(EfunPayType.PAY_KAKAO, "10000077"));
            fail("a type PayConfig does not know");
        } catch (RuntimeException e) {
            // The exception message is compared to a fixed string.
            assertEquals("\u914d\u7f6e\u6709\u8bef\uff01\uff01", e.getMessage());
        }
    }

    @Test
    public void eachStorePurchaseAnswersOnlyItsOwnCaller() {
        // Each call uses a new callback, but all of them append to mResults. So two failures means
        // two answers in all for two purchases.
        for (int i = 0; i < 2; i++) {
            EfunSDK.getInstance().efunPay(mGame, entity(EfunPayType.PAY_TSTROE, "10000077"));
            started(mGame, EfunTstorePayKRActivity.class);
            // Runs the main looper's pending work before the next purchase starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[failure, failure]", mResults.toString());
    }

    @Test
    public void unknownHtChannelPaysThroughBilling() {
        HtGame game = Robolectric.buildActivity(HtGame.class).setup().get();
        // Saves a channel the HT branch has no special case for, and PAY_GOOGLE still reaches
        // BillingActivity.
        EfunHelper.saveChannel(game, "other_store");
        EfunSDK.getInstance().efunPay(game, entity(EfunPayType.PAY_GOOGLE, "10000077"));
        started(game, BillingActivity.class);
    }

    @Test
    public void payItemPictureLosesItsExtension() {
        // Returns price, name and picture resource name, with the extension removed from the
        // picture name.
        assertArrayEquals(new String[] {"14.99", "980 Diamonds", "efun_pay_item_3"},
                EfunPayUtil.getPayItemKr(mGame, "idsz_diamond_980", "efun_payItemIds"));
        assertArrayEquals(new String[] {"4.99", "300 Diamonds", "efun_pay_item_2"},
                EfunPayUtil.getPayItemKr(mGame, "idsz_diamond_300", "efun_payItemIds"));
        // An unknown product gives null, not an empty array.
        assertNull(EfunPayUtil.getPayItemKr(mGame, "unknown", "efun_payItemIds"));
    }

    @Test
    public void induceViewProductReachesBilling() {
        // Sets two gifts for "firstPay"; item index 1 in the list below is the second one,
        // "idsz_diamond_300".
        PayEndpoints.setInduceGifts("firstPay", "idsz_diamond_60", "idsz_diamond_300");
        HtGame game = Robolectric.buildActivity(HtGame.class).setup().get();
        final List<String> induce = new ArrayList<String>();
        EfunInduceEntity entity = new EfunInduceEntity("10000077", "s1", "r1", "Ann", "12", "remark", "firstPay",
                new EfunInduceCallback() {
                    @Override
                    public void onPaySuccess() {
                        induce.add("paid");
                    }

                    @Override
                    public void onError(String message) {
                        induce.add("error " + message);
                    }

                    @Override
                    public void onPageClosed() {
                        induce.add("closed");
                    }
                });
        EfunSDK.getInstance().efunShowIapInduceView(game, entity);
        Wait.until("gift list", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog gifts = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(gifts).clickOnItem(1);
        BillingActivity bill = started(game, BillingActivity.class);
        EfunPayEntity order = (EfunPayEntity) bill.getIntent().getSerializableExtra(BillingActivity.KEY_EFUN_PAY_ENTITY);
        assertEquals("idsz_diamond_300", order.getProductId());
        assertEquals("10000077", order.getUserId());
        // The induce type goes along as the payType extra, and opening billing does not count as
        // paid.
        assertEquals("firstPay", bill.getIntent().getStringExtra("payType"));
        assertFalse(induce.contains("paid"));
    }
}
