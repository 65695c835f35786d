/*
 * Community home screen with a banner pager on top and a grid of sub-modules below; tapping a grid
 * cell swaps the host activity's fragment. onCreate builds the grid entries from the enabled
 * children of the config entry with id "2". It maps "2-1" to the video screen, "2-2" to the
 * summary screen and any other child to a web page with its URL, then starts the banner request.
 * onActivityCreated finds the views and attaches both adapters, and setOnClickEvent wires grid
 * clicks and indicator updates. The banner callback refills the shared lists, rebuilds the dots
 * and re-attaches the pager adapter, relying on the views found in onActivityCreated.
 */
package epd.module.Community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleGridAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Common.view.CommonWebFr;
import epd.module.Community.adapter.CommunityBannerAdapter;
import epd.module.Community.summary.CommuSumContainFr;
import epd.module.Community.summary.bean.CommuBannerBean;
import epd.module.Community.video.VideoContainFr;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 社区页面
 */

public class CommunityContainFr extends BaseContainFragment {


    /**
     * Banner data and the image views built from it; CommunityBannerAdapter receives these same
     * lists, which are refilled in place rather than replaced.
     */
    ArrayList<CommuBannerBean.ResultBean> resultBeens = new ArrayList<>();
    ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Grid entries; click handling indexes the same list, so a grid position is also an index
     * here.
     */
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();

    BaseModuleGridAdapter moduleGridAdapter;
    PagerAdapter pagerAdapter;

    GridView mModuleGird;
    ViewPager mViewPager;
    private LinearLayout llViewPagerPoint;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public CommunityContainFr() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared first so a repeated onCreate on this instance does not duplicate entries.
        moduleBeens.clear();
        // Only the config entry with id "2" contributes entries; its children that are not open
        // are skipped.
        for (ConfigInfo.EpdresquetBean bean : PlatformContext.getConfigInfo().getEpdresquet()) {
            switch (bean.getId()) {
                case "2":
                    for (ConfigInfo.EpdresquetBean.SubListBeanX subListBean : bean.getSubList()) {
                        if (subListBean.isIsOpen()) {
                            switch (subListBean.getId()) {
                                case "2-1":
                                    // BaseModuleInfo takes name, fragment class name and id; the
                                    // class name is what lets a pager like BaseModuleFrAdapter
                                    // create the screen by reflection.
                                    BaseModuleInfo videoInfo = new BaseModuleInfo(subListBean.getName(), VideoContainFr.class.getName(), subListBean.getId());
                                    videoInfo.setIcon(subListBean.getIcon());
                                    moduleBeens.add(videoInfo);
                                    break;
                                case "2-2":
                                    BaseModuleInfo summaryInfo = new BaseModuleInfo(subListBean.getName(), CommuSumContainFr.class.getName(), subListBean.getId());
                                    summaryInfo.setIcon(subListBean.getIcon());
                                    moduleBeens.add(summaryInfo);
                                    break;
                                // Any other child id becomes a generic web page, the only case
                                // that also carries a URL.
                                default:
                                    BaseModuleInfo commInfo = new BaseModuleInfo(subListBean.getName(), CommonWebFr.class.getName(), subListBean.getId());
                                    commInfo.setIcon(subListBean.getIcon());
                                    commInfo.setUrl(subListBean.getUrl());
                                    moduleBeens.add(commInfo);
                                    break;
                            }
                        }
                    }
                    break;
            }
        }

