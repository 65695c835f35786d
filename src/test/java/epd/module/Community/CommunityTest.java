/*
 * Drives the community module of FragmentContainerActivity end to end against the HTTP endpoints
 * of StubServer. setUp registers a fresh activity with PlatformManager, initialises
 * PlatformContext's params and points the preferred URL at StubServer.BASE. It then loads the
 * switch config from that server into ConfigInfo. Each test seeds CommunityEndpoints, opens the
 * container through openCommunity and acts through the helpers. Results that arrive from network
 * threads are awaited with Wait.until. CommunityEndpoints.reset runs before every test, so
 * banners, videos and news seeded by one test never reach the next.
 */
package epd.module.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.stubserver.CommunityEndpoints;
import com.talnora.stubserver.StubServer;
import com.talnora.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.entrance.PlatformManager;
import epd.module.Common.view.CommonWebFr;
import epd.module.Community.summary.CommuSumContainFr;
import epd.module.Community.summary.activity.CommuSumActivityFr;
import epd.module.Community.summary.news.CommuSumNewsFr;
import epd.module.Community.summary.notice.CommuSumNoticeFr;
import epd.module.Community.summary.strategy.CommuSumStrategyFr;
import epd.module.Community.video.VideoContainFr;
import epd.module.Community.video.view.CommuVideoFr;
import epd.module.FragmentContainerActivity;

