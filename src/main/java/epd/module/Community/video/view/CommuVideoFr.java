/*
 * Shows a two-column grid of videos fetched page by page from the platform's media list endpoint,
 * with pull-to-refresh and load-more on scroll. loadVideoData builds the request. On success it
 * either replaces or extends the shared resultBeens list, updates the paging state and calls
 * refreshData, which creates the adapter once and afterwards only notifies it. The adapter reads
 * resultBeens directly, so every change to that list must be followed by refreshData. Tapping a
 * row that has a URL hands playback to a shared floating player and closes the hosting activity.
 */
package epd.module.Community.video.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.google.gson.Gson;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import epd.config.PlatformContext;
import epd.entrance.PlatformManager;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Community.video.bean.CommuVideoBean;
import epd.module.Community.video.playutils.FloatVideoPlayer;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.image.ImageManager;
import epd.utils.log.PlatformLogUtil;
import epd.widget.CustomSwipeRefreshLayout;
import epd.widget.recyclerView.EndLessOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommuVideoFr extends BaseContainFragment {
	
	/**
	 * Created lazily by refreshData on the first non-empty result and null until then, so
	 * refreshData checks it before notifying.
	 */
	RecyclerView.Adapter<CommuSumActViewHolder> adapter;
	GridLayoutManager layoutManager;
	RecyclerView recyclerView = null;
	/**
	 * Sent as pageSize on every request, both for refresh and for load-more.
	 */
	private int pageSize = 10;  //固定值
	/**
	 * Starts true so the first load-more is allowed; after that it changes only from the server's
	 * paging values in onSuccess.
	 */
	private boolean isHasMore = true;  //是否还有分页
	/**
	 * Backing list that the adapter reads by position; cleared on refresh and appended to on
	 * load-more.
	 */
	private ArrayList<CommuVideoBean.ResultBean> resultBeens = new ArrayList<>();
	/**
	 * Reset in onCreate and cleared by refreshData, so loadData fetches only until one response
	 * has been rendered.
	 */
	boolean isFirstTime = true;
	CustomSwipeRefreshLayout mRefreshLayout;
	private FragmentContainerActivity mActivity;
	ImageView ivNoData;
	/**
	 * totalPage and mCurrentPage hold the paging of the last response, and mCurrentPage + 1 is the
	 * next page requested on scroll.
	 */
	private int totalPage;
	private int mCurrentPage;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset here so a recreated fragment fetches again instead of keeping an old list.
		isFirstTime =true;
		resultBeens.clear();
	}

	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fr_commu_video_youtube");
	}

	@Override
	protected void onActivityCreated(View view, Bundle savedInstanceState) {
		mActivity = (FragmentContainerActivity) getActivity();
		recyclerView = (RecyclerView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "recyclerView"));
		mRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "layout_swipe_refresh"));
		ivNoData=(ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_commu_video_no_data"));
		layoutManager = new GridLayoutManager(mActivity, 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The header view becomes the animated indicator shown while pulling to refresh.
		mRefreshLayout.setHeaderView(createHeaderView());
	}

	@Override
	protected void loadData() {
		// isPrepared and isVisible come from the base class, and both must hold, so the first
		// request waits until the views exist and the page is shown.
		if (isPrepared&&isVisible) {
			super.loadData();
		if (isFirstTime) {
			loadVideoData(0,pageSize,false);
		}
	}

	}

	@Override
	protected String getModuleId() {

		return PlatformEventUtil.getModuleIdWithBundle(this);
	}

	/**
	 * With isLoadMore false, the request starts at the given page, shows the spinner and replaces
	 * the list on success; with true, it appends without a spinner. Example: after a response with
	 * pageIndex 1 and totalPage 3, a scroll requests page 2.
	 */
	private void loadVideoData(int currentPage, int size, final boolean isLoadMore) {
		if(!isLoadMore){
			showLoading();
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("platform", PlatformContext.getArea());
		map.put("currentPage",currentPage+"");
		map.put("pageSize",size+"");
		map.put("gameCode", PlatformContext.getGameCode());
		map.put("type", getTypeId());
		map.put("module","video");
		map.put("language", PlatformContext.getLanguage());
		EpdRequestClient.newCall(new EpdRequestBean.Builder()
				.params(map).url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "media_listMedia.shtml").callback(new EpdRequestCallback() {
					@Override
					public void onSuccess(String result) {
						stopLoading();
						PlatformLogUtil.logI("请求成功==result:"+result);
						CommuVideoBean data = new Gson().fromJson(result, CommuVideoBean.class);
						if (data != null) {
							totalPage=data.getTotalPage();
							mCurrentPage=data.getPageIndex();
							// Refresh results replace the old rows; load-more results are added
							// after them.
							if (!isLoadMore) {
								resultBeens.clear();
							}
							List<CommuVideoBean.ResultBean> resultBean = data.getResult();
							for (CommuVideoBean.ResultBean resultBean1 : resultBean) {
								resultBeens.add(resultBean1);
							}
							// With totalPage 3, pageIndex 1 gives 2 < 3, so more pages remain;
							// pageIndex 2 gives 3 == 3, which stops further loads. Any other case
							// leaves isHasMore as it was.
							if (mCurrentPage + 1 < totalPage) {
								isHasMore = true;
							} else if (mCurrentPage + 1 == totalPage) {
								isHasMore = false;
							}
							refreshData();
						}
					}

					@Override
					public void onError() {
						PlatformLogUtil.logI("请求失败");
						stopLoading();
					}
				}).build(),mActivity, EpdRequestClient.EnumRequest.GET).execute();

			}

	@Override
	protected void setOnClickEvent() {
		mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				loadVideoData(0,pageSize, false);
			}

			@Override
			public void onPullDistance(int distance) {

			}

			@Override
			public void onPullEnable(boolean enable) {

			}
		});

		recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
			@Override
			public void onLoadMore() {
				if(isHasMore){
				// Guarded by isHasMore, so once the last page arrives, scrolling sends no more
				// requests.
				loadVideoData(mCurrentPage + 1,pageSize, true);
			}}
		});
		}

	public void refreshData() {
		// Returns when the fragment is leaving or detached, since the response can arrive after
		// that.
		if (isRemoving() || getActivity() == null)
			return;
		isFirstTime = false; //标记为加载过数据
		// An empty result shows the no-data image and clears any rows already shown.
		if (resultBeens.size() != 0) {
			ivNoData.setVisibility(View.GONE);
			if (adapter == null) {
				adapter = new RecyclerView.Adapter<CommuSumActViewHolder>() {
					@Override
					public CommuSumActViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
						View view = LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_fr_commu_video_youtube_item"), parent, false);
						return new CommuSumActViewHolder(view);
					}

					@Override
					public void onBindViewHolder(CommuSumActViewHolder holder, final int position) {
						holder.txtTitle.setText(resultBeens.get(position).getTitle());
						ImageManager.displayImage(resultBeens.get(position).getPic(), holder.imgIcon, CommonUtil.getEfunOrQfunDrawableId(mActivity, "video_image_loading"));
						//点击观看视频
						if(EfunStringUtil.isNotEmpty(resultBeens.get(position).getUrl())){
						holder.root.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The player is kept in PlatformContext and shared across screens.
								// It is created on first use, and destroy is called before each
								// play so an earlier video stops first.
								if (PlatformContext.getFloatVideoPlayer()==null) {
									PlatformContext.setFloatVideoPlayer(new FloatVideoPlayer());
								}
								PlatformContext.getFloatVideoPlayer().destroy(null);
								PlatformContext.getFloatVideoPlayer().playVideo(PlatformManager.getInstance().getActivity(),resultBeens.get(position).getUrl());
								// The container activity is closed after playback starts on the
								// activity held by PlatformManager.
								mActivity.finish();
							}
						});
					}else{
						// Holders are recycled, so the listener must be cleared here or a row
						// without a URL would keep the previous row's handler.
						holder.root.setOnClickListener(null);
					}
					}

					@Override
					public int getItemCount() {
						return resultBeens.size();
					}
				};
				recyclerView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

		} else {
			ivNoData.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 开始加载
	 */
	public void showLoading() {
		// Posting to the view queues the change on its UI thread instead of calling setRefreshing
		// inline.
		mRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mRefreshLayout.setRefreshing(true);
			}
		});
	}

	/**
	 * 停止加载
	 */
	public void stopLoading() {
		mRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mRefreshLayout.setRefreshing(false);
			}
		});
	}

	private View createHeaderView() {
		View view = LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_recyclerview_header"), null);
		ImageView imageView = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
		// The loading drawable plays as an animated GIF through Glide.
		Glide.with(mActivity).load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading"))).asGif().into(imageView);
		return view;
	}

	/**
	 * Holds the title, thumbnail and clickable root of one grid cell, each looked up by resource
	 * name.
	 */
	class CommuSumActViewHolder extends RecyclerView.ViewHolder {
		TextView txtTitle;
		ImageView imgIcon;
		LinearLayout root;

		public CommuSumActViewHolder(View itemView) {
			super(itemView);
			root = (LinearLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ly_root_recyle"));
			txtTitle = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "txt_title"));
			imgIcon = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "img_commu_video_item"));
		}
	}
}
