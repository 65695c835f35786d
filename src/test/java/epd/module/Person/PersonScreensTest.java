/*
 * Runs the member-centre screens against StubServer. init signs a member in, either as a guest
 * device through the third-party login or as a named account. It also fills PlatformContext with
 * parameters, URLs, switch config and member info, and gives PlatformManager a bare game activity.
 * Each test then opens FragmentContainerActivity on the person module, moves through the section
 * grid and tab pagers with helpers, and checks both views and the server-side state in
 * PlatformEndpoints, PersonEndpoints and LoginEndpoints. Several tests wrap a StubServer route and
 * restore the saved handler in finally. init must run before openPerson, and running it again
 * starts a new member on reset server state.
 */
package epd.module.Person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.stubserver.LoginEndpoints;
import com.talnora.stubserver.PersonEndpoints;
import com.talnora.stubserver.PlatformEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.testing.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.entrance.PlatformManager;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Common.view.CommonWebFr;
import epd.module.Common.view.LazyLoadWebFr;
import epd.module.FragmentContainerActivity;
import epd.module.Person.adapter.PersonContainAdapter;
import epd.module.Person.bean.DialogItemInfo;
import epd.module.Person.message.PersonMessageContainFr;
import epd.module.Person.message.comment.PersonMessageCommentContract;
import epd.module.Person.message.comment.view.PersonMessageCommentFr;
import epd.module.Person.record.PersonRecordContainFr;
import epd.module.Person.security.PersonSafeContainFr;
import epd.module.Person.security.account.view.PersonSafeAccountFr;
import epd.module.Person.security.info.view.PersonSafeInfoFr;
import epd.module.Person.security.mail.view.PersonSafeMailFr;
import epd.module.Person.security.phone.view.PersonSafePhoneFr;
import epd.utils.EEETakePhotoActivity;
import epd.utils.ui.DialogUtil;
import epd.widget.PullDownEditText;