/** The community jobs from the container activity's community module, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /** 2023-11-15 12:00 UTC: the same day in every time zone. */
    private static final long NOON = 1700049600000L;

    /**
     * Game activity that PlatformManager holds and that is the parent of every container intent.
     */
    private Activity mGame;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        // Clears what earlier tests seeded and recorded, so request lists such as
        // requests("media_listMedia.shtml") start empty.
        CommunityEndpoints.reset();
        mGame = Robolectric.buildActivity(Activity.class).setup().get();
        // PlatformManager keeps its activity as a WeakReference in mActivity; reflection puts this
        // test's activity there.
        ReflectionHelpers.setField(PlatformManager.getInstance(), "mActivity", new WeakReference<Activity>(mGame));
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", "1001");
        params.put("area", "sea");
        params.put("gameCode", "idsz");
        params.put("language", "en_ID");
        params.put("serverCode", "1");
        params.put("roleId", "r1");
        // Asserted here so that a rejected parameter set fails in setUp instead of as a confusing
        // later failure.
        assertTrue(PlatformContext.checkAndInitParams(mGame, params));
        // From here on, platform requests use this base instead of the configured host.
        PlatformContext.getPlatUrlMaps().put("efunPlatformPreferredUrl", StubServer.BASE);
        // the platform's config as its server answers it: community with videos (2 columns), news, forum
        String config;
        try (InputStream in = new URL(StubServer.BASE + "pfconfig/idsz/en_ID/switchConfig.json").openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            config = out.toString("UTF-8");
        }
        // The body becomes the value of an epdresquet key before Gson maps it, so the answer lands
        // in that field of ConfigInfo.
        PlatformContext.setConfigInfo(new Gson().fromJson("{epdresquet:" + config + "}", ConfigInfo.class));
    }

    /**
     * The module name travels inside a Bundle under INTENT_BUNDLE_DATA, not as a plain extra.
     * setup() runs create, start and resume, so the community page exists on return.
     */
    private FragmentContainerActivity openCommunity() {
        Bundle data = new Bundle();
        data.putString(FragmentContainerActivity.INTENT_MODULE, FragmentContainerActivity.MODULE_COMMUNITY);
        Intent intent = new Intent(mGame, FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.INTENT_BUNDLE_DATA, data);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    /**
     * Whatever fragment currently fills contain_commu, which is the page on screen; it changes
     * after each grid tap or back press.
     */
    private static Fragment top(FragmentContainerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(EfunResourceUtil.findViewIdByName(a, "contain_commu"));
    }

    /**
     * Ids are looked up by resource name at run time through EfunResourceUtil, so the tests use
     * the layout's names.
     */
    private static View find(View root, String id) {
        return root.findViewById(EfunResourceUtil.findViewIdByName(root.getContext(), id));
    }

    /**
     * Exact specs force the size so that RecyclerView and its children get real positions; without
     * this getChildAt returns nothing to click.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** Taps a grid entry of the community page. */
    private static void tapGrid(FragmentContainerActivity a, int position) {
        GridView grid = (GridView) find(top(a).getView(), "commun_girdview");
        // Builds the entry's view from the adapter and passes the position as both position and
        // id; idle then runs the fragment transaction the tap queues.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A user's drag to the end of a short list: what the end-less scroll listener sees. */
    private static void dragToEnd(RecyclerView rv) {
        // With a height of 300, a list of ten rows overflows, so the scroll below really reaches
        // the end.
        layout(rv, 800, 300);
        // setScrollState is reached by reflection, so listeners see the same DRAGGING then IDLE
        // sequence a finger produces.
        ReflectionHelpers.callInstanceMethod(rv, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        // 100000 px is more than any list here, so RecyclerView clamps the scroll at the last row.
        rv.scrollBy(0, 100000);
        ReflectionHelpers.callInstanceMethod(rv, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    /**
     * Waits until a child fragment of the wanted class has a view, then returns the first
     * instance; null only if it vanished in between.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        Wait.until(cls.getSimpleName(), () -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    private static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    @Test
    public void bannerShowsServerPicturesAndTapOpensPage() {
        String first = CommunityEndpoints.addBanner("First");
        CommunityEndpoints.addBanner("Second");
        FragmentContainerActivity a = openCommunity();
        View root = top(a).getView();
        ViewPager pager = (ViewPager) find(root, "mViewPager");
        Wait.until("two banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The first banner request must name the module sdkBanner.
        assertEquals("sdkBanner", CommunityEndpoints.requests("uppic_getPic.shtml").get(0).get("module"));
        // One indicator dot per banner page.
        assertEquals(2, ((LinearLayout) find(root, "ll_view_pager_point")).getChildCount());
        // the pages show the server's pictures in place of the placeholder
        int placeholder = EfunResourceUtil.findDrawableIdByName(a, "epd_commu_banner");
        // Pictures load asynchronously; done once both pages exist and none still shows the
        // epd_commu_banner placeholder.
        Wait.until("banner pictures", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId() == placeholder) return false;
            }
            return pager.getChildCount() == 2;
        });
        pager.getChildAt(0).performClick();
        Wait.until("banner page", () -> top(a) instanceof CommonWebFr);
        // Tapping page 0 opens the page URL the server gave the first banner.
        assertEquals(CommunityEndpoints.pageUrlOf(first), top(a).getArguments().getString("Url"));
    }

    @Test
    public void placeholdersWithoutBannersAndToastOnFailure() {
        FragmentContainerActivity a = openCommunity();
        ViewPager pager = (ViewPager) find(top(a).getView(), "mViewPager");
        // With no banners served, the adapter holds three placeholder pages.
        Wait.until("three placeholders", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // a failed request leaves the carousel empty and says so
        CommunityEndpoints.setAvailable(false);
        FragmentContainerActivity b = openCommunity();
        Wait.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, ((ViewPager) find(top(b).getView(), "mViewPager")).getAdapter().getCount());
    }

    @Test
    public void gridOpensEachSection() {
        FragmentContainerActivity a = openCommunity();
        GridView grid = (GridView) find(top(a).getView(), "commun_girdview");
        // Three entries from the config loaded in setUp: videos, news and forum, tapped below as
        // positions 0, 1 and 2.
        assertEquals(3, grid.getAdapter().getCount());
        tapGrid(a, 0);
        assertTrue(top(a) instanceof VideoContainFr);
        // Back pops the section fragment; idle lets the pop finish before the next tap.
        a.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapGrid(a, 1);
        assertTrue(top(a) instanceof CommuSumContainFr);
        a.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapGrid(a, 2);
        assertTrue(top(a) instanceof CommonWebFr);
        // The forum entry opens CommonWebFr on a page URL built on the server base, with id 2-3.
        assertEquals(StubServer.BASE + "platform/page.shtml?id=2-3", top(a).getArguments().getString("Url"));
    }

    @Test
    public void videosPagedRefreshedAndTapPlays() {
        // Thirteen videos in column 2-1-1 give a first page of 10 and a last page of 3; the 2-1-2
        // video must never show in this column.
        for (int i = 0; i < 13; i++) CommunityEndpoints.addVideo("2-1-1", "Video " + i);
        CommunityEndpoints.addVideo("2-1-2", "Other column");
        FragmentContainerActivity a = openCommunity();
        tapGrid(a, 0);
        CommuVideoFr v = child(top(a), CommuVideoFr.class);
        RecyclerView rv = (RecyclerView) find(v.getView(), "recyclerView");
        Wait.until("first page", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // The video column config gives a grid of 2 spans.
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // load more at the end: the last page, then no more requests
        dragToEnd(rv);
        Wait.until("second page", () -> rv.getAdapter().getItemCount() == 13);
        // A second drag after the short last page must send no request, so exactly 2 are recorded.
        dragToEnd(rv);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Map<String, String>> reqs = CommunityEndpoints.requests("media_listMedia.shtml");
        assertEquals(2, reqs.size());
        assertEquals("2-1-1", reqs.get(1).get("type"));
        // Video pages count from 0, so the second request asks for page 1.
        assertEquals("1", reqs.get(1).get("currentPage"));
        // pull to refresh: page 0 again, replacing the list
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(find(v.getView(), "layout_swipe_refresh"), "mListener");
        refresh.onRefresh();
        Wait.until("refresh", () -> CommunityEndpoints.requests("media_listMedia.shtml").size() == 3);
        // Refresh asks for page 0 again and replaces the list: 13 items drop back to 10.
        Wait.until("refreshed list", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals("0", CommunityEndpoints.requests("media_listMedia.shtml").get(2).get("currentPage"));
        // A tall layout so the first row is laid out and clickable.
        layout(rv, 800, 1200);
        View first = rv.getChildAt(0);
        assertEquals("Video 0", text(first, "txt_title"));
        first.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(PlatformContext.getFloatVideoPlayer());
        // Tapping a video hands it to the floating player and finishes the container.
        assertTrue(a.isFinishing());
    }

    @Test
    public void newsTabsListTheirTypeWithDateAndMark() {
        // Eleven type-4 items plus Pinned make 12: pages of 10 then 2. The offsets give each item
        // a distinct time within the same day.
        for (int i = 0; i < 11; i++) CommunityEndpoints.addNews("4", "Event " + i, 0, NOON + i);
        CommunityEndpoints.addNews("4", "Pinned", 3, NOON);
        CommunityEndpoints.addNews("2", "Guide", 2, NOON);
        CommunityEndpoints.addNews("0", "Notice", 1, NOON);
        // A time of 0 is expected to show an empty date, checked for tab 3 below.
        CommunityEndpoints.addNews("1", "News", 0, 0);
        FragmentContainerActivity a = openCommunity();
        tapGrid(a, 1);
        CommuSumContainFr sc = (CommuSumContainFr) top(a);
        ViewPager tabs = (ViewPager) find(sc.getView(), "mViewPager");
        // Parallel arrays indexed by tab: fragment class, requested newsType, first-row title and
        // mark drawable, where null means no mark.
        Class<?>[] classes = {CommuSumActivityFr.class, CommuSumStrategyFr.class, CommuSumNoticeFr.class, CommuSumNewsFr.class};
        String[] types = {"4", "2", "0", "1"};
        String[] titles = {"Pinned", "Guide", "Notice", "News"};
        String[] marks = {"epd_icon_commu_sum_top", "epd_icon_commu_sum_elite", "epd_icon_commu_sum_hot", null};
        for (int t = 0; t < 4; t++) {
            tabs.setCurrentItem(t);
            Fragment f = child(sc, classes[t].asSubclass(Fragment.class));
            RecyclerView rv = (RecyclerView) find(f.getView(), "recyclerView");
            Wait.until("tab " + t, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
            List<Map<String, String>> reqs = CommunityEndpoints.requests("gameinfo_getNewsPage.shtml");
            // The newest recorded request must be this tab's type, proving the tab loaded its own
            // list.
            assertEquals(types[t], reqs.get(reqs.size() - 1).get("newsType"));
            layout(rv, 800, 3000);
            View row = rv.getChildAt(0);
            assertEquals(titles[t], text(row, "txt_title"));
            // Items stamped at NOON show that date; the News item, stamped 0, shows an empty
            // string.
            assertEquals(t == 3 ? "" : "2023-11-15", text(row, "txt_data"));
            ImageView mark = (ImageView) find(row, "img_status");
            if (marks[t] == null) {
                assertEquals(View.GONE, mark.getVisibility());
            } else {
                assertEquals(View.VISIBLE, mark.getVisibility());
                assertEquals(EfunResourceUtil.findDrawableIdByName(a, marks[t]), shadowOf(mark.getDrawable()).getCreatedFromResId());
            }
            // the divider is the colour's value, not its resource id (the mended slip)
            assertEquals(0xFFE9E9E9, ((Paint) ReflectionHelpers.getField(f, "paint")).getColor());
        }
        // the events tab: 10 + footer, then the last page at the end of the list
        tabs.setCurrentItem(0);
        CommuSumActivityFr events = child(sc, CommuSumActivityFr.class);
        RecyclerView rv = (RecyclerView) find(events.getView(), "recyclerView");
        // Ten rows plus one footer row.
        assertEquals(11, rv.getAdapter().getItemCount());
        dragToEnd(rv);
        // After the drag, 12 rows plus the footer make 13.
        Wait.until("last page", () -> rv.getAdapter().getItemCount() == 13);
        // Requests 0 to 3 are the first loads of the four tabs, so index 4 is the events tab
        // asking for page 2.
        assertEquals("2", CommunityEndpoints.requests("gameinfo_getNewsPage.shtml").get(4).get("currentPage"));
        assertFalse((Boolean) ReflectionHelpers.getField(events, "isHasMore"));
        assertEquals(1, (int) (Integer) ReflectionHelpers.getField(rv.getAdapter(), "currentStatus"));
        layout(rv, 800, 3000);
        rv.getChildAt(0).performClick();
        Wait.until("news page", () -> top(a) instanceof CommonWebFr);
        // The first row of the events list opens the page with id news12.
        assertTrue(top(a).getArguments().getString("Url").endsWith("page.shtml?id=news12"));
    }
}
