/*
 * Fetches pages of news entries with newsType "0" from the platform's getNewsPage endpoint and
 * shows them in a vertical RecyclerView inside a pull-to-refresh layout. loadData starts the first
 * fetch when the base class's isPrepared and isVisible flags are both set. A pull-down refetches
 * page 1, and reaching the end of the list asks for mCurrentPage + 1 while isHasMore holds. Every
 * fetch goes through loadDataFromServer, whose success callback replaces or extends resultBeens,
 * recomputes the paging state and calls refreshData to update the no-data image, adapter and
 * footer. setOnClickEvent and createHeaderView read views and mActivity, which onActivityCreated
 * assigns.
 */
package epd.module.Community.summary.notice;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.google.gson.Gson;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Community.summary.adapter.CommuSumAdapter;
import epd.module.Community.summary.bean.CommuSumActvityBean;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;
import epd.widget.CustomSwipeRefreshLayout;
import epd.widget.recyclerView.EndLessOnScrollListener;
import epd.widget.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通知公告
 */
public class CommuSumNoticeFr extends BaseContainFragment {

    /**
     * Page number sent for the initial load and for every pull-to-refresh.
     */
    private static final int FIRST_PAGE = 1;
    RecyclerView recyclerView = null;
    LinearLayoutManager layoutManager;
    CommuSumAdapter adapter;
    private int pageSize = 10;                //默认加载每页数据为10
    /**
     * Rewritten after each parsed response; load-more only sends a request while it is true.
     */
    private boolean isHasMore = true;//默认有更多数据
    /**
     * Rows behind the adapter: a page-1 load replaces them and a load-more appends to them.
     */
    private ArrayList<CommuSumActvityBean.ResultBean> resultBeens = new ArrayList<>();
    CustomSwipeRefreshLayout mRefreshLayout;
    /**
     * Page index reported by the last parsed response, not the page that was requested; load-more
     * asks for this plus one.
     */
    private int mCurrentPage;
    private int totalPage;
    private FragmentContainerActivity mActivity;
    ImageView ivNoData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the clear below, each creation starts with no rows and a first fetch still
        // pending for loadData.
        isFirstTime = true;
        resultBeens.clear();
        // The paint is configured here, before onActivityCreated gives it to the divider
        // decoration, so dividers are 1 px wide in the epd_gray_E9E9E9 color.
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_gray_E9E9E9")));
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_commu_sum_act");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mActivity = (FragmentContainerActivity) getActivity();
        recyclerView = (RecyclerView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "recyclerView"));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        ivNoData = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_commu_sum_no_data"));
        mRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "layout_swipe_refresh"));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).paint(paint).build());
        // On a new fragment the adapter is still null here; refreshData creates and attaches it
        // after the first non-empty response.
        recyclerView.setAdapter(adapter);

        // createHeaderView reads mActivity, so this call must stay after the assignment at the top
        // of the method.
        mRefreshLayout.setHeaderView(createHeaderView());
    }

    @Override
    protected void loadData() {
        // The fetch runs only while isFirstTime is set, so once refreshData has applied a
        // response, later calls load nothing.
        if (isPrepared && isVisible) {
            super.loadData();
            if (isFirstTime) {
                loadDataFromServer(FIRST_PAGE, pageSize, false);
            }

        }
    }

    /**
     * 从服务器拉取数据
     *
     * @param currentpage 当前默认是1
     * @param pageSize    默认每页10条数据
     */
    private void loadDataFromServer(int currentpage, int pageSize, boolean isLoadMore) {

        // A load-more skips the refresh spinner, but the callback still posts stopLoading.
        if (!isLoadMore) {
            showLoading();
        }
        //设置参数
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", PlatformContext.getArea());
        params.put("currentPage", "" + currentpage);
        params.put("pageSize", "" + pageSize);
        params.put("newsType", "0");
        params.put("gameCode", PlatformContext.getGameCode());
        params.put("version", PlatformContext.getVERSION());
        params.put("language", PlatformContext.getLanguage());
        params.put("packageVersion", PlatformContext.getPackageVersion());
        params.put("uid", PlatformContext.getUid());

        // The URL is the "efunPlatformPreferredUrl" entry from PlatformContext's map with the page
        // path appended.
        EpdRequestBean bean = new EpdRequestBean.Builder().params(params).url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "gameinfo_getNewsPage.shtml").callback(new EpdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The spinner is stopped first, so it clears even when parsing yields null and
                // nothing else changes.
                stopLoading();
                PlatformLogUtil.logI("请求成功==result:" + result);
                Gson gson = new Gson();
                CommuSumActvityBean activityBean = gson.fromJson(result, CommuSumActvityBean.class);
                if (activityBean != null) {

                    totalPage = activityBean.getTotalPage();
                    mCurrentPage = activityBean.getPageIndex();

                    // A page-1 fetch replaces the list; a load-more keeps the existing rows and
                    // appends the new page after them.
                    if (!isLoadMore) {
                        resultBeens.clear();
                    }
                    for (CommuSumActvityBean.ResultBean resultBean : activityBean.getResult()) {
                        resultBeens.add(resultBean);
                    }
                    // Example: pageIndex 2 of totalPage 3 leaves isHasMore true, so the next
                    // scroll end asks for page 3; pageIndex 3 of 3 sets it false and stops further
                    // load-more requests.
                    if (mCurrentPage < totalPage) {
                        isHasMore = true;
                    } else {
                        isHasMore = false;
                    }
                    refreshData();
                }

            }

            @Override
            public void onError() {
                // On failure the rows, the paging state and isFirstTime stay unchanged, so
                // loadData fetches again the next time both flags are set.
                PlatformLogUtil.logI("请求失败");
                stopLoading();
            }
        }).build();
        EpdRequestClient.newCall(bean, getActivity(), EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always reloads from page 1, dropping any later pages already shown.
                loadDataFromServer(FIRST_PAGE, pageSize, false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        /**
         * 加载更多数据
         */
        recyclerView.setOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                PlatformLogUtil.logI("加载更多数据:" + isHasMore);
                if (isHasMore) {
                    // Requests the page after the last one the server reported.
                    loadDataFromServer(mCurrentPage + 1, pageSize, true);
                }
            }
        });

    }

    @Override
    protected String getModuleId() {

        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    public void showLoading() {
        // Posting queues the change to run on the UI thread through the refresh layout, so
        // showLoading and stopLoading can be called from any thread.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Cleared by refreshData once a response has been applied; loadData only fetches while it is
     * true.
     */
    boolean isFirstTime=true;
    public void refreshData() {

        // A response that arrives while the fragment is being removed or is detached updates
        // resultBeens but not the views.
        if (isRemoving() || getActivity () == null) {
            return;
        }
        isFirstTime=false;

        // An empty list shows the no-data image, tells an existing adapter its rows are gone and
        // leaves the footer untouched.
        if (resultBeens.size() == 0) {
            ivNoData.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ivNoData.setVisibility(View.GONE);
            if (adapter == null) {
                // The adapter is built on the first non-empty list and attached here, because
                // onActivityCreated attached a null one.
                adapter = new CommuSumAdapter(getActivity(), resultBeens, recyclerView);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Footer status 0 is set while more pages remain, and 1 once the last page has
            // arrived.
            if (isHasMore) {
                adapter.setFooterStatus(0);
            } else {
                adapter.setFooterStatus(1);
            }
        }
    }


    /*
   *  *** 刷新header动态背景
   *
   */
    private View createHeaderView() {
        // The header is inflated without a parent and then passed to the refresh layout through
        // setHeaderView.
        View headerView = LayoutInflater.from(mActivity).
                inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_recyclerview_header"), null);
        ImageView ivProgress = (ImageView) headerView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        int resId = CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading");
        // Glide loads the drawable found for "loading" as an animated GIF into the header's
        // iv_loading image.
        Glide.with(mActivity).load(Integer.valueOf(resId)).asGif().into(ivProgress);
        return headerView;
    }
    /**
     * Created together with the instance, so it already exists when onCreate sets its width and
     * color.
     */
    Paint paint = new Paint();
}
