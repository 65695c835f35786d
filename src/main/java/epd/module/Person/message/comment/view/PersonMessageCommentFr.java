/*
 * Shows the user's comment and like notifications in a pull-to-refresh list with endless
 * scrolling, acting as the view for the presenter. Loading starts in loadData once the fragment is
 * prepared and visible, which makes the presenter fetch the unread count. showRecyclerViewOrNot
 * then either shows an empty image or reveals the list and asks for the first page. Each page
 * arrives through setData and is copied into this fragment's own list. The adapter is created on
 * the first data and bound to that list. Pulling down refreshes from page 0, and scrolling to the
 * end requests the next page.
 */
package epd.module.Person.message.comment.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.module.Person.message.comment.PersonMessageCommentContract;
import epd.module.Person.message.comment.adapter.PersonMessageCommentAdapter;
import epd.module.Person.message.comment.bean.PersonMessageCommentBean;
import epd.module.Person.message.comment.presenter.PersonMessageCommentPresenter;
import epd.utils.CommonUtil;
import epd.widget.CustomSwipeRefreshLayout;
import epd.widget.recyclerView.EndLessOnScrollListener;

import java.util.ArrayList;

public class PersonMessageCommentFr extends BaseContainFragment implements PersonMessageCommentContract.View {
    private FragmentContainerActivity mActivity;
    private PersonMessageCommentContract.Presenter mPresenter;
    private ImageView ivNoData;
    CustomSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private int unReadSize;
    private PersonMessageCommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * This list is owned by the fragment and shared by reference with the adapter. setData refills
     * it in place, so the adapter sees new rows without being rebuilt.
     */
    private ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> data=new ArrayList<>();

    public static PersonMessageCommentFr newInstance() {
        return new PersonMessageCommentFr();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate, before any view exists, so the listeners and
        // loadData can call it.
        mPresenter = new PersonMessageCommentPresenter(getActivity(), this);
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_comment");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    protected void loadData() {
        // Both flags come from the base class. If either is false nothing is requested, so start
        // runs only once the layout is ready and the fragment is shown.
        if (isPrepared && isVisible) {
            super.loadData();
            mPresenter.start();
        }
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void initView(View view) {
        // The hosting activity must be a FragmentContainerActivity or this cast throws. The
        // adapter's row click relies on the same type.
        mActivity = (FragmentContainerActivity) getActivity();
        ivNoData = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_msg_comment_un_read"));
        mRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "srfl_person_msg_comment"));
        mRecyclerView = (RecyclerView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_msg_comment"));
        //设置LinearLayoutManager
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 下拉刷新布局设置头部视图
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

        mRecyclerView.setOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The presenter picks the next page from its stored page index, not from the
                // scroll position.
                mPresenter.loadMoreCall();
            }
        });
    }

    @Override
    public void showLoading() {
        // The change is posted to the layout's message queue so it runs on the UI thread,
        // including when this is called from a network callback.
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

    //设置未读消息数量
    @Override
    public void setUnReadSize(int o) {
        this.unReadSize = o;
    }

    //无未读消息时显示空图，否则显示列表并请求数据
    @Override
    public void showRecyclerViewOrNot() {
        // A count of zero shows only the empty image. Any other count, negative included, shows
        // the list and loads page 0 with 10 items, which clears the presenter's list again.
        if (unReadSize == 0) {
            ivNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            ivNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (unReadSize != 0) {
                mPresenter.getInteractMsg(0, 10, false);
            }
        }
    }

    //设置列表数据
    @Override
    public void setData(ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> result) {
        // A null result keeps the current rows but still refreshes.
        if (result != null) {
            data.clear();
            data.addAll(result);
        }
        //刷新
        refreshData();

    }

    //刷新数据
    @Override
    public void refreshData() {
        // Updates are skipped while the fragment is hidden, being removed or detached. The rows
        // are already in data, so a later refreshData call shows them.
        if (!isVisible || isRemoving() || getActivity() == null) {
            return;
        }
        // The first batch creates and attaches the adapter. Later batches only notify, because the
        // adapter already holds the same list.
        if (adapter == null) {
            adapter = new PersonMessageCommentAdapter(getActivity(), data);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private View createHeaderView() {
        // The header is inflated with a null parent because the refresh layout takes the header
        // view itself.
        View header = LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_recyclerview_header"), null);
        ImageView loadingView = (ImageView) header.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        // The drawable id for "loading" comes from CommonUtil, and Glide plays it as an animated
        // GIF.
        Glide.with(mActivity).load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading"))).asGif().into(loadingView);
        return header;
    }
}
