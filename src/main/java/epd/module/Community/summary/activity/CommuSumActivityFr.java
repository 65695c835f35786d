/*
 * Shows a paged list of news entries with pull-to-refresh and endless scrolling. When the base
 * class reports the fragment as prepared and visible, loadData fetches page one. It does so until
 * a first successful response reaches refreshData. A pull-to-refresh reloads page one and replaces
 * the list. Scrolling to the end appends the next page while the last response said more pages
 * exist. Every load goes through loadDataFromServer, whose callback parses the JSON with Gson. The
 * callback updates the shared list and paging fields, then calls refreshData to create or notify
 * the adapter and set the footer or the empty-state image.
 */
package epd.module.Community.summary.activity;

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

public class CommuSumActivityFr extends BaseContainFragment {
    private FragmentContainerActivity mActivity;
    RecyclerView recyclerView=null;
    LinearLayoutManager layoutManager  ;
    /**
     * Page numbers sent to the server start at 1.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * mCurrentPage and totalPage are taken from each server response, not from the page that was
     * requested.
     */
    private int mCurrentPage;
    private int totalPage;
    private int pageSize = 10;
    private boolean isHasMore = true;
    CustomSwipeRefreshLayout mRefreshLayout;
    CommuSumAdapter adapter;
    /**
     * This single list is shared with the adapter by reference. A first-page load clears it and a
     * load-more appends to it.
     */
    private ArrayList<CommuSumActvityBean.ResultBean> resultBeens = new ArrayList<>();
    ImageView ivNoData;
    Paint paint = new Paint();
    /**
     * Stays true until refreshData runs after a successful response. Until then, each loadData
     * call fetches page one again.
     */
    boolean isFirstTime = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime=true;
        resultBeens.clear();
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

        recyclerView=(RecyclerView)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"recyclerView"));
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);

        ivNoData = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"iv_commu_sum_no_data"));
        mRefreshLayout=(CustomSwipeRefreshLayout)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"layout_swipe_refresh"));
        layoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        layoutManager .setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置分隔线
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .paint(paint)
                        .build());
        // On first creation adapter is still null here. refreshData creates and attaches it once
        // data arrives.
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setHeaderView(createHeaderView());
    }

    @Override
    protected void loadData() {
        // Both flags come from the base class, and nothing loads until the fragment is both
        // prepared and visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        super.loadData();
        if (isFirstTime){
            loadDataFromServer(FIRST_PAGE, pageSize, false);
        }

    }

    private void loadDataFromServer(int currentPageIndex, int thePageSize, final boolean isLoadMore) {
        // The refresh spinner appears only for first-page loads. Load-more relies on the list
        // footer instead.
        if (!isLoadMore) {
            showLoading();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", PlatformContext.getArea());
        // Numbers are concatenated with an empty string because the request map holds only
        // strings.
        map.put("currentPage", currentPageIndex+"");
        map.put("pageSize", thePageSize+"");
        // The newsType value is fixed, so this fragment always asks for the same list type.
        map.put("newsType", "4");
        map.put("gameCode", PlatformContext.getGameCode());
        map.put("version", PlatformContext.getVERSION());
        map.put("language", PlatformContext.getLanguage());
        map.put("packageVersion", PlatformContext.getPackageVersion());
        map.put("uid",PlatformContext.getUid());
        EpdRequestBean requestBean = new EpdRequestBean.Builder()
                .params(map)
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "gameinfo_getNewsPage.shtml")
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        stopLoading();
                        PlatformLogUtil.logI("请求成功==result:"+result);
                        Gson gson = new Gson();
                        CommuSumActvityBean bean = gson.fromJson(result, CommuSumActvityBean.class);
                        // A null bean leaves the list and paging state unchanged and skips
                        // refreshData, so isFirstTime stays true. Gson returns null for an empty
                        // body.
                        if (bean != null) {
                            totalPage = bean.getTotalPage();
                            mCurrentPage = bean.getPageIndex();
                            //如果时加载更多，则不用clear list
                            if (!isLoadMore) {
                                // Clearing happens only after a response arrives, so the old rows
                                // stay visible while a refresh is loading.
                                resultBeens.clear();
                            }
                            for (CommuSumActvityBean.ResultBean member : bean.getResult()) {
                                resultBeens.add(member);
                            }
                            // For example, totalPage 3 with pageIndex 2 gives isHasMore true and
                            // the next load asks for page 3. A pageIndex of 3 gives false.
                            if (mCurrentPage < totalPage) {
                                isHasMore = true;
                            } else {
                                isHasMore = false;
                            }
                            refreshData(); //刷新UI
                        }

                    }
                    @Override
                    public void onError() {
                        // On failure the list and paging fields are left as they were, and
                        // isFirstTime stays true, so the next loadData tries page one again.
                        PlatformLogUtil.logI("请求失败");
                        stopLoading();
                    }
                })
                .build();
        EpdRequestClient.newCall(requestBean, getActivity(), EpdRequestClient.EnumRequest.GET)
                .execute();
    }

    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull always restarts at the first page, and on success the list is cleared
                // before the new rows are added.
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
                PlatformLogUtil.logI("加载更多数据:"+isHasMore);
                // The endless-scroll listener may fire whenever the end is reached, so this flag
                // from the last response stops requests past the final page.
                if (isHasMore) {
                    // For example, after page 1 has loaded, mCurrentPage is 1 and this asks for
                    // page 2 with isLoadMore true, so results are appended.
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
        // Posting queues setRefreshing onto the view's UI-thread message queue instead of running
        // it inline from the caller.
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

    public void refreshData(){
        // A response can arrive after the fragment is removed or detached. This check skips
        // touching views or building an adapter with a null activity.
        if( !isRemoving() && getActivity() != null) {
            isFirstTime=false;
            if (resultBeens.size() != 0) {
                ivNoData.setVisibility(View.GONE);
                // The adapter is created on the first non-empty data and holds resultBeens itself.
                // Later changes to the list then need only notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new CommuSumAdapter(getActivity(), resultBeens, recyclerView);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // Footer status is 0 while more pages remain and 1 once the last page is loaded.
                if (isHasMore) {
                    adapter.setFooterStatus(0);
                } else {
                    adapter.setFooterStatus(1);
                }

            } else {
                //显示没有数据的界面
                ivNoData.setVisibility(View.VISIBLE);
                // Notifying an existing adapter after the list was emptied makes the old rows
                // disappear behind the no-data image.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private View createHeaderView() {
        // The header is inflated with no parent so the refresh layout can take it as its pull
        // header.
        View view = LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_recyclerview_header"), null);
        final ImageView ivLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        // The loading image is resolved by name through CommonUtil and played as an animated GIF
        // with Glide.
        Glide.with(mActivity)
                .load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading"))
                .asGif()
                .into(ivLoading);
        return view;
    }
}