/** Member centre jobs, opened as the ring menu's "person" entry does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {

    /** The member's user id, the login server's. */
    private static String sUid;

    /** Signs the member in as PlatformManager leaves it: params, URLs, module config, member info. */
    private void init(String loginType) throws Exception {
        // Resetting the three endpoint groups first means the account or device login below starts
        // from empty server state.
        StubServer.ensureStarted();
        PlatformEndpoints.reset();
        PersonEndpoints.reset();
        LoginEndpoints.reset();
        // the login as the login server holds it: a guest device, or a named account
        sUid = "efun".equals(loginType) ? String.valueOf(LoginEndpoints.addAccount("member01", "secret12", null, null))
                : new JSONObject(post(StubServer.BASE + "third_thirdPlateLogin.shtml", "thirdPlate=" + loginType
                + "&thirdPlateId=device01")).getString("userId");
        // PlatformManager holds its activity in a WeakReference field, mActivity; setting it by
        // reflection gives the module a live game activity. The local variable keeps that activity
        // strongly reachable while init runs.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectionHelpers.setField(PlatformManager.getInstance(), "mActivity", new WeakReference<Activity>(game));
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", sUid);
        params.put("area", "sea");
        params.put("gameCode", "idsz");
        params.put("language", "en_ID");
        params.put("serverCode", "1");
        params.put("roleId", "r1");
        params.put("loginType", loginType);
        params.put("sign", "s");
        params.put("timestamp", "1");
        // Unlike the CS test, sign, timestamp and loginType go in with the parameters; the login
        // type later decides which safety tabs appear.
        assertTrue(PlatformContext.checkAndInitParams(game, params));
        // Four URL keys, including login and log, point at the stub, so requests for account
        // binding and for events reach StubServer too.
        for (String key : new String[]{"efunPlatformPreferredUrl", "efunLoginPreferredUrl", "efunImgUploadUrl", "efunLogPreferredUrl"}) {
            PlatformContext.getPlatUrlMaps().put(key, StubServer.BASE);
        }
        // The switch config is fetched for the same game and language and wrapped as the value of
        // epdresquet, the shape parsed into ConfigInfo.
        String config = get(StubServer.BASE + "pfconfig/idsz/en_ID/switchConfig.json");
        PlatformContext.setConfigInfo(new Gson().fromJson("{epdresquet:" + config + "}", ConfigInfo.class));
        // member gifts on (CommonUtil.checkMemberGiftStatue)
        EfunDatabase.saveSimpleInfo(game, "Efun.db", "EFUN_PLATFORM_VERSION_CONTENT", "{\"isSupportSerial\":\"y\"}");
        // Member info comes from the server for the uid chosen above, so the local member and
        // member() start out the same.
        PlatformContext.setMember(new Gson().fromJson(post(StubServer.BASE + "member_getMemberInfo.shtml",
                "uid=" + sUid + "&gameCode=idsz&language=en_ID"), Member.class));
    }

    private static String get(String url) throws Exception {
        // getInputStream throws an IOException for an error status, so a failing stub route fails
        // the test here.
        return read(((HttpURLConnection) new URL(url).openConnection()).getInputStream());
    }

    private static String post(String url, String body) throws Exception {
        // setDoOutput makes the request a POST; the form-encoded body is written as raw UTF-8 with
        // no content type set.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return read(c.getInputStream());
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, then decodes the collected bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return out.toString("UTF-8");
    }

    /** The ring menu's "person" entry: FragmentContainerActivity on the person module. */
    private static FragmentContainerActivity openPerson() {
        // The intent is built from the application context, and nothing here waits for the screen
        // to load; callers wait on the views they need.
        Bundle data = new Bundle();
        data.putString(FragmentContainerActivity.INTENT_MODULE, FragmentContainerActivity.MODULE_PERSON);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.INTENT_BUNDLE_DATA, data);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    private static Fragment top(FragmentContainerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(EfunResourceUtil.findViewIdByName(a, "contain_commu"));
    }

    private static View find(View root, String id) {
        // Asserting non-null with the id as the message makes a wrong resource name fail by name
        // rather than with a NullPointerException later.
        View v = root.findViewById(EfunResourceUtil.findViewIdByName(root.getContext(), id));
        assertNotNull(id, v);
        return v;
    }

    private static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static void type(View root, String id, String s) {
        ((EditText) find(root, id)).setText(s);
    }

    private static void click(View root, String id) {
        find(root, id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a row of the pull-down list dialog that the field opens. */
    private static void pick(View root, String field, int row) {
        // Clicking the field opens its list dialog, and row indexes the children of that dialog's
        // dialog_body in display order.
        click(root, field);
        ((ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_body")).getChildAt(row).performClick();
    }

    private static Map<String, Object> member() {
        // Returns the server's member map for sUid. Tests write fields into it before a screen
        // loads, such as goldValue, and read flags back from it after a request.
        return PlatformEndpoints.member(sUid);
    }

    /** Clicks the grid entry of a config id in the person header screen and returns its fragment. */
    private static Fragment openSection(FragmentContainerActivity a, String id, Class<?> type) {
        // Waits for the grid to fill, then scans every entry for the module id; if the id appears
        // twice, the last match wins.
        GridView grid = (GridView) find(top(a).getView(), "gv_person");
        Wait.until("person grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        int pos = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (id.equals(((BaseModuleInfo) grid.getAdapter().getItem(i)).getModuleId())) pos = i;
        }
        assertTrue(id, pos >= 0);
        // The item view passed to performItemClick is built fresh from the adapter, and the
        // position doubles as the id; the wait then needs the section fragment on top.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        Wait.until(type.getSimpleName(), () -> type.isInstance(top(a)));
        return top(a);
    }

    /** Shows one tab of a container's pager and returns its page fragment (tagged by FragmentPagerAdapter). */
    private static Fragment tab(Fragment container, String pagerId, int index, Class<?> type) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<index>", so the page
        // is found by tag after idling lets the pager create it.
        ViewPager pager = (ViewPager) find(container.getView(), pagerId);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = container.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        assertTrue(type.getSimpleName(), type.isInstance(f));
        // Pages that load only when visible need the hint set to true; the guard avoids a second
        // call when the pager has already set it.
        if (!f.getUserVisibleHint()) f.setUserVisibleHint(true);
        return f;
    }

    private static Fragment safeTab(FragmentContainerActivity a, int index, Class<?> type) {
        // 1-2 is the safety section. Its tab 1 is the info form after a guest login and the mail
        // form after a named-account login, as the tests here show.
        return tab(openSection(a, "1-2", PersonSafeContainFr.class), "vp_person_safe", index, type);
    }

    @Test
    public void headerShowsMemberAndNewAvatar() throws Exception {
        // goldValue is written on the server before the screen opens, so the header's points field
        // must read 30.
        init("mac");
        member().put("goldValue", 30);
        FragmentContainerActivity a = openPerson();
        View root = top(a).getView();
        Wait.until("member header", () -> ("Player " + sUid).equals(text(root, "tv_person_contain_nickname")));
        // The round icon shows the first letter of the nickname "Player <uid>", and a device login
        // shows the account as Guest.
        assertEquals("P", text(root, "tv_person_contain_icon"));
        assertEquals("Guest", text(root, "tv_person_contain_account"));
        assertEquals("30", text(root, "tv_person_contain_reword"));
        assertEquals(sUid, text(root, "tv_person_contain_uid"));
        assertEquals(4, ((GridView) find(root, "gv_person")).getAdapter().getCount());

        // the cropped picture as EEETakePhotoActivity hands it back
        File jpg = new File(a.getCacheDir(), "crop.jpg");
        // Writes a 40×40 JPEG as the cropped picture. The header swaps to the image view at once,
        // before the upload finishes, which the next two assertions check synchronously.
        FileOutputStream out = new FileOutputStream(jpg);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<TImage> images = new ArrayList<>();
        images.add(new TImage(jpg.getPath(), jpg.getPath()));
        Intent data = new Intent();
        data.putExtra(EEETakePhotoActivity.EEETakePhotoSuccessPath, images);
        top(a).onActivityResult(EEETakePhotoActivity.EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE, EEETakePhotoActivity.EEETakePhotoResultCode, data);
        assertEquals(View.GONE, find(root, "rl_person_contain_icon").getVisibility());
        assertEquals(View.VISIBLE, find(root, "iv_person_contain_icon").getVisibility());
        // Waits until the server holds an uploaded icon URL and the local member holds the same
        // value.
        Wait.until("icon uploaded and saved", () -> String.valueOf(member().get("icon")).contains("platform/img/")
                && member().get("icon").equals(PlatformContext.getMember().getIcon()));
        // the server serves it for the next time the member centre opens
        assertFalse(get(String.valueOf(member().get("icon"))).isEmpty());

        // a picture that can't be read: the loading view goes away
        String missing = new File(a.getCacheDir(), "missing.jpg").getPath();
        // Reuses the same result list with a path that was never written, so the upload cannot
        // read the picture.
        images.set(0, new TImage(missing, missing));
        top(a).onActivityResult(EEETakePhotoActivity.EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE, EEETakePhotoActivity.EEETakePhotoResultCode,
                new Intent().putExtra(EEETakePhotoActivity.EEETakePhotoSuccessPath, images));
        Wait.until("loading stopped", () -> find(root, "rl_loading").getVisibility() == View.GONE);
    }

    @Test
    public void personGridRowShowsItsModule() {
        // Builds the adapter directly with one module of id 1-2, with no screen around it; the row
        // must show the title and a non-null icon drawable.
        ArrayList<BaseModuleInfo> modules = new ArrayList<>();
        modules.add(new BaseModuleInfo("Safety", "", "1-2"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new PersonContainAdapter(modules, activity).getView(0, null, new GridView(activity));
        assertEquals("Safety", text(row, "tv_person_gv_item"));
        assertNotNull(((ImageView) find(row, "iv_person_gv_item")).getDrawable());
    }

    @Test
    public void commentsShowUnreadPageOnAndRowOpensPage() throws Exception {
        init("mac");
        FragmentContainerActivity a = openPerson();
        // Tab 1 of the messages section, 1-3, is the comments list.
        Fragment comments = tab(openSection(a, "1-3", PersonMessageContainFr.class), "vp_person_msg", 1, PersonMessageCommentFr.class);
        RecyclerView list = (RecyclerView) find(comments.getView(), "rl_person_msg_comment");
        // The first page holds 10 comments, and two comments are still unread on the server after
        // it loads.
        Wait.until("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, PersonEndpoints.unreadComments(sUid));
        // Calls the presenter's loadMoreCall through its private field instead of scrolling; after
        // the second page, 12 rows show and no unread comments remain.
        ReflectionHelpers.<PersonMessageCommentContract.Presenter>getField(comments, "mPresenter").loadMoreCall();
        Wait.until("second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(0, PersonEndpoints.unreadComments(sUid));
        // The list is laid out at 480 by 2000 pixels so that child 0 exists to be clicked; the
        // click opens CommonWebFr with the comment page under the Url argument.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        Wait.until("comment page", () -> top(a) instanceof CommonWebFr);
        String url = top(a).getArguments().getString("Url");
        assertTrue(url, url.contains("person/comment.shtml"));
        assertTrue(get(url).contains("<h3>"));
    }

    @Test
    public void noCommentsShowEmptyImage() throws Exception {
        init("mac");
        // With no comments on the server, the empty image must show and the list must be hidden.
        PersonEndpoints.clearComments(sUid);
        FragmentContainerActivity a = openPerson();
        Fragment comments = tab(openSection(a, "1-3", PersonMessageContainFr.class), "vp_person_msg", 1, PersonMessageCommentFr.class);
        Wait.until("empty image", () -> find(comments.getView(), "iv_person_msg_comment_un_read").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(comments.getView(), "rl_person_msg_comment").getVisibility());
    }

    @Test
    public void recordsTabsLoadTheirPages() throws Exception {
        init("mac");
        FragmentContainerActivity a = openPerson();
        // 1-4 is the records section, with two lazy web pages. Tab index i loads id 1-4-(i+1):
        // index 0 gives 1-4-1 and index 1 gives 1-4-2, and both must answer 200.
        Fragment records = openSection(a, "1-4", PersonRecordContainFr.class);
        ViewPager pager = (ViewPager) find(records.getView(), "vp_person_record");
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Points record", pager.getAdapter().getPageTitle(0));
        assertEquals("Gift record", pager.getAdapter().getPageTitle(1));
        for (int i = 0; i < 2; i++) {
            Fragment page = tab(records, "vp_person_record", i, LazyLoadWebFr.class);
            WebView web = ReflectionHelpers.getField(page, "mWebView");
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.endsWith("platform/page.shtml?id=1-4-" + (i + 1)));
            assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
    }

    @Test
    public void bindPhoneWithCodeAndClaimGift() throws Exception {
        init("mac");
        // Guest login with safety tab 0, the phone binding form.
        Fragment phone = safeTab(openPerson(), 0, PersonSafePhoneFr.class);
        View root = phone.getView();
        // the area list comes in its own request after the gift one: wait for both
        Wait.until("gift and areas", () -> "100 coins".equals(text(root, "tv_person_safe_phone_reword"))
                && !((java.util.List<?>) ReflectionHelpers.getField(phone, "areaModuleBeen")).isEmpty());
        // Before binding, the gift text shows but the claim button stays hidden.
        assertEquals(View.GONE, find(root, "btn_person_safe_phone_gift").getVisibility());
        pick(root, "pdet_person_safe_phone_area", 0);
        assertEquals("Indonesia +62", ((PullDownEditText) find(root, "pdet_person_safe_phone_area")).getNormalText());
        type(root, "et_person_safe_phone_number", "81234567890");
        click(root, "btn_person_safe_phone_send_validate_code");
        // The server files the code under area code, dash, number: 62 and 81234567890 give
        // 62-81234567890.
        Wait.until("code sent", () -> PersonEndpoints.phoneCode("62-81234567890") != null);
        type(root, "et_person_safe_phone_validate", PersonEndpoints.phoneCode("62-81234567890"));
        click(root, "btn_person_safe_phone_validate");
        // Binding must show the bound number and reveal the gift button; the server flag, the
        // local member refresh and the confirmMobileSuc event follow.
        Wait.until("bound", () -> find(root, "tv_person_safe_phone_number").getVisibility() == View.VISIBLE
                && find(root, "btn_person_safe_phone_gift").getVisibility() == View.VISIBLE);
        assertEquals(true, member().get("isAuthPhone"));
        Wait.until("member refreshed and event", () -> PlatformContext.getMember().memberIsAuthPhone()
                && PlatformEndpoints.eventNames().contains("confirmMobileSuc"));
        click(root, "btn_person_safe_phone_gift");
        Wait.until("gift claimed", () -> "Gift claimed".equals(text(root, "tv_person_safe_phone_reword")));
        // Claiming the phone gift puts 100 coins on the server's goldValue.
        assertEquals(100, ((Number) member().get("goldValue")).intValue());
    }

    @Test
    public void phoneAnswersWithoutResultOrNotJsonKeepTheScreen() throws Exception {
        init("mac");
        // Saves the real area and bind handlers so the finally block can put them back for later
        // tests.
        StubServer.Route areas = StubServer.ensureStarted().routeOf("utils_getAreaCodeSelectData.shtml");
        StubServer.Route bind = StubServer.ensureStarted().routeOf("user_bindPhone.shtml");
        AtomicInteger asked = new AtomicInteger();
        // The area list route now returns an HTML error page and counts how often it is asked.
        StubServer.ensureStarted().route("utils_getAreaCodeSelectData.shtml", r -> {
            asked.incrementAndGet();
            return "<html>Service unavailable</html>";
        });
        // The bind route runs the real handler, then removes the result field from its JSON
        // answer.
        StubServer.ensureStarted().route("user_bindPhone.shtml", r -> {
            JSONObject answer = new JSONObject(bind.handle(r));
            answer.remove("result");
            return answer.toString();
        });
        try {
            // an error page for the area list leaves the list empty and stops the loading view
            Fragment first = safeTab(openPerson(), 0, PersonSafePhoneFr.class);
            // With the HTML answer, loading must end and the area list must stay empty; the next
            // assertion checks this on the first fragment.
            Wait.until("areas answered", () -> asked.get() > 0 && find(first.getView(), "rl_loading").getVisibility() == View.GONE);
            // The real area route is restored before the second screen opens, so only the bind
            // answer lacks its result.
            StubServer.ensureStarted().route("utils_getAreaCodeSelectData.shtml", areas);
            // a bind answered without its result shows the number that was sent
            Fragment phone = safeTab(openPerson(), 0, PersonSafePhoneFr.class);
            View root = phone.getView();
            Wait.until("areas", () -> !((List<?>) ReflectionHelpers.getField(phone, "areaModuleBeen")).isEmpty());
            assertTrue(((List<?>) ReflectionHelpers.getField(first, "areaModuleBeen")).isEmpty());
            pick(root, "pdet_person_safe_phone_area", 0);
            type(root, "et_person_safe_phone_number", "81234567890");
            click(root, "btn_person_safe_phone_send_validate_code");
            Wait.until("code sent", () -> PersonEndpoints.phoneCode("62-81234567890") != null);
            type(root, "et_person_safe_phone_validate", PersonEndpoints.phoneCode("62-81234567890"));
            click(root, "btn_person_safe_phone_validate");
            Wait.until("bound", () -> find(root, "tv_person_safe_phone_number").getVisibility() == View.VISIBLE);
            // Even without a result field, the bound-number view shows the number that was sent,
            // ending in 62-81234567890.
            assertTrue(text(root, "tv_person_safe_phone_number").endsWith("62-81234567890"));
        } finally {
            StubServer.ensureStarted().route("utils_getAreaCodeSelectData.shtml", areas);
            StubServer.ensureStarted().route("user_bindPhone.shtml", bind);
        }
    }

    @Test
    public void bindAndRebindMail() throws Exception {
        // A named-account login makes safety tab 1 the mail form.
        init("efun");
        View root = safeTab(openPerson(), 1, PersonSafeMailFr.class).getView();
        type(root, "et_person_safe_mail_validate", "a@example.com");
        click(root, "btn_person_safe_mail_acquire_vcode");
        Wait.until("code to a", () -> PersonEndpoints.mailCode("a@example.com") != null);
        type(root, "et_person_safe_mail_vcode", PersonEndpoints.mailCode("a@example.com"));
        click(root, "btn_person_safe_mail_validate");
        // Binding shows the finished view and stores the address on the server and in the
        // refreshed local member.
        Wait.until("bound", () -> find(root, "ll_validate_finish").getVisibility() == View.VISIBLE);
        assertEquals("a@example.com", member().get("email"));
        Wait.until("member refreshed", () -> PlatformContext.getMember().memberIsBindEmail());
        // re-bind: a code to the old address, verified, then the new address bound with its own code
        click(root, "btn_person_safe_mail_change");
        Wait.until("change form", () -> find(root, "rl_person_safe_mail_change").getVisibility() == View.VISIBLE);
        // The code checked for the change is the one the server now holds for the old address,
        // read after the change form appears.
        type(root, "et_person_safe_mail_validate_change", PersonEndpoints.mailCode("a@example.com"));
        click(root, "btn_person_safe_mail_validate_change");
        Wait.until("new address form", () -> find(root, "rl_person_safe_mail_validate").getVisibility() == View.VISIBLE);
        // The new address then goes through the same send, type and validate steps as the first
        // binding.
        type(root, "et_person_safe_mail_validate", "b@example.com");
        click(root, "btn_person_safe_mail_acquire_vcode");
        Wait.until("code to b", () -> PersonEndpoints.mailCode("b@example.com") != null);
        type(root, "et_person_safe_mail_vcode", PersonEndpoints.mailCode("b@example.com"));
        click(root, "btn_person_safe_mail_validate");
        Wait.until("re-bound", () -> "b@example.com".equals(member().get("email"))
                && find(root, "ll_validate_finish").getVisibility() == View.VISIBLE);
        assertTrue(text(root, "tv_person_safe_mail_number").endsWith("b@example.com"));
    }

    @Test
    public void fillInfoAndClaimReward() throws Exception {
        // Guest login, so safety tab 1 is the personal-info form.
        init("mac");
        View root = safeTab(openPerson(), 1, PersonSafeInfoFr.class).getView();
        Wait.until("details", () -> ("Player " + sUid).equals(text(root, "et_person_safe_info_nickname"))
                && "50 coins".equals(text(root, "tv_person_safe_info_gift")));
        // The info form reuses the btn_person_safe_mail_validate id for its edit button and its
        // save button.
        click(root, "btn_person_safe_mail_validate"); // edit
        chooseBirthday(root);
        pick(root, "pdet_person_safe_info_area", 0);
        pick(root, "pdet_person_safe_info_job", 1);
        tickGames(root, 0, 2);
        // Ticking rows 0 and 2 shows RPG,Card and sends the keys 1,3, as favoriteGames asserts
        // below.
        assertEquals("RPG,Card", ((PullDownEditText) find(root, "pdet_person_safe_info_game_type")).getNormalText());
        type(root, "et_person_safe_info_nickname", "Ayu");
        type(root, "et_person_safe_info_address", "Jl. Merdeka 1");
        click(root, "btn_person_safe_mail_validate"); // save
        Wait.until("saved", () -> "Ayu".equals(member().get("username"))
                && find(root, "btn_person_safe_info_gift").getVisibility() == View.VISIBLE);
        Map<String, String> details = PersonEndpoints.details(sUid);
        // Month 2 passed to updateDate is March, because DatePickerDialog months start at 0; the
        // birthday is sent as 1990-3-5.
        assertEquals("1990-3-5", details.get("birthday"));
        assertEquals("ID-JK", member().get("area"));
        // Area row 0 is sent as ID-JK, and job row 1 as profession 2.
        assertEquals("2", details.get("profession"));
        assertEquals("1,3", details.get("favoriteGames"));
        Wait.until("event", () -> PlatformEndpoints.eventNames().contains("filloutPersonData"));
        click(root, "btn_person_safe_info_gift");
        // Once the info is saved, the reward can be claimed: the server marks the profile gift and
        // adds 50 to goldValue.
        Wait.until("reward", () -> PersonEndpoints.giftClaimed(sUid, PersonEndpoints.GIFT_PROFILE)
                && "Reward received".equals(text(root, "tv_person_safe_info_gift")));
        assertEquals(50, ((Number) member().get("goldValue")).intValue());
    }

    /** Sets 5 March 1990 in the birthday date dialog. */
    private static void chooseBirthday(View root) {
        click(root, "ll_person_safe_info_birth");
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March in the zero-based months of DatePickerDialog.
        d.updateDate(1990, 2, 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog delivers its buttons through a Handler
    }

    /** Ticks game types in the multi-choice dialog and confirms it. */
    private static void tickGames(View root, int... rows) {
        click(root, "pdet_person_safe_info_game_type");
        // Ticks rows by writing into DialogUtil's static selected array instead of clicking the
        // list, so the row numbers must be valid indexes of that array.
        boolean[] selected = ReflectionHelpers.getStaticField(DialogUtil.class, "selected");
        for (int r : rows) selected[r] = true;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void multiCheckDialogWithNoItemsConfirmsNothing() {
        // Opens a two-item dialog with key 1 preset, then an empty dialog with nothing preset;
        // confirming the empty one must pass a single empty key list to the callback.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<DialogItemInfo> items = new ArrayList<>();
        for (String key : new String[]{"1", "2"}) {
            DialogItemInfo item = new DialogItemInfo();
            item.setKey(key);
            item.setValue("Game " + key);
            items.add(item);
        }
        DialogUtil.paramListMultiCheckDialog(activity, items, new String[]{"1"}, keys -> { });
        List<List<String>> chosen = new ArrayList<>();
        DialogUtil.paramListMultiCheckDialog(activity, new ArrayList<DialogItemInfo>(), null, chosen::add);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[[]]", chosen.toString());
    }

    @Test
    public void bindAccountToGuest() throws Exception {
        init("mac");
        // Guest login, safety tab 2, the account upgrade form.
        View root = safeTab(openPerson(), 2, PersonSafeAccountFr.class).getView();
        type(root, "et_person_safe_account_efun_name", "newname1");
        type(root, "et_person_safe_account_efun_pwd", "secret12");
        List<String> methods = Collections.synchronizedList(new ArrayList<String>());
        StubServer.Route bind = StubServer.ensureStarted().routeOf("third_accountBind.shtml");
        // Wraps the real bind route to record each request's method, and the finally block
        // restores it whatever the outcome.
        StubServer.ensureStarted().route("third_accountBind.shtml", r -> {
            methods.add(r.method);
            return bind.handle(r);
        });
        try {
            click(root, "btn_person_safe_account_efun_upgrade");
            Wait.until("bound", () -> find(root, "ll_person_safe_account_member").getVisibility() == View.VISIBLE);
        } finally {
            StubServer.ensureStarted().route("third_accountBind.shtml", bind);
        }
        // A single POST, so the password travels in the request body and not in the URL.
        assertEquals("the password goes in the body", "[POST]", methods.toString());
        assertEquals("newname1", text(root, "tv_person_safe_account_member"));
        assertEquals(true, member().get("isBindEfunAccount"));
        // The server must now accept the new name with the typed password.
        assertTrue(LoginEndpoints.checkPassword("newname1", "secret12"));
        Wait.until("member refreshed and event", () -> PlatformContext.getMember().isBindEfunAccount()
                && "newname1".equals(PlatformContext.getMember().getAccountName())
                && PlatformEndpoints.eventNames().contains("bindAccountSuc"));
    }

    @Test
    public void emptyOrMalformedFieldsShowMessageAndSendNothing() throws Exception {
        init("mac");
        FragmentContainerActivity a = openPerson();
        Fragment safe = openSection(a, "1-2", PersonSafeContainFr.class);
        // The wait below fetches the phone tab again on each poll, which resets the pager to index
        // 0 and idles before each check.
        View phone = tab(safe, "vp_person_safe", 0, PersonSafePhoneFr.class).getView();
        Wait.until("areas", () -> !((ArrayList<?>) ReflectionHelpers.getField(
                tab(safe, "vp_person_safe", 0, PersonSafePhoneFr.class), "areaModuleBeen")).isEmpty());
        click(phone, "btn_person_safe_phone_send_validate_code");
        // Phone checks run in order: area, number, number format, then the verification code.
        assertEquals("Please choose your area", toast());
        pick(phone, "pdet_person_safe_phone_area", 0);
        click(phone, "btn_person_safe_phone_send_validate_code");
        assertEquals("Please enter your phone number", toast());
        // 123 is rejected as a phone number before any code request is sent.
        type(phone, "et_person_safe_phone_number", "123");
        click(phone, "btn_person_safe_phone_send_validate_code");
        assertEquals("Please enter a valid phone number", toast());
        click(phone, "btn_person_safe_phone_validate");
        assertEquals("Please enter the verification code", toast());

        View info = tab(safe, "vp_person_safe", 1, PersonSafeInfoFr.class).getView();
        Wait.until("details", () -> ("Player " + sUid).equals(text(info, "et_person_safe_info_nickname")));
        // Edit, then save with nothing chosen; each save reports the first missing field:
        // birthday, area, occupation, then game types.
        click(info, "btn_person_safe_mail_validate"); // edit
        click(info, "btn_person_safe_mail_validate"); // save with nothing chosen
        assertEquals("Please choose your birthday", toast());
        chooseBirthday(info);
        click(info, "btn_person_safe_mail_validate");
        assertEquals("Please choose your area", toast());
        pick(info, "pdet_person_safe_info_area", 0);
        click(info, "btn_person_safe_mail_validate");
        assertEquals("Please choose your occupation", toast());
        pick(info, "pdet_person_safe_info_job", 1);
        click(info, "btn_person_safe_mail_validate");
        assertEquals("Please choose the game types you play", toast());

        View account = tab(safe, "vp_person_safe", 2, PersonSafeAccountFr.class).getView();
        click(account, "btn_person_safe_account_efun_upgrade");
        assertEquals("Please enter an account name", toast());
        // 1bad fails the name rule because it starts with a digit, and abc fails the password rule
        // because it is shorter than six characters.
        type(account, "et_person_safe_account_efun_name", "1bad");
        click(account, "btn_person_safe_account_efun_upgrade");
        assertEquals("The account name is 6-18 letters or digits and starts with a letter", toast());
        type(account, "et_person_safe_account_efun_name", "goodname1");
        click(account, "btn_person_safe_account_efun_upgrade");
        assertEquals("Please enter a password", toast());
        type(account, "et_person_safe_account_efun_pwd", "abc");
        click(account, "btn_person_safe_account_efun_upgrade");
        assertEquals("The password is 6-16 characters without spaces", toast());

        // init runs again with a named account, which resets server state, so that the mail form
        // appears on safety tab 1.
        init("efun");
        View mail = safeTab(openPerson(), 1, PersonSafeMailFr.class).getView();
        click(mail, "btn_person_safe_mail_acquire_vcode");
        assertEquals("Please enter your e-mail", toast());
        type(mail, "et_person_safe_mail_validate", "not-mail");
        click(mail, "btn_person_safe_mail_acquire_vcode");
        assertEquals("Please enter a valid e-mail", toast());
        type(mail, "et_person_safe_mail_validate", "c@example.com");
        click(mail, "btn_person_safe_mail_validate");
        assertEquals("Please enter the verification code", toast());

        // After idling, the server must hold no codes, no new account and no e-mail from any of
        // the refused inputs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PersonEndpoints.phoneCode("62-123"));
        assertNull(PersonEndpoints.mailCode("not-mail"));
        assertNull(PersonEndpoints.mailCode("c@example.com"));
        assertNull(LoginEndpoints.findAccount("goodname1"));
        assertEquals("", member().get("email"));
    }

    @Test
    public void serverRefusalsShowMessageAndKeepState() throws Exception {
        init("mac");
        // An account named takenname1 is seeded so the upgrade below meets a name already
        // registered.
        LoginEndpoints.addAccount("takenname1", "secret12", null, null);
        Fragment safe = openSection(openPerson(), "1-2", PersonSafeContainFr.class);
        // wrong SMS code
        View phone = tab(safe, "vp_person_safe", 0, PersonSafePhoneFr.class).getView();
        Wait.until("areas", () -> !((ArrayList<?>) ReflectionHelpers.getField(
                tab(safe, "vp_person_safe", 0, PersonSafePhoneFr.class), "areaModuleBeen")).isEmpty());
        pick(phone, "pdet_person_safe_phone_area", 0);
        type(phone, "et_person_safe_phone_number", "81234567890");
        click(phone, "btn_person_safe_phone_send_validate_code");
        Wait.until("code sent", () -> PersonEndpoints.phoneCode("62-81234567890") != null);
        // Types a code sure to differ from the one sent: 111111 if the server's code is 000000,
        // otherwise 000000.
        type(phone, "et_person_safe_phone_validate", "000000".equals(PersonEndpoints.phoneCode("62-81234567890")) ? "111111" : "000000");
        click(phone, "btn_person_safe_phone_validate");
        Wait.until("wrong code", () -> "The verification code is wrong".equals(toast()));
        // A wrong code leaves the phone unbound on the server and keeps the gift button hidden.
        assertEquals(false, member().get("isAuthPhone"));
        assertEquals(View.GONE, find(phone, "btn_person_safe_phone_gift").getVisibility());

        // the profile reward claimed before the info is complete stays unclaimed
        View info = tab(safe, "vp_person_safe", 1, PersonSafeInfoFr.class).getView();
        Wait.until("reward", () -> "50 coins".equals(text(info, "tv_person_safe_info_gift")));
        // The claim goes to the server even though the button is hidden, and the refusal must
        // leave the reward text and the server's gift state unchanged.
        click(info, "btn_person_safe_info_gift"); // hidden, still clickable from code
        Wait.until("refused", () -> "Please complete your personal info first".equals(toast()));
        assertEquals("50 coins", text(info, "tv_person_safe_info_gift"));
        assertFalse(PersonEndpoints.giftClaimed(sUid, PersonEndpoints.GIFT_PROFILE));

        // an account name already registered
        View account = tab(safe, "vp_person_safe", 2, PersonSafeAccountFr.class).getView();
        type(account, "et_person_safe_account_efun_name", "takenname1");
        type(account, "et_person_safe_account_efun_pwd", "secret12");
        // The server refuses the taken name, the member view stays hidden, and the account flag
        // stays false.
        click(account, "btn_person_safe_account_efun_upgrade");
        Wait.until("taken", () -> "This account name is already registered".equals(toast()));
        assertEquals(View.GONE, find(account, "ll_person_safe_account_member").getVisibility());
        assertEquals(false, member().get("isBindEfunAccount"));
    }
}
