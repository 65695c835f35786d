/*
 * Runs the push features end to end under Robolectric, through EfunSDK, the messaging services and
 * the receivers. Results are checked on the shadow notification and alarm managers, the subscribed
 * Firebase topics, and the records PushEndpoints keeps of what reached the server. setUp clears
 * those records, the topics, the kept notification list and the dispatcher's calls, then builds a
 * started Activity. receive delivers a message and idles the main looper; triggerGlobal and Result
 * wait on server reports; atLocalTime shifts the default time zone so code reading the wall clock
 * sees a chosen time.
 */
package com.talnora.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.google.localpush.EfunLocalReceiver;
import com.talnora.google.utils.EfunMessageDispatcherHelper;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.push.utils.NotificationUtil;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.stubserver.PushEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.tc.push.AlarmPushReceiver;
import com.talnora.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The push jobs through EfunSDK and the Android components, with the Firebase stand-ins and the push server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The language topic expected under the default settings; the switch, login, logout and
     * language tests check that it is joined or left.
     */
    private static final String LANG_TOPIC = "efun_idsz_en-ID";

    private Application mApp;
    /**
     * Built and started in setUp because efunLogout and efunSetLanguage take an Activity rather
     * than a plain Context.
     */
    private Activity mActivity;
    private final EfunSDK mSdk = EfunSDK.getInstance();

    /** A game's dispatcher: takes messages whose data says "take", never takes a click. */
    public static class GameDispatcher extends MessageDispatcher {
        /**
         * Static because the test never holds the dispatcher object: useDispatcher supplies only
         * its class name, so calls are recorded here and cleared in setUp.
         */
        static final List<String> sCalls = new ArrayList<String>();

        @Override
        public boolean onMessage(Context context, String message, Map<String, String> data) {
            sCalls.add("message:" + message);
            // Returning true takes the message, and dispatcherTakesMessagesAndClickOpensUrl then
            // expects no notification; a message without the take key is shown as usual.
            return data != null && data.containsKey("take");
        }

        @Override
        public void onNotShowMessage(Context context, String message, Map<String, String> data) {
            // Called after onMessage for a message flagged not to be shown, which is why the
            // expected call list has message:quiet before hidden:quiet.
            sCalls.add("hidden:" + message);
        }
    }

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        // Resets PushEndpoints so the user and role records read later come only from this test's
        // reports.
        PushEndpoints.reset();
        // Topics are read through a static call, so each one is unsubscribed here to start every
        // test with none.
        for (String topic : FirebaseMessaging.getSubscribedTopics()) FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        // Empties the kept notification messages that the click and delete assertions read.
        NotificationUtil.clearNotificationMessages();
        GameDispatcher.sCalls.clear();
        mApp = RuntimeEnvironment.getApplication();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so work the SDK posted from broadcasts,
        // services and callbacks has finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // Idles first so notifications posted through the main looper are included in the shadow
        // manager's list.
        idle();
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<ScheduledAlarm> alarms(String action) {
        List<ScheduledAlarm> list = new ArrayList<ScheduledAlarm>();
        for (ScheduledAlarm a : shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Alarms are picked out by the action of the intent saved in each PendingIntent, which
            // separates the local notice alarms from the alarm push.
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) list.add(a);
        }
        return list;
    }

    private static Set<String> topics() {
        return FirebaseMessaging.getSubscribedTopics();
    }

    private static void receive(String title, String body, Map<String, String> data) {
        // A new service for each message, built by Robolectric so that its create step has run
        // before onMessageReceived.
        EfunFirebaseMessagingService service = Robolectric.buildService(EfunFirebaseMessagingService.class).create().get();
        // A null title builds a data-only message with no notification part; the body is used only
        // together with a title.
        service.onMessageReceived(new RemoteMessage("sender", data, title == null ? null : new RemoteMessage.Notification(title, body)));
        idle();
    }

    private void useDispatcher() {
        // Writes the dispatcher's class name into the app's metadata through the shadow package
        // manager, under the key META_DISPATCHER.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).applicationInfo.metaData
                .putString(EfunMessageDispatcherHelper.META_DISPATCHER, GameDispatcher.class.getName());
    }

    /** A callback that notes how a push server report ended. */
    private static class Result extends EfunFirebaseCallback {
        /**
         * volatile because the report may end on another thread while Wait.until polls from the
         * test thread; null means the report has not ended.
         */
        volatile String end;

        @Override
        public void beforeRequest() {
        }

        @Override
        public void requestError(String state, String message) {
            // Only the state is kept, so a failed report shows up in assertions as "error"
            // followed by that state.
            end = "error " + state;
        }

        @Override
        public void requestSuccess() {
            end = "ok";
        }
    }

    private void triggerGlobal(boolean on) {
        Result r = new Result();
        // User 1001 turns the global notices on or off; the assertion then requires the report to
        // have succeeded, not merely ended.
        mSdk.efunPushTriggerGlobal(mApp, new EfunPushEntity.BuildTriggerGlobal().setUserId("1001").setNoticeState(on).setCallback(r).build());
        Wait.until("global switch report", () -> r.end != null);
        assertEquals("ok", r.end);
    }

    private EfunPushEntity schedule(String key, long waitTime) {
        // waitTime is in seconds: 600 puts the trigger 600000 ms ahead, as
        // localPushFiresAfterItsWaitAndAfterReboot checks.
        EfunPushEntity push = new EfunPushEntity.BuildPushScheduleLocal().setKey(key).setTitle("Stamina").setBody("Full again")
                .setWaitTime(waitTime).setUserId("1001").setServerCode("s1").setRoleId("r1").build();
        mSdk.efunPushScheduleLocal(mApp, push);
        // Returned so that efunPushCancelLocal can be given the same entity.
        return push;
    }

    // ---- jobs ----

    @Test
    public void newTokenSubscribesGameTopics() {
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        // Deleting the instance ID makes the next getToken return a new token, so onTokenRefresh
        // sees a changed value.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        Robolectric.buildService(EfunFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        String refreshed = FirebaseInstanceId.getInstance().getToken();
        assertFalse(token.equals(refreshed));
        // The refreshed token must be saved under Firebase_Token in the service's preferences
        // file.
        assertEquals(refreshed, mApp.getSharedPreferences(EfunFirebaseInstanceIDService.DB_NAME, 0)
                .getString(EfunFirebaseInstanceIDService.Firebase_Token, null));
        // The refresh also joins the topic named idsz and the language topic.
        assertTrue(topics().contains("idsz"));
        assertTrue(topics().contains(LANG_TOPIC));
    }

    @Test
    public void messageShowsNotificationClickOpensAppDeleteClears() {
        // A notification message; the one shown notification is checked for its title, its text
        // and the efun_pushnotification small icon.
        receive("Event", "Double drops today", null);
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Event", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Double drops today", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(EfunResourceUtil.findDrawableIdByName(mApp, "efun_pushnotification"), n.getSmallIcon().getResId());
        // a data-only message is shown with its own title and body
        receive(null, null, Map.of("title", "Guild", "body", "War at 8"));
        // Both messages stay in NotificationUtil's kept list until a click or a delete clears it.
        assertEquals(2, NotificationUtil.getNotificationMessages().size());
        // a click without a dispatcher brings the game up
        sendPending(n.contentIntent);
        // Returns the first Activity start queued since setup: a click with no dispatcher set must
        // open AppActivity with PUSH_NOTIFICATION_START set.
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals("org.cocos2dx.cpp.AppActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("PUSH_NOTIFICATION_START", false));
        // A click also empties the kept list.
        assertTrue(NotificationUtil.getNotificationMessages().isEmpty());
        // a delete clears the kept list
        receive("A", "one", null);
        // Sends the delete intent directly, as the system does when the user dismisses the
        // notification.
        sendPending(notifications().get(0).deleteIntent);
        assertTrue(NotificationUtil.getNotificationMessages().isEmpty());
    }

    private static void sendPending(android.app.PendingIntent pi) {
        try {
            // send throws the checked CanceledException when the PendingIntent has been cancelled;
            // it is rethrown unchecked so the tests need no throws clause.
            pi.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        // Idles so the receiver or Activity start triggered by the intent has run before the
        // caller checks it.
        idle();
    }

    @Test
    public void dispatcherTakesMessagesAndClickOpensUrl() {
        // Set before any message arrives, so every receive below goes through GameDispatcher.
        useDispatcher();
        receive("Mine", "taken", Map.of("take", "1"));
        // The dispatcher returned true for the take key, so nothing is shown.
        assertTrue(notifications().isEmpty());
        receive("Hidden", "quiet", Map.of("efun_not_show_message", "1"));
        // A message flagged efun_not_show_message is not shown either, yet onMessage is still
        // asked first and onNotShowMessage after it.
        assertTrue(notifications().isEmpty());
        assertEquals(List.of("message:taken", "message:quiet", "hidden:quiet"), GameDispatcher.sCalls);
        // not taken: shown, and a click opens the message's URL
        receive("Sale", "50% off", Map.of("url", StubServer.BASE + "sale.html"));
        // Only this message was not taken, so it is the one notification present.
        Notification n = notifications().get(0);
        sendPending(n.contentIntent);
        Intent started = shadowOf(mApp).getNextStartedActivity();
        // With a url in the data, the click starts an ACTION_VIEW intent for that address instead
        // of opening AppActivity.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(StubServer.BASE + "sale.html", started.getDataString());
    }

    @Test
    public void localPushFiresAfterItsWaitAndAfterReboot() {
        long before = System.currentTimeMillis();
        schedule("stamina", 600);
        List<ScheduledAlarm> set = alarms(EfunLocalReceiver.ACTION_NOTICE);
        assertEquals(1, set.size());
        long at = set.get(0).triggerAtTime;
        // The SDK reads the clock somewhere between before and now, so the trigger must fall
        // between those two times, each plus 600000 ms.
        assertTrue(at >= before + 600000 && at <= System.currentTimeMillis() + 600000);
        // the device restarts: the push is set again for the same time
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        set = alarms(EfunLocalReceiver.ACTION_NOTICE);
        assertEquals(1, set.size());
        // After boot the alarm keeps its original absolute time; it is not pushed 600 s past the
        // broadcast.
        assertEquals(at, set.get(0).triggerAtTime);
        // it fires: the message is shown and the push is forgotten
        shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).fireAlarm(set.get(0));
        idle();
        assertEquals("Full again", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // A key-only entity built with BuilderDelayedPush asks whether the push is still stored;
        // false means it was dropped once it fired.
        assertFalse(new EfunFirebaseManager().efunLocalNoticeCheckByKey(mApp, new EfunLocalPushEntity.BuilderDelayedPush("stamina").build()));
    }

    @Test
    public void cancelLocalPush() {
        EfunPushEntity push = schedule("stamina", 60);
        EfunLocalPushEntity key = new EfunLocalPushEntity.BuilderDelayedPush("stamina").build();
        assertTrue(new EfunFirebaseManager().efunLocalNoticeCheckByKey(mApp, key));
        mSdk.efunPushCancelLocal(mApp, push);
        assertTrue(alarms(EfunLocalReceiver.ACTION_NOTICE).isEmpty());
        // Cancelling removes both the alarm and the stored record, so the check flips from true to
        // false.
        assertFalse(new EfunFirebaseManager().efunLocalNoticeCheckByKey(mApp, key));
    }

    @Test
    public void alarmPushPostsEntriesAtTheirTime() {
        // The boot broadcast arms the repeating alarm push, leaving exactly one alarm with the
        // com.talnora.alarmpush action.
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        List<ScheduledAlarm> armed = alarms("com.talnora.alarmpush");
        assertEquals(1, armed.size());
        // The repeat interval is 8 × 60 × 1000 = 480000 ms, eight minutes.
        assertEquals(8 * 60 * 1000L, armed.get(0).interval);
        // the alarm goes off at 12:01 and at 15:00: only the lunch entry is posted
        atLocalTime(15, 0, () -> new AlarmPushReceiver().onReceive(mApp, new Intent("com.talnora.alarmpush")));
        // At 15:00 the receiver is called directly, while at 12:01 the armed alarm is fired, so
        // both entry points reach the same time check.
        assertTrue(notifications().isEmpty());
        atLocalTime(12, 1, () -> shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).fireAlarm(armed.get(0)));
        // The posted text comes from the app's string-array entries, the resource that
        // alarmPushEntryAtMidnight replaces through getStringArray.
        assertEquals("Waktunya makan siang! Ambil stamina gratismu sekarang.",
                notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void globalSwitchStateAndTrigger() {
        triggerGlobal(false);
        // Turning notices off stores false, leaves the language topic and makes the server record
        // notice false for user 1001.
        assertFalse(mSdk.efunPushGlobalState(mApp));
        assertFalse(topics().contains(LANG_TOPIC));
        assertEquals(Boolean.FALSE, PushEndpoints.user("idsz", "1001").notice);
        triggerGlobal(true);
        // Turning them back on reverses all three and also records the language topic as the
        // user's notice topic.
        assertTrue(mSdk.efunPushGlobalState(mApp));
        assertTrue(topics().contains(LANG_TOPIC));
        assertEquals(Boolean.TRUE, PushEndpoints.user("idsz", "1001").notice);
        assertEquals(LANG_TOPIC, PushEndpoints.user("idsz", "1001").noticeTopic);
    }

    @Test
    public void guildStateAndTrigger() {
        // Used only to ask for the guild state, so it carries no notice state and no callback.
        EfunPushEntity state = new EfunPushEntity.BuildPushTriggerGuild().setUserId("1001").setServerCode("s1").setRoleId("r1").setGuildId("g7").build();
        // the first ask sets the guild up (on) and says so; the next ask reads the same
        assertTrue(mSdk.efunPushGuildState(mApp, state));
        assertTrue(mSdk.efunPushGuildState(mApp, state));
        // Asking also joins the guild's own topic and a per-language guild topic.
        assertTrue(topics().contains("efun_idsz_g7"));
        assertTrue(topics().contains("efun_guild_en-ID"));
        // The guild setup reaches the server asynchronously, so the test waits for the role record
        // before switching the guild off.
        Wait.until("guild report", () -> PushEndpoints.role("idsz", "1001", "s1", "r1") != null);
        Result r = new Result();
        mSdk.efunPushTriggerGuild(mApp, new EfunPushEntity.BuildPushTriggerGuild().setUserId("1001").setServerCode("s1").setRoleId("r1")
                .setGuildId("g7").setNoticeState(false).setCallback(r).build());
        Wait.until("guild off", () -> r.end != null);
        assertFalse(mSdk.efunPushGuildState(mApp, state));
        // Switching off leaves the guild topic, yet the server record keeps guild g7 with its
        // state set to false.
        assertFalse(topics().contains("efun_idsz_g7"));
        PushEndpoints.PushRole role = PushEndpoints.role("idsz", "1001", "s1", "r1");
        assertEquals("g7", role.guildId);
        assertFalse(role.guildState);
        // leaving the guild reports no guild
        Result quit = new Result();
        // setQuitGuild with the same guild id makes the report carry an empty guild id.
        mSdk.efunPushTriggerGuild(mApp, new EfunPushEntity.BuildPushTriggerGuild().setUserId("1001").setServerCode("s1").setRoleId("r1")
                .setGuildId("g7").setQuitGuild(true).setCallback(quit).build());
        Wait.until("guild quit", () -> quit.end != null);
        assertEquals("", PushEndpoints.role("idsz", "1001", "s1", "r1").guildId);
    }

    @Test
    public void groupJoin() {
        // The topic name gets the efun_ prefix before subscribing, and the server record lists the
        // same prefixed topic.
        mSdk.efunPushActiveGroup(mApp, new EfunPushEntity.BuildActiveGroup().setUserId("1001").setServerCode("s1").setRoleId("r1").setTopicName("world").build());
        assertTrue(topics().contains("efun_world"));
        Wait.until("group report", () -> PushEndpoints.user("idsz", "1001") != null
                && PushEndpoints.user("idsz", "1001").topics.contains("efun_world"));
    }

    @Test
    public void roleLoginSetsUpTheAccountsPush() {
        // Role login for user 1001 registers this device's token on the server and reports the
        // notice switch as on.
        mSdk.efunRoleLogin(mApp, new EfunPushEntity.BuildLoginRole().setUserId("1001").setServerCode("s1").setRoleId("r1").build());
        String token = FirebaseInstanceId.getInstance().getToken();
        Wait.until("device token on the push server", () -> PushEndpoints.user("idsz", "1001") != null
                && PushEndpoints.user("idsz", "1001").tokens.contains(token));
        // the notice switch starts on, with the store's topic
        Wait.until("notice report", () -> Boolean.TRUE.equals(PushEndpoints.user("idsz", "1001").notice));
        assertTrue(topics().contains(LANG_TOPIC));
        // Besides the language topic, a variant ending in _e00001 is joined.
        assertTrue(topics().contains(LANG_TOPIC + "_e00001"));
        // The global state reads as on even though triggerGlobal was never called.
        assertTrue(mSdk.efunPushGlobalState(mApp));
    }

    @Test
    public void logoutUndoesTheAccountsPush() {
        mSdk.efunRoleLogin(mApp, new EfunPushEntity.BuildLoginRole().setUserId("1001").setServerCode("s1").setRoleId("r1").build());
        String token = FirebaseInstanceId.getInstance().getToken();
        // Waits until the login has been reported, so the later off checks prove that logout undid
        // it.
        Wait.until("notice report", () -> PushEndpoints.user("idsz", "1001") != null
                && Boolean.TRUE.equals(PushEndpoints.user("idsz", "1001").notice));
        // Adds a group topic and a local push, giving logout a topic and an alarm of its own to
        // remove.
        mSdk.efunPushActiveGroup(mApp, new EfunPushEntity.BuildActiveGroup().setUserId("1001").setServerCode("s1").setRoleId("r1").setTopicName("world").build());
        schedule("stamina", 600);
        final boolean[] out = {false};
        // efunLogout takes the Activity and a callback; idling runs the callback and any work
        // posted to the main looper.
        mSdk.efunLogout(mActivity, new EfunLogoutEntity(() -> out[0] = true));
        idle();
        assertTrue(out[0]);
        assertFalse(topics().contains(LANG_TOPIC));
        assertFalse(topics().contains("efun_world"));
        assertFalse(mSdk.efunPushGlobalState(mApp));
        assertTrue(alarms(EfunLocalReceiver.ACTION_NOTICE).isEmpty());
        // Removing the token reaches the server asynchronously, hence the wait.
        Wait.until("device token off the push server", () -> !PushEndpoints.user("idsz", "1001").tokens.contains(token));
    }

    @Test
    public void languageChangeMovesLanguageTopics() {
        // Saves a login reply for user 1001, the user whose server record is checked for the
        // language change.
        EfunLoginHelper.saveLoginReponse(mApp, "{\"code\":\"1000\",\"userid\":\"1001\"}");
        triggerGlobal(true);
        mSdk.efunPushGuildState(mApp, new EfunPushEntity.BuildPushTriggerGuild().setUserId("1001").setServerCode("s1").setRoleId("r1").setGuildId("g7").build());
        // th_TH becomes th-TH in topic names, and both the global language topic and the guild
        // language topic are swapped.
        mSdk.efunSetLanguage(mActivity, "th_TH");
        assertFalse(topics().contains(LANG_TOPIC));
        assertTrue(topics().contains("efun_idsz_th-TH"));
        assertFalse(topics().contains("efun_guild_en-ID"));
        assertTrue(topics().contains("efun_guild_th-TH"));
        // The server records the language in the same hyphenated form.
        Wait.until("language report", () -> "th-TH".equals(PushEndpoints.user("idsz", "1001").language));
    }

    @Test
    public void fcmTopicSubscribeAndUnsubscribe() {
        mSdk.efunFcmSubscribeToTopic(mApp, "news");
        mSdk.efunFcmSubscribeToTopic(mApp, "");
        assertTrue(topics().contains("news"));
        assertTrue(topics().contains("idsz"));
        mSdk.efunFcmUnsubscribeToTopic(mApp, "news");
        assertFalse(topics().contains("news"));
        // Unsubscribing news leaves the idsz topic in place, so only the named topic is touched.
        assertTrue(topics().contains("idsz"));
    }

    // ---- rules ----

    @Test
    public void reportGoesToTheSpareOnlyWhenThePreferredFails() {
        // An array so the route lambda can change it; the route runs on the server's thread, hence
        // the lock.
        final int[] spareHits = {0};
        // Counts requests that reach the spare server's topic.shtml path; the empty answer is
        // enough for this count.
        StubServer.ensureStarted().route("spare/firebase/topic.shtml", req -> {
            synchronized (spareHits) {
                spareHits[0]++;
            }
            return "";
        });
        // The preferred address is the base and the spare is under spare/; the report succeeds on
        // the preferred, so the count must stay 0.
        EfunDynamicUrl.saveDynamicUrlContent(mApp, "{\"efunDistributePreferredUrl\":\"" + StubServer.BASE
                + "\",\"efunDistributeSpareUrl\":\"" + StubServer.BASE + "spare/\"}");
        triggerGlobal(false);
        assertEquals(0, spareHits[0]);
        // the preferred server is down: the spare answers
        EfunDynamicUrl.saveDynamicUrlContent(mApp, "{\"efunDistributePreferredUrl\":\"" + StubServer.BASE
                + "down/\",\"efunDistributeSpareUrl\":\"" + StubServer.BASE + "\"}");
        // The preferred address now points at the unrouted down/ path and the spare at the base;
        // notice true on the server shows the report got through via the spare.
        triggerGlobal(true);
        assertEquals(Boolean.TRUE, PushEndpoints.user("idsz", "1001").notice);
    }

    @Test
    public void localPushTimeRules() {
        // the same key again replaces the earlier alarm
        schedule("stamina", 60);
        schedule("stamina", 120);
        assertEquals(1, alarms(EfunLocalReceiver.ACTION_NOTICE).size());
        // no wait: shown at once
        schedule("now", 0);
        // A zero wait shows the notification at once, with no alarm to fire.
        assertEquals("Full again", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Removes the stamina alarm so it cannot be the alarm read below.
        mSdk.efunPushCancelLocal(mApp, schedule("stamina", 60));
        // a loop push from a date fires at that date, then every period
        EfunLocalPushEntity loop = new EfunLocalPushEntity.BuilderLoopPush("daily", 2100, 1, 2, 86400).setHour(9).setTitle("Daily").setBody("Sign in").build();
        // Entity-built local pushes are sent through EfunFirebaseManager rather than EfunSDK.
        new EfunFirebaseManager().efunLocalNoticeSendMessage(mApp, loop);
        Calendar at = Calendar.getInstance();
        // clear zeroes every field, milliseconds included, so the expected instant carries nothing
        // over from the current time.
        at.clear();
        at.set(2100, Calendar.JANUARY, 2, 9, 0, 0);
        ScheduledAlarm alarm = alarms(EfunLocalReceiver.ACTION_NOTICE).get(0);
        // The first trigger is the start date itself, read in the default time zone.
        assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);
    }

    @Test
    public void alarmPushEntryAtMidnight() {
        // a game whose alarm push has an entry at hour 0
        Context game = new ContextWrapper(mApp) {
            // A Resources copy that shares the app's assets, metrics and configuration, with
            // getStringArray overridden so any array lookup yields this one entry.
            final Resources mRes = new Resources(mApp.getAssets(), mApp.getResources().getDisplayMetrics(), mApp.getResources().getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    return new String[] {"0#0#Daily reset!"};
                }
            };

            @Override
            public Resources getResources() {
                return mRes;
            }
        };
        // Two minutes after local midnight, the hour-0 entry is due and is posted through the
        // wrapped context.
        atLocalTime(0, 2, () -> new AlarmPushReceiver().onReceive(game, new Intent("com.talnora.alarmpush")));
        assertEquals("Daily reset!", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /** Runs r with the default time zone set so that the wall clock reads hour:minute now. */
    private static void atLocalTime(int hour, int minute, Runnable r) {
        TimeZone saved = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(new java.util.Date().getTime());
        // The current UTC wall-clock time in minutes since midnight.
        int now = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // The minutes by which the zone must lead UTC; Java's % keeps the sign of the dividend, so
        // 1440 is added and % is applied again to land in 0..1439.
        int offset = ((hour * 60 + minute - now) % 1440 + 1440) % 1440;
        // Folds the offset into -719..720 to stay within half a day of UTC. For example, UTC 20:00
        // (1200) with a target of 12:01 (721) gives -479, then 961, then -479: a zone 7 h 59 min
        // behind UTC.
        if (offset > 720) offset -= 1440;
        TimeZone.setDefault(new SimpleTimeZone(offset * 60 * 1000, "Test"));
        try {
            r.run();
            // Idled while the zone is still shifted, so posted work also sees the chosen time.
            idle();
        } finally {
            // Restored in finally so an exception from r cannot leave the shifted zone in place
            // for later tests.
            TimeZone.setDefault(saved);
        }
    }
}
