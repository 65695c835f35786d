/*
 * Shows the community "latest news" list, fetched from the server one page at a time. loadData
 * fetches the first page only while the fragment is prepared, visible and still waiting for its
 * first response. A pull to refresh reloads page 1, and scrolling to the end requests the next
 * page while the server reports more pages. Each successful response replaces or extends
 * resultBeens, updates the paging state and calls refreshData. refreshData creates the adapter on
 * the first non-empty result, shows the no-data image when the list is empty, and sets the footer
 * status. The swipe layout's refreshing indicator is switched on before a refresh and off when any
 * response arrives.
 */
package epd.module.Community.summary.news;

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
 * 模块名：        社区-汇总-最新Fragment
 */
public class CommuSumNewsFr extends BaseContainFragment {
    /**
     * Server page numbers start at 1.
     */
    private static final int FIRST_PAGE = 1;
    CustomSwipeRefreshLayout mRefreshLayout;
    RecyclerView recyclerView = null;
    CommuSumAdapter adapter;
    LinearLayoutManager layoutManager;
    ImageView ivNoData;
    private FragmentContainerActivity mActivity;

    private int mCurrentPage;
    private int totalPage;
    /**
     * Number of entries asked for in each request.
     */
    private int pageSize = 10;
    private boolean isHasMore = true;
    private ArrayList<CommuSumActvityBean.ResultBean> resultBeens = new ArrayList<>();
    /**
     * Paint for the list dividers; onCreate gives it a stroke width of 1 and a gray colour.
     */
    Paint paint = new Paint();
    //初次进入
    boolean isFirstTime = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the list and setting isFirstTime here means a newly created fragment always
        // fetches its first page again.
        isFirstTime = true;
        resultBeens.clear();
        paint.setStrokeWidth(1f);
        paint.setColor(this.getActivity().getResources().getColor(
                EfunResourceUtil.findColorIdByName(this.getActivity(), "epd_gray_E9E9E9")));
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_commu_sum_act");
    }

    @Override
    protected void onActivityCreated(View root, Bundle savedInstanceState) {
        //初始化
        mActivity = (FragmentContainerActivity) getActivity();
        recyclerView = (RecyclerView) root.findViewById(EfunResourceUtil.findViewIdByName(
                getActivity(), "recyclerView"));
        // Nested scrolling is turned off so the list does not pass its scroll on to a scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        ivNoData = (ImageView) root.findViewById(EfunResourceUtil.findViewIdByName(
                getActivity(), "iv_commu_sum_no_data"));
        mRefreshLayout = (CustomSwipeRefreshLayout) root.findViewById(EfunResourceUtil
                .findViewIdByName(getActivity(), "layout_swipe_refresh"));


        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 添加分割线
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                getActivity())
                .paint(paint)
                .build());
        // adapter is still null on first setup, so nothing is bound until refreshData creates it
        // after the first non-empty response.
        recyclerView.setAdapter(adapter);
        //创建HeaderView
        mRefreshLayout.setHeaderView(createHeaderView());
    }

    /**
     * 需要请求数据，否则不显示
     */
    @Override
    protected void loadData() {
        // isPrepared and isVisible come from the base class. Once refreshData has cleared
        // isFirstTime, later visits do not fetch again, and only a pull to refresh reloads the
        // list.
        if (isPrepared && isVisible) {
            super.loadData();
            if (isFirstTime) {
                loadDataFromServer(FIRST_PAGE, pageSize, false);
            }
        }
    }

    private void loadDataFromServer(final int reqPage, int nextPageSize, final boolean isLoadMore) {
        //显示headerView
        if (!isLoadMore) {
            showLoading();
        }
        //请求参数
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("platform", PlatformContext.getArea());
        // Every parameter is sent as a string, so page and size numbers are joined with "".
        signMap.put("currentPage", reqPage + "");
        signMap.put("pageSize", nextPageSize + "");
        signMap.put("newsType", "1");
        signMap.put("gameCode", PlatformContext.getGameCode());
        signMap.put("language", PlatformContext.getLanguage());
        signMap.put("version", PlatformContext.getVERSION());
        signMap.put("packageVersion", PlatformContext.getPackageVersion());
        signMap.put("uid", PlatformContext.getUid());
        // The request URL is the configured preferred platform base URL followed by the news-page
        // path, sent as a GET.
        EpdRequestClient.newCall(new EpdRequestBean.Builder().params(signMap).url(
                PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl")+
                        "gameinfo_getNewsPage.shtml"
        ).callback(new EpdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                stopLoading();
                PlatformLogUtil.logI("请求成功==result:" + result);
                CommuSumActvityBean bean = new Gson().fromJson(result, CommuSumActvityBean.class);
                // If Gson returns null, nothing but the loading indicator changes.
                if (null != bean) {
                    //总页数
                    totalPage = bean.getTotalPage();
                    //当前页数
                    mCurrentPage = bean.getPageIndex();
                    //清空当前数据
                    if (!isLoadMore) resultBeens.clear();
                    //添加数据
                    for (CommuSumActvityBean.ResultBean activityBean : bean.getResult()) {
                        resultBeens.add(activityBean);
                    }
                    //保存用于分页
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
                PlatformLogUtil.logI("请求失败");
                // On failure only the indicator is stopped; the current list and paging state stay
                // as they were.
                stopLoading();
            }
        }).build(), getActivity(), EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                loadDataFromServer(FIRST_PAGE, pageSize, false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        recyclerView.setOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                PlatformLogUtil.logI("加载更多数据:" + isHasMore);
                if (isHasMore) {
                    // The next page number comes from the pageIndex the server last reported, not
                    // from a local counter.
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
        // Posting to the layout runs the change on its UI message queue, so the request callbacks
        // can call this method too.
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
     * 数据返回后刷新列表
     */
    public void refreshData() {
        // Stops here if the fragment is being removed or detached, so the views are not touched.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // Set on any result that reaches this point, even an empty one, so later visible loads no
        // longer fetch.
        isFirstTime = false;
        //判断无数据显示
        if (0 == resultBeens.size()) {
            ivNoData.setVisibility(View.VISIBLE);
            // With no entries the adapter reports 0 rows, so notifying just empties the list
            // behind the no-data image.
            if (null != adapter) adapter.notifyDataSetChanged();
        } else {
            ivNoData.setVisibility(View.GONE);
            if (null == adapter) {
                adapter = new CommuSumAdapter(getActivity(), resultBeens, recyclerView);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The footer shows the loading animation while more pages exist and the end-of-list
            // state after the last page.
            if (isHasMore) {
                adapter.setFooterStatus(CommuSumAdapter.LOADING);
            } else {
                adapter.setFooterStatus(CommuSumAdapter.NO_DATA);
            }
        }

    }

    private View createHeaderView() {
        View view = LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity,
                "epd_recyclerview_header"), null);
        ImageView ivLoading = (ImageView) view.findViewById(EfunResourceUtil
                .findViewIdByName(mActivity,
                        "iv_loading"));
        //加载动画
        Glide.with(mActivity).load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(this.mActivity,
                "loading")))
                .asGif().into(ivLoading);
        return view;
    }
}