        // Adapters are created before the views exist so that onActivityCreated can attach them
        // directly.
        moduleGridAdapter = new BaseModuleGridAdapter(moduleBeens, getActivity());
        pagerAdapter = new CommunityBannerAdapter(getActivity(), imageViews, resultBeens);
        loadData(new EpdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Ignores results arriving while the fragment is being removed or once it has no
                // activity, since creating image views needs the activity.
                if (!CommunityContainFr.this.isRemoving() && getActivity() != null) {
                    PlatformLogUtil.logI("result:" + result);
                    CommuBannerBean commuBannerBean = new Gson().fromJson(result, CommuBannerBean.class);
                    // Only code "1000" counts as success; other codes leave the current banners
                    // and dots untouched.
                    if (EfunStringUtil.isNotEmpty(commuBannerBean.getCode()) && commuBannerBean.getCode().equals("1000")) {
                        imageViews.clear();
                        resultBeens.clear();
                        resultBeens.addAll(commuBannerBean.getResult());
                        // An empty result still yields three placeholder banners. Otherwise one
                        // view is made per result item, each starting with the same placeholder
                        // drawable.
                        if (resultBeens.size() == 0) {
                            for (int i = 0; i < 3; i++) {
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setImageResource(CommonUtil.getEfunOrQfunDrawableId(getActivity(), "commu_banner"));
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageViews.add(imageView);
                            }
                        } else {
                            for (CommuBannerBean.ResultBean resultBean : resultBeens) {
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                imageView.setImageResource(CommonUtil.getEfunOrQfunDrawableId(getActivity(), "commu_banner"));
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                                imageViews.add(imageView);
                            }
                        }

                        // Dots are rebuilt to match the new image count before the pager adapter
                        // is set again.
                        initViewPagerPoint();
                        if (pagerAdapter != null) {
                            // Setting the adapter again makes the pager rebuild its pages from the
                            // refilled lists.
                            mViewPager.setAdapter(pagerAdapter);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // A failed request only shows a toast, and the banners keep whatever they already
                // held.
                EfunToast.showL(CommunityContainFr.this.getActivity(), "timeOut");
            }
        });


    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_commu_contain");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        ((FragmentContainerActivity) getActivity()).getIvBack().setVisibility(View.GONE);
        ((FragmentContainerActivity) getActivity()).setCloseImage(EfunResourceUtil.findDrawableIdByName(getActivity(), "epd_commu_btn_close"));
        ((FragmentContainerActivity) getActivity()).setTitleAndColor(EfunResourceUtil.findStringByName(getActivity(), "epd_community"), EfunResourceUtil.findColorIdByName(getActivity(), "epd_green_3bb273"));

        mModuleGird = (GridView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "commun_girdview"));
        mViewPager = (ViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "mViewPager"));
        llViewPagerPoint = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "ll_view_pager_point"));

        // The adapter is attached before any banners arrive, so the pager stays empty until the
        // callback fills the shared lists.
        mViewPager.setAdapter(pagerAdapter);

        mModuleGird.setAdapter(moduleGridAdapter);

    }





    //加载广告图
    private void loadData(EpdRequestCallback callback) {
        // Request parameters are the game code, the fixed module name sdkBanner and the platform
        // area.
        HashMap<String, String> params = new HashMap<>();
        params.put("gameCode", PlatformContext.getGameCode());
        params.put("module", "sdkBanner");
        params.put("platform", PlatformContext.getArea());

        // The URL is the preferred platform base URL with uppic_getPic.shtml appended; the
        // response reaches the callback passed in from onCreate.
        EpdRequestBean requestBean = new EpdRequestBean.Builder()
                .params(params)
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "uppic_getPic.shtml")
                .callback(callback)
                .build();
        // Sent as a GET with an empty argument array.
        EpdRequestClient.newCall(requestBean, getActivity(), EpdRequestClient.EnumRequest.GET).execute(new String[0]);
    }


    /**
     * 设置 控件点击事件
     */
    @Override
    protected void setOnClickEvent() {

        // Guarded because the grid is only found in onActivityCreated.
        if (mModuleGird != null) {
            mModuleGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Opens the tapped module in the host activity, retitles the bar with the module
                // name and shows the back button that this screen hides.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((FragmentContainerActivity) getActivity()).replaceFr(moduleBeens.get(position));
                    ((FragmentContainerActivity) getActivity()).setTitleAndColor(moduleBeens.get(position).getName(), EfunResourceUtil.findColorIdByName(getActivity(), "epd_green_3bb273"));
                    ((FragmentContainerActivity) getActivity()).getIvBack().setVisibility(View.VISIBLE);
                    ((FragmentContainerActivity) getActivity()).setBackImage(EfunResourceUtil.findDrawableIdByName(getActivity(), "epd_commu_btn_back"));
                }
            });
        }

        //注册监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the dot whose index equals the new page and deselects every other dot.
                for (int i = 0; i < llViewPagerPoint.getChildCount(); i++) {
                    if (i == position) {
                        llViewPagerPoint.getChildAt(position).setSelected(true);
                    } else {
                        llViewPagerPoint.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }


    /**
     * 初始化ViewPager 指示器
     */
    public void initViewPagerPoint() {
        // Old dots are removed so there is exactly one inflated dot per current image. The first
        // dot is then selected, which needs at least one image; after a successful response there
        // is always at least one.
        llViewPagerPoint.removeAllViews();
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView view = (ImageView) LayoutInflater.from(getActivity()).inflate(EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_commu_contain_point"), llViewPagerPoint, false);
            llViewPagerPoint.addView(view);
        }
        //选中第一个指示器
        llViewPagerPoint.getChildAt(0).setSelected(true);
    }
}
