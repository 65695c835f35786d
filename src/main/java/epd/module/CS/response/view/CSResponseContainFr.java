/*
 * Shows the member's customer-service tickets in a swipe-menu list with pull-to-refresh, endless
 * scrolling and swipe-to-delete, acting as the view for CSResponsePresenter. onCreate builds the
 * presenter, and loadData starts it the first time the fragment is both prepared and visible. The
 * presenter then drives the screen through showLoading, stopLoading, setHasMore and setData.
 * setData copies the rows into the fragment's own list, and refreshData either builds the adapter
 * or notifies it. Tapping a row opens a detail fragment filled from that row. Confirming a swipe
 * delete passes the adapter position to the presenter. isHasMore, set by the presenter, gates
 * load-more requests and picks the footer state.
 */
package epd.module.CS.response.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.CS.response.CSResponseContract;
import epd.module.CS.response.adapter.CSResponseContainAdapter;
import epd.module.CS.response.bean.CSResponseModuleBean;
import epd.module.CS.response.detail.CSResponseDetailFr;
import epd.module.CS.response.detail.CSResponseDetailPresenter;
import epd.module.CS.response.presenter.CSResponsePresenter;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.tracke.TrackingUtils;
import epd.widget.CustomSwipeRefreshLayout;
import epd.widget.recyclerView.EndLessOnScrollListener;
import epd.widget.recyclerView.OnRecyclerViewItemClickListener;
import epd.widget.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class CSResponseContainFr extends BaseContainFragment implements CSResponseContract.View {
    /**
     * Static, so it is shared by every instance. onCreate sets it to true and the first setData
     * clears it. While true, loadData starts the presenter and refreshData scrolls to the top.
     */
    public static boolean isFirstTime = true;
    private FragmentContainerActivity mActivity;
    private Paint paint;
    private LinearLayoutManager mLayoutManager;
    private CustomSwipeRefreshLayout mRefreshLayout;
    private ImageView ivNoData;
    private SwipeMenuRecyclerView mRecyclerView;
    private CSResponseContainAdapter adapter;
    private RecyclerView.OnScrollListener mScrollListener;
    private CSResponseContract.Presenter mPresenter;
    /**
     * The fragment's own copy of the rows and the list the adapter is built on. Adapter positions
     * index into it, and into the presenter's list only while both are in the same order.
     */
    private ArrayList<CSResponseModuleBean.ResultBean> data = new ArrayList<>();
    private HorizontalDividerItemDecoration mDecoration;
    /**
     * Starts true so the first scroll to the end can request a second page before any response
     * says otherwise.
     */
    private boolean isHasMore = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (FragmentContainerActivity) getActivity();
        isFirstTime = true;
        mPresenter = new CSResponsePresenter(getActivity(), this);
        paint = new Paint();
        // The paint's stroke width comes from a dimension resource and its colour is transparent.
        // The divider decoration built from it therefore adds spacing between rows without a
        // visible line.
        paint.setStrokeWidth(getResources().getDimensionPixelSize(EfunResourceUtil.getResourcesIdByName(mActivity, "dimen", "x36")));
        paint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_cs_response_contain");
    }

    @Override
    protected void onActivityCreated(@Nullable View containerView, Bundle savedInstanceState) {
        initView(containerView);
    }

    @Override
    protected void loadData() {
        // isPrepared and isVisible come from the base class. Loading waits until the view exists
        // and the fragment is shown, whichever happens last.
        if (!isPrepared || !isVisible) {
            return;
        }
        super.loadData();
        // After the first data arrives, becoming visible again does not reload. Only
        // pull-to-refresh and load-more fetch after that.
        if (isFirstTime) mPresenter.start();
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
    @Override
    public void initView(View containerView) {
        mRecyclerView = (SwipeMenuRecyclerView) containerView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rv_cs_response"));
        mRefreshLayout = (CustomSwipeRefreshLayout) containerView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "srfl_cs_response"));
        ivNoData = (ImageView) containerView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_response_no_data"));
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The decoration is built once per fragment instance and reused on recreated views.
        // onDestroyView detaches it from the old list.
        if (mDecoration == null) {
            mDecoration =new HorizontalDividerItemDecoration.Builder(mActivity)
                    .paint(paint)
                    .build();
        }
        mRecyclerView.addItemDecoration(mDecoration);
        //创建菜单
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        mRefreshLayout.setHeaderView(createHeaderView());

    }


    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshCall();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // The presenter's load-more path shows no spinner, so the footer is the only sign of
        // loading. When isHasMore is false, reaching the end does nothing.
        mRecyclerView.setOnScrollListener(new EndLessOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                if(isHasMore){
                    mPresenter.loadMoreCall();
                }
            }
        });
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
    }
    @Override
    public void showLoading() {
        // Posting to the refresh layout queues the change on its message queue, so it runs on the
        // UI thread after any pending layout.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void stopLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void setData(ArrayList<CSResponseModuleBean.ResultBean> data) {
        // A null list is ignored and the current rows stay on screen. Otherwise the rows are
        // copied, so the presenter's list and the adapter's list are separate objects.
        if (data == null) return;
        this.data.clear();
        this.data.addAll(data);
        refreshData();
        // Cleared after refreshData, so the first delivery still scrolls to the top and later ones
        // keep the scroll position.
        isFirstTime = false;
    }

    @Override
    public void refreshData() {
        // Skips updates that arrive after the fragment has been detached or is being removed,
        // because the views and activity may be gone.
        if (isRemoving() || getActivity() == null) return;
        if (data.size() != 0) {
            ivNoData.setVisibility(View.GONE);
            // The adapter keeps a reference to this same data list, so later changes only need
            // notifyDataSetChanged.
            if (adapter == null) {
                adapter = new CSResponseContainAdapter(getActivity(), data,mRecyclerView);
                adapter.setRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        CSResponseDetailFr contactUsDetailFr = new CSResponseDetailFr();
                        new CSResponseDetailPresenter(mActivity,contactUsDetailFr);
                        // A nonzero hasNew marks an unread reply. The adapter clears its marker
                        // before the detail screen opens.
                        if(data.get(position).getHasNew()!=0){
                            adapter.removeRedPoint(position);
                        }
                        Bundle args = new Bundle();
                        args.putInt("questionId",data.get(position).getTgppid());
                        args.putString("theQuestions",data.get(position).getTheQuestions());
                        args.putString("createTime",data.get(position).getCreateTime());
                        args.putString("imageUrls",data.get(position).getImg());
                        args.putInt("replyStatus",data.get(position).getReplyStatus());
                        contactUsDetailFr.setArguments(args);
                        mActivity.replaceFr(contactUsDetailFr,"");
                    }
                });
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Footer status 0 is used while more pages exist and 1 once the last page has loaded.
            // This follows the flag the presenter set before calling setData.
            if (isHasMore) {
                changeFooterStatus(0);
            } else {
                changeFooterStatus(1);
            }
            if (isFirstTime) mRecyclerView.scrollToPosition(0);
        } else {
            // With no rows, the empty-state image is shown. An existing adapter is still notified
            // so previously shown rows disappear.
            ivNoData.setVisibility(View.VISIBLE);
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void changeFooterStatus(int status) {
        // Relies on the adapter already existing. Its only caller, refreshData, calls it after
        // creating the adapter.
        adapter.setFooterStatus(status);
    }

    @Override
    public void setHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Menus can be built while the fragment is going away, and resource lookups need an
            // attached activity.
            if (!isRemoving() && getActivity() != null) {
                int width = getResources().getDimensionPixelSize(EfunResourceUtil.findDimenIdByName(mActivity, "x151"));
                int height = getResources().getDimensionPixelSize(EfunResourceUtil.findDimenIdByName(mActivity, "x51"));
                SwipeMenuItem delItem = new SwipeMenuItem(mActivity)
                        .setBackgroundDrawable(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_response_swipe_item_selector"))
                        .setText(EfunResourceUtil.findStringByName(mActivity, "epd_cs_response_delete"))
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                // Only a right-side menu item is added, which is why the click listener acts only
                // on direction -1.
                rightMenu.addMenuItem(delItem);
            }
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            // The menu closes and the tap is tracked before the direction check, so every menu
            // click is counted, even one that is cancelled in the dialog.
            closeable.smoothCloseMenu();
            TrackingUtils.track("客服回复","【消息列表】的删除点击数", PlatformContext.getGameCode());
            // -1: the right-side menu holding the delete item
            if (direction == -1) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(EfunResourceUtil.findStringByName(mActivity, "epd_cs_response_delete_ornot"))
                        .setPositiveButton(
                                EfunResourceUtil.findStringByName(mActivity, "epd_cs_response_confirm"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // adapterPosition is passed to the presenter as an index
                                        // into its own list, so the two lists must be in the same
                                        // order.
                                        // The row goes when the server confirms (the presenter's
                                        // setData), so a failed delete leaves both lists alike.
                                        mPresenter.deleteQuestion(adapterPosition);
                                    }
                                })
                        .setNegativeButton(EfunResourceUtil.findStringByName(mActivity, "epd_cs_response_cacel"), null)
                        .create()
                        .show();
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the decoration added in initView from the old list. The same instance is added
        // again if the view is recreated.
        mRecyclerView.removeItemDecoration(mDecoration);
    }
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_recyclerview_header"), null);
        ImageView ivLoading = (ImageView) headerView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        // Loads the animated loading drawable into the pull-to-refresh header's image as a GIF.
        Glide.with(mActivity).load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading"))).asGif().into(ivLoading);
        return headerView;
    }

}
