/*
 * Drives the customer-service module end to end under Robolectric against StubServer. setUp seeds
 * the platform parameters, the URL map and the member. Each test then opens
 * FragmentContainerActivity on the CS module and works its form tab (pager index 0) and its
 * my-tickets tab (index 1). It checks both the screens and what CsEndpoints recorded. The helpers
 * resolve views by resource name, wait for asynchronous loads with Wait.until, and lay out the
 * window so RecyclerView rows are bound before they are read; row and dialog helpers therefore
 * need myTickets or layout, or an open dialog, first.
 */
package epd.module.CS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.stubserver.CsEndpoints;
import com.talnora.stubserver.PlatformEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.testing.Wait;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.efun.EfunBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.module.CS.response.detail.CSResponseDetailFr;
import epd.module.CS.response.view.CSResponseContainFr;
import epd.module.CS.staffservice.view.CSStaffServiceFr;
import epd.module.FragmentContainerActivity;
import epd.utils.EEETakePhotoActivity;

/** The customer service jobs (issue 9) from EfunBridge and the container on Module_CS, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /**
     * Serves as the platform uid parameter and as the key under which CsEndpoints stores roles and
     * tickets, so every server lookup in the tests must use this same value.
     */
    private static final String UID = "7001";
    /**
     * A bare Activity, built fresh in setUp, that plays the game's part: it supplies the context
     * for the container intent and the connectivity service.
     */
    private Activity mGame;

    @Before
    public void setUp() {
        // The server stays up across tests but its CS and platform state is reset, so tickets,
        // roles and delete requests from one test never change another test's row counts.
        StubServer.ensureStarted();
        CsEndpoints.reset();
        PlatformEndpoints.reset();
        mGame = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the private type name field of every NetworkInfo the connectivity service reports
        // to WIFI by reflection, before any module code reads the connection.
        ConnectivityManager cm = (ConnectivityManager) mGame.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UID);
        params.put("area", "sea");
        params.put("gameCode", "idsz");
        params.put("language", "en_ID");
        params.put("serverCode", "1");
        params.put("roleId", "r0");
        // The assertion makes setup fail at once if the parameter map is refused, instead of
        // letting later waits time out.
        assertTrue(PlatformContext.checkAndInitParams(mGame, params));
        // Points the platform, game and image-upload URL keys at the stub's base address, so every
        // request the module makes, including uploads, lands on StubServer.
        for (String key : new String[] {"efunPlatformPreferredUrl", "efunGamePreferredUrl", "efunImgUploadUrl"}) {
            PlatformContext.getPlatUrlMaps().put(key, StubServer.BASE);
        }
        // Builds the Member by serialising the server's member map to JSON and parsing it back
        // with Gson, after adding the language, sign and timestamp fields that map lacks.
        Map<String, Object> member = PlatformEndpoints.member(UID);
        member.put("language", "en_ID");
        member.put("sign", "s");
        member.put("timestamp", "1");
        PlatformContext.setMember(new Gson().fromJson(new Gson().toJson(member), Member.class));
        // isFirstTime is static and outlives a single test, so it is set back to true to give each
        // test's first visit to my tickets the same starting state.
        CSResponseContainFr.isFirstTime = true;
    }

    // ---- helpers ----

    private FragmentContainerActivity openCs() {
        // Builds the same intent shape that bridgeOpensCustomerService checks: the module name
        // sits in a bundle stored under INTENT_BUNDLE_DATA.
        Bundle data = new Bundle();
        data.putString(FragmentContainerActivity.INTENT_MODULE, FragmentContainerActivity.MODULE_CS);
        Intent intent = new Intent(mGame, FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.INTENT_BUNDLE_DATA, data);
        FragmentContainerActivity a = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Both conditions are needed because tab switches go through the static
        // CSContainFr.getViewPager(), which can still be null right after the fragment appears.
        Wait.until("the CS container", () -> top(a) instanceof CSContainFr && CSContainFr.getViewPager() != null);
        return a;
    }

    private static Fragment top(FragmentContainerActivity a) {
        // The container's view id is resolved from its resource name at run time, as every id in
        // these helpers is.
        return a.getSupportFragmentManager().findFragmentById(EfunResourceUtil.findViewIdByName(a, "contain_commu"));
    }

    /**
     * Returns the first child fragment of the top fragment that has the given class, or null while
     * the pager has not created that page yet, which is why callers wait with a null check.
     */
    private static <T extends Fragment> T tab(FragmentContainerActivity a, Class<T> cls) {
        for (Fragment f : top(a).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private static View find(View root, String id) {
        // Returns null when no view with that name is under root; callers then fail with a
        // NullPointerException.
        return root.findViewById(EfunResourceUtil.findViewIdByName(root.getContext(), id));
    }

    private static String text(View root, String id) {
        View v = find(root, id);
        // PullDownEditText fields are read through getNormalText; any other view must be a
        // TextView, or the cast throws.
        if (v instanceof epd.widget.PullDownEditText) return ((epd.widget.PullDownEditText) v).getNormalText();
        return ((TextView) v).getText().toString();
    }

    private static SwipeMenuRecyclerView list(FragmentContainerActivity a) {
        // Throws a NullPointerException if the my-tickets page does not exist yet, so callers
        // reach it through myTickets or a wait on tab.
        return (SwipeMenuRecyclerView) find(tab(a, CSResponseContainFr.class).getView(), "rv_cs_response");
    }

    /** Question rows of my tickets (the footer left out). */
    private static int rows(FragmentContainerActivity a) {
        RecyclerView.Adapter adapter = list(a).getAdapter();
        // Example: an adapter with 11 items gives 10 question rows; a null or empty adapter gives
        // 0 instead of -1.
        return adapter == null || adapter.getItemCount() == 0 ? 0 : adapter.getItemCount() - 1;
    }

    private static View row(FragmentContainerActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so layout
        // must run first with a height that reaches the position, or this throws.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(FragmentContainerActivity a, int height) {
        View v = a.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly 720 by height pixels is what makes
        // the RecyclerView bind its rows here; 1280 serves the short lists, and 4000 binds all
        // twelve rows in the paging test.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, height);
    }

    private static FragmentContainerActivity myTickets(FragmentContainerActivity a, int count) {
        // Switches to pager index 1 and waits for exactly count rows. Because the first load shows
        // at most ten rows, as the paging test shows, count must not exceed that.
        CSContainFr.getViewPager().setCurrentItem(1);
        Wait.until(count + " tickets", () -> tab(a, CSResponseContainFr.class) != null && rows(a) == count);
        layout(a, 1280);
        return a;
    }

    private static View openThread(FragmentContainerActivity a, int position) {
        // The click goes to the inner ll_cs_response_item view of the row; the detail fragment
        // then replaces the top fragment, which is what the wait checks.
        find(row(a, position), "ll_cs_response_item").performClick();
        Wait.until("the thread", () -> top(a) instanceof CSResponseDetailFr);
        return top(a).getView();
    }

    /** Clicks entry `which` of the list dialog opened last (question type, role). */
    private static void pickFromDialog(Activity a, int which) {
        // `which` counts the children of dialog_body in display order, so an index past the last
        // entry makes getChildAt return null and the click throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup body = (ViewGroup) dialog.getWindow().getDecorView()
                .findViewById(EfunResourceUtil.findViewIdByName(a, "dialog_body"));
        body.getChildAt(which).performClick();
    }

    private static void chooseQuestionType(CSStaffServiceFr fr, int which) {
        // Clicking the field opens the list dialog that pickFromDialog then reads as the latest
        // dialog, so these two steps must stay in this order.
        find(fr.getView(), "pdet_cs_staff_service_question_type").performClick();
        pickFromDialog(fr.getActivity(), which);
    }

    /** Opens the row's right menu, clicks Delete, then the dialog's confirm or cancel. */
    private static void deleteRow(FragmentContainerActivity a, int position, boolean confirm) {
        // The menu must be open before searching, and the search matches the visible text Delete;
        // found.get(0) throws if the menu shows no such label.
        list(a).smoothOpenRightMenu(position);
        ArrayList<View> found = new ArrayList<>();
        ((SwipeMenuLayout) row(a, position)).findViewsWithText(found, "Delete", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The message is asserted before a button is pressed, so an unexpected dialog fails the
        // test rather than being confirmed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this question?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Hands the picker's result (pictures of these colours) to the submit form. */
    private static void pickPictures(CSStaffServiceFr fr, int... colors) throws Exception {
        // Each colour becomes a 40×30 JPEG at quality 90 in the cache directory, named by its hex
        // value: 0xffff0000 gives cs_ffff0000.jpg. Different colours give different files and
        // uploads, which pickedRoleAndRemainingPicturesAreSent relies on to tell the pictures
        // apart.
        ArrayList<TImage> images = new ArrayList<>();
        for (int color : colors) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(fr.getActivity().getCacheDir(), "cs_" + Integer.toHexString(color) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            images.add(new TImage(file.getAbsolutePath(), file.getAbsolutePath()));
        }
        Intent result = new Intent();
        result.putExtra(EEETakePhotoActivity.EEETakePhotoSuccessPath, images);
        // Delivers the list straight to the fragment's onActivityResult with the picker's request
        // and result codes, so no picker activity runs.
        fr.onActivityResult(EEETakePhotoActivity.EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE, EEETakePhotoActivity.EEETakePhotoResultCode, result);
    }

    /** Hands the picker's result with a picture file that is not there. */
    private static void pickMissingPicture(Fragment fr) {
        // The file is never written, so only its path exists; accepting any Fragment lets the same
        // result go to the submit form and to the thread screen.
        String path = new File(fr.getActivity().getCacheDir(), "missing.jpg").getAbsolutePath();
        ArrayList<TImage> images = new ArrayList<>();
        images.add(new TImage(path, path));
        Intent result = new Intent();
        result.putExtra(EEETakePhotoActivity.EEETakePhotoSuccessPath, images);
        fr.onActivityResult(EEETakePhotoActivity.EEE_SELECT_UPLOAD_IMAGE_QUEST_CODE, EEETakePhotoActivity.EEETakePhotoResultCode, result);
    }

    private static boolean shown(View root, String id) {
        return find(root, id).getVisibility() == View.VISIBLE;
    }

    private CSStaffServiceFr submitForm(FragmentContainerActivity a, String roleName) {
        CSStaffServiceFr fr = tab(a, CSStaffServiceFr.class);
        // The role field is filled only after the roles request answers, so waiting on its text
        // ensures a later submit carries that role.
        Wait.until("role " + roleName, () -> roleName.equals(text(fr.getView(), "pdet_cs_staff_service_role")));
        return fr;
    }

    private static void submit(View form, String question) {
        ((EditText) find(form, "et_cs_staff_service_question_desc")).setText(question);
        // A question type must already be chosen, or the form refuses with a toast, as
        // refusedInputSendsNothing shows.
        find(form, "btn_cs_staff_service_submit").performClick();
    }

    // ---- the jobs ----

    @Test
    public void bridgeOpensCustomerService() {
        // Fills the bridge's user and role statics by reflection and the login platform's session
        // statics directly, then calls openCustomerService from the game activity.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ReflectionHelpers.setStaticField(EfunBridge.class, "userId", "7002");
        ReflectionHelpers.setStaticField(EfunBridge.class, "roleId", "r1");
        ReflectionHelpers.setStaticField(EfunBridge.class, "roleName", "Hero");
        ReflectionHelpers.setStaticField(EfunBridge.class, "roleLevel", "3");
        EfunLoginPlatform.plat_uid = "7002";
        EfunLoginPlatform.plat_sign = "s";
        EfunLoginPlatform.plat_timeStamp = "1";
        EfunLoginPlatform.plat_loginType = "efun";
        EfunBridge.openCustomerService();
        // The started intent is kept in a one-element array because the lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        Wait.until("an activity started", () -> (next[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(FragmentContainerActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(FragmentContainerActivity.MODULE_CS,
                next[0].getBundleExtra(FragmentContainerActivity.INTENT_BUNDLE_DATA).getString(FragmentContainerActivity.INTENT_MODULE));
        FragmentContainerActivity a = Robolectric.buildActivity(FragmentContainerActivity.class, next[0]).setup().get();
        // Idling the main looper runs the pending fragment transaction, so the first fragment
        // exists before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof CSContainFr);
    }

    @Test
    public void submitTicketWithPictureShowsInMyTickets() throws Exception {
        // With a single role on the server, the form fills in Hero without any pick, unlike the
        // two-role test.
        CsEndpoints.addRole("idsz", UID, "1", "r1", "Hero");
        CsEndpoints.setServerName("idsz", "1", "Jakarta 1");
        FragmentContainerActivity a = openCs();
        assertEquals(0, CSContainFr.getViewPager().getCurrentItem());
        CSStaffServiceFr fr = submitForm(a, "Hero");
        View form = fr.getView();
        assertEquals("Jakarta 1", text(form, "pdet_cs_staff_service_server"));
        // Question types are picked by their position in the dialog, not by their code.
        chooseQuestionType(fr, 1); // Top-up → 101
        assertEquals("Top-up", text(form, "pdet_cs_staff_service_question_type"));
        pickPictures(fr, 0xffff0000);
        Wait.until("the picture in slot 1", () -> shown(form, "iv_cs_staff_service_cancel_1"));
        submit(form, "I paid but got no gems");
        Wait.until("the tab my tickets", () -> CSContainFr.getViewPager().getCurrentItem() == 1);
        Wait.until("the new ticket", () -> tab(a, CSResponseContainFr.class) != null && rows(a) == 1);
        layout(a, 1280);
        assertEquals("I paid but got no gems", text(row(a, 0), "tv_cs_response_item_question"));
        CsEndpoints.Ticket t = CsEndpoints.tickets(UID).get(0);
        assertEquals(Arrays.asList("101", "r1", "I paid but got"), Arrays.asList(t.questionType, t.roleId, t.title));
        assertTrue(t.img, t.img.startsWith(StubServer.BASE + "platform/img/"));
        // Fetching the uploaded URL shows that the server returns the picture as JPEG, as the
        // thread screen will need.
        assertEquals("image/jpeg", new URL(t.img).openConnection().getContentType()); // served for the thread
        // After a successful submit, the description is emptied and picture slot 1 is freed.
        assertEquals("", ((EditText) find(form, "et_cs_staff_service_question_desc")).getText().toString());
        assertEquals(View.GONE, find(form, "iv_cs_staff_service_cancel_1").getVisibility());
    }

    @Test
    public void unreadablePictureStopsTheUploadSpinner() {
        CsEndpoints.addRole("idsz", UID, "1", "r1", "Hero");
        // The seeded ticket gives my tickets one row, so the same unreadable picture can also be
        // tried on the thread screen.
        CsEndpoints.addTicket(UID, "idsz", "102", "Cannot log in");
        FragmentContainerActivity a = openCs();
        CSStaffServiceFr fr = submitForm(a, "Hero");
        pickMissingPicture(fr);
        // The unreadable file must end the form's loading view without filling slot 1.
        Wait.until("the form's spinner gone", () -> !shown(fr.getView(), "rl_loading"));
        assertFalse(shown(fr.getView(), "iv_cs_staff_service_cancel_1"));
        View detail = openThread(myTickets(a, 1), 0);
        RecyclerView thread = (RecyclerView) find(detail, "rv_cs_response_detail");
        Wait.until("the question", () -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 1);
        // The picker result now goes to the detail fragment, which handles its own upload and
        // loading view.
        pickMissingPicture(top(a));
        Wait.until("the thread's spinner gone", () -> !shown(detail, "rl_loading"));
    }

    @Test
    public void threadShowsRepliesAndFollowUpIsSent() {
        int id = CsEndpoints.addTicket(UID, "idsz", "102", "Cannot log in");
        // A staff reply should make the row show the red dot and the Replied status before the
        // thread is opened.
        CsEndpoints.staffReply(id, "Anna", "Please try again");
        FragmentContainerActivity a = myTickets(openCs(), 1);
        assertTrue(shown(row(a, 0), "iv_cs_response_item_red_point"));
        assertEquals("Replied", text(row(a, 0), "tv_cs_response_item_status"));
        View detail = openThread(a, 0);
        RecyclerView thread = (RecyclerView) find(detail, "rv_cs_response_detail");
        Wait.until("question and reply", () -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 2);
        // Opening the thread must clear the server's unread flag for that ticket.
        assertEquals(0, CsEndpoints.ticket(id).hasNew);
        ((EditText) find(detail, "et_cs_response_detail_content")).setText("Still broken");
        find(detail, "btn_cs_response_detail_commit").performClick();
        // Three items are the question, the staff reply and the follow-up; laying out again binds
        // the new holder at position 2.
        Wait.until("the follow-up", () -> thread.getAdapter().getItemCount() == 3);
        layout(a, 1280);
        assertEquals("Still broken", text(thread.findViewHolderForAdapterPosition(2).itemView, "tv_cs_response_detail_content_player"));
        // Replies are stored in order: index 0 is the staff reply and index 1 the player's
        // follow-up.
        assertEquals("player", CsEndpoints.ticket(id).replies.get(1).replyRole);
        assertEquals("", ((EditText) find(detail, "et_cs_response_detail_content")).getText().toString());
    }

    @Test
    public void swipeAndConfirmDeletesTicket() {
        // The list shows the newest ticket first, so Second is row 0 and First is row 1.
        int first = CsEndpoints.addTicket(UID, "idsz", "102", "First");
        int second = CsEndpoints.addTicket(UID, "idsz", "102", "Second");
        FragmentContainerActivity a = myTickets(openCs(), 2);
        assertEquals("Second", text(row(a, 0), "tv_cs_response_item_question"));
        // Cancelling closes the dialog without any delete request, which the next assertion
        // checks.
        deleteRow(a, 0, false); // cancelled: nothing sent
        assertEquals(0, CsEndpoints.deleteRequests().size());
        deleteRow(a, 0, true);
        Wait.until("one row left", () -> rows(a) == 1);
        assertEquals(Arrays.asList(String.valueOf(second)), CsEndpoints.deleteRequests());
        assertEquals(first, CsEndpoints.tickets(UID).get(0).tgppid);
        layout(a, 1280);
        assertEquals("First", text(row(a, 0), "tv_cs_response_item_question"));
    }

    @Test
    public void closedTicketShowsLabelAndNoInput() {
        // A ticket closed on the server must show Closed in the list and hide the thread's reply
        // input.
        CsEndpoints.closeTicket(CsEndpoints.addTicket(UID, "idsz", "107", "Old question"));
        FragmentContainerActivity a = myTickets(openCs(), 1);
        assertEquals("Closed", text(row(a, 0), "tv_cs_response_item_status"));
        View detail = openThread(a, 0);
        assertTrue(shown(detail, "tv_cs_response_detail_close"));
        assertEquals(View.GONE, find(detail, "ll_cs_response_detail_open").getVisibility());
    }

    // ---- rules and error paths the jobs rest on ----

    /** The slip of issue 9: after a failed delete, the next delete must send its own ticket's id. */
    @Test
    public void afterFailedDeleteNextDeleteSendsItsOwnTicket() {
        // Added oldest to newest, the rows read A, B, C. A is then removed on the server, so
        // deleting row 0 returns an error.
        int c = CsEndpoints.addTicket(UID, "idsz", "102", "C");
        int b = CsEndpoints.addTicket(UID, "idsz", "102", "B");
        int gone = CsEndpoints.addTicket(UID, "idsz", "102", "A");
        FragmentContainerActivity a = myTickets(openCs(), 3);
        CsEndpoints.removeTicket(gone); // the delete of row 0 fails on the server
        deleteRow(a, 0, true);
        // The failed delete shows the server's message and keeps all three rows.
        Wait.until("the failure", () -> "Question not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(a));
        layout(a, 1280);
        assertEquals("B", text(row(a, 1), "tv_cs_response_item_question"));
        deleteRow(a, 1, true);
        Wait.until("two rows left", () -> rows(a) == 2);
        // The request log holds A's id from the failed delete, then B's id, which is the ticket on
        // row 1 at the second delete.
        assertEquals(Arrays.asList(String.valueOf(gone), String.valueOf(b)), CsEndpoints.deleteRequests());
        assertEquals(c, CsEndpoints.tickets(UID).get(0).tgppid);
    }

    /** Scrolling to the end of my tickets appends the next page after the first. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Twelve tickets: the first load shows Q12 down to Q3, and the second page must add Q2 and
        // Q1.
        for (int i = 1; i <= 12; i++) CsEndpoints.addTicket(UID, "idsz", "102", "Q" + i);
        FragmentContainerActivity a = myTickets(openCs(), 10);
        // A 400-pixel window leaves the list room to scroll, so the fling can reach its end and
        // trigger the next load.
        layout(a, 400);
        list(a).fling(0, 20000);
        Wait.until("page 2", () -> {
            // Each poll advances the main looper by 100 ms, so the fling animation and the page
            // request's callbacks get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows(a) == 12;
        });
        // A 4000-pixel layout binds all twelve rows: Q12 at row 0, Q3 last of the first page at
        // row 9, Q1 at row 11.
        layout(a, 4000);
        assertEquals("Q12", text(row(a, 0), "tv_cs_response_item_question"));
        assertEquals("Q3", text(row(a, 9), "tv_cs_response_item_question"));
        assertEquals("Q1", text(row(a, 11), "tv_cs_response_item_question"));
    }

    /** Two roles open the picker and the picked role is sent; pictures go to the lowest free slot, sent in slot order. */
    @Test
    public void pickedRoleAndRemainingPicturesAreSent() throws Exception {
        CsEndpoints.addRole("idsz", UID, "1", "r1", "Hero");
        // With two roles, the role picker dialog opens as soon as the container loads.
        CsEndpoints.addRole("idsz", UID, "1", "r2", "Mage");
        FragmentContainerActivity a = openCs();
        Wait.until("the role picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Entry 1 of the picker is Mage, so every ticket from this form must carry r2.
        pickFromDialog(a, 1);
        CSStaffServiceFr fr = submitForm(a, "Mage");
        View form = fr.getView();
        chooseQuestionType(fr, 0); // Account → 102
        pickPictures(fr, 0xff00ff00, 0xff0000ff);
        Wait.until("two pictures", () -> shown(form, "iv_cs_staff_service_cancel_1") && shown(form, "iv_cs_staff_service_cancel_2"));
        // imageUrlMap is keyed by zero-based slot: key 0 holds green's URL (slot 1) and key 1
        // holds blue's (slot 2).
        android.util.SparseArray<String> slots = ReflectionHelpers.getField(fr, "imageUrlMap");
        String green = slots.get(0), blue = slots.get(1);
        // Removing slot 1 frees key 0, so the next picture, yellow, must fill slot 1 and not a
        // third slot.
        find(form, "iv_cs_staff_service_cancel_1").performClick();
        pickPictures(fr, 0xffffff00);
        Wait.until("slot 1 again", () -> shown(form, "iv_cs_staff_service_cancel_1"));
        submit(form, "Short one");
        Wait.until("the ticket", () -> CsEndpoints.tickets(UID).size() == 1);
        CsEndpoints.Ticket t = CsEndpoints.tickets(UID).get(0);
        assertEquals(Arrays.asList("r2", "102", "Short one"), Arrays.asList(t.roleId, t.questionType, t.title));
        // The picture URLs arrive comma-separated in slot order: [yellow, blue], with green's URL
        // gone.
        String[] urls = t.img.split(",");
        assertEquals(t.img, 2, urls.length);
        assertTrue(t.img, !urls[0].equals(green) && !urls[0].equals(blue)); // the new picture in slot 1
        assertEquals(blue, urls[1]);
        Wait.until("my tickets", () -> tab(a, CSResponseContainFr.class) != null && rows(a) == 1);
        // back on the form, a second question goes out under the picked role too
        CSContainFr.getViewPager().setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        chooseQuestionType(fr, 0);
        submit(form, "Second one");
        Wait.until("the second ticket", () -> CsEndpoints.tickets(UID).size() == 2);
        assertEquals(Arrays.asList("r2", "Second one"), Arrays.asList(CsEndpoints.tickets(UID).get(0).roleId, CsEndpoints.tickets(UID).get(0).title));
        // let the form's follow-up (switch to my tickets, list load) end here, not in the next test
        Wait.until("my tickets again", () -> CSContainFr.getViewPager().getCurrentItem() == 1 && rows(a) == 2);
    }

    /** What is refused: no role on the server, an untyped or blank question, an empty or late follow-up. */
    @Test
    public void refusedInputSendsNothing() {
        // No role is seeded, so the form's role lookup ends with the no-role toast.
        FragmentContainerActivity a = openCs();
        Wait.until("no role", () -> "No role on this server".equals(ShadowToast.getTextOfLatestToast()));
        CSStaffServiceFr fr = tab(a, CSStaffServiceFr.class);
        View form = fr.getView();
        // Submitting before any type is chosen is refused with a toast.
        find(form, "btn_cs_staff_service_submit").performClick();
        assertEquals("Please choose a question type", ShadowToast.getTextOfLatestToast());
        chooseQuestionType(fr, 0); // Account → 102
        // A description of spaces only is refused like an empty one.
        submit(form, "   ");
        assertEquals("Please describe your question", ShadowToast.getTextOfLatestToast());
        // The ticket is seeded only after the refusals, so a count of one proves that none of them
        // created a ticket.
        int id = CsEndpoints.addTicket(UID, "idsz", "102", "Q");
        myTickets(a, 1);
        assertEquals(1, CsEndpoints.tickets(UID).size());
        View detail = openThread(a, 0);
        // An empty follow-up is refused locally with the same message as the form.
        find(detail, "btn_cs_response_detail_commit").performClick();
        assertEquals("Please describe your question", ShadowToast.getTextOfLatestToast());
        // The ticket is closed on the server while the thread is still open, so the next follow-up
        // reaches the server and is refused there.
        CsEndpoints.closeTicket(id); // closed by staff while the thread is open
        EditText input = (EditText) find(detail, "et_cs_response_detail_content");
        input.setText("Hello?");
        find(detail, "btn_cs_response_detail_commit").performClick();
        // After the refusal the loading view goes away, no reply is stored, and the typed text
        // stays in the input.
        Wait.until("the refusal", () -> !shown(detail, "rl_loading"));
        assertEquals(0, CsEndpoints.ticket(id).replies.size());
        assertEquals("Hello?", input.getText().toString());
    }
}
