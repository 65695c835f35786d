/*
 * Builds the community video screen as a row of tabs. onCreate walks the platform config tree,
 * keeps each open entry under top-level id "2" and child id "2-1", and wraps each one as a
 * CommuVideoFr tab in an adapter. onActivityCreated later attaches that adapter to a non-swipeable
 * pager and links the pager to the sliding tab strip, so onCreate must have run first.
 */
package epd.module.Community.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.flyco.tablayout.SlidingTabLayout;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleFrAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Community.video.view.CommuVideoFr;
import epd.module.FragmentContainerActivity;
import epd.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:视频主页模块
 */
public class VideoContainFr extends BaseContainFragment {

    /**
     * Assigned only in onActivityCreated, so it is null until the content view exists.
     */
    SlidingTabLayout mTabLayout;
    CustomViewPager mViewPager;
    /**
     * One entry per tab, kept in config order.
     */
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();
    BaseModuleFrAdapter fragmentPagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FragmentContainerActivity)getActivity()).setBackImage(EfunResourceUtil.findDrawableIdByName(getActivity(),"epd_commu_btn_back"));

        // Clearing keeps a repeated onCreate on the same instance from duplicating tabs.
        moduleBeens.clear();
        List<ConfigInfo.EpdresquetBean> epresque = PlatformContext.getConfigInfo().getEpdresquet();
        for (int i = 0; i < epresque.size(); i++) {
            ConfigInfo.EpdresquetBean epdresquetBean = epresque.get(i);
            List<ConfigInfo.EpdresquetBean.SubListBeanX> subListBeanX = null;
            // Only top-level id "2" matches a case; every other entry is skipped.
            switch (epdresquetBean.getId()) {        //一级模块
                case "2":
                    subListBeanX = epdresquetBean.getSubList();
                    for (int j = 0; j < subListBeanX.size(); j++) {
                        ConfigInfo.EpdresquetBean.SubListBeanX subListBeanX1 = subListBeanX.get(j);
                        List<ConfigInfo.EpdresquetBean.SubListBeanX.SubListBean> subListBean = null;
                        switch (subListBeanX1.getId()) {
                            // Only the children of "2-1" become tabs.
                            case "2-1":
                                subListBean = subListBeanX1.getSubList();
                                for (int k = 0; k < subListBean.size(); k++) { //二级模块
                                    ConfigInfo.EpdresquetBean.SubListBeanX.SubListBean subListBean1 = subListBean.get(k);
                                    // Closed entries are dropped: three children with one closed
                                    // give two tabs.
                                    if (subListBean1.isIsOpen()) {

                                        // Every tab uses the same fragment class; only the passed
                                        // entry id tells the tabs apart.
                                        BaseModuleInfo moduleInfo = new BaseModuleInfo(subListBean1.getName(), CommuVideoFr.class.getName(), subListBean1.getId());
                                        moduleInfo.setId(subListBean1.getId());
                                        moduleBeens.add(moduleInfo);
                                    }
                                }
                                break;
                        }
                    }
                    break;
            }
        }

        // The child fragment manager nests the tab fragments under this fragment rather than the
        // activity.
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens);
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_commu_video");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void setOnClickEvent() {

    }

    @Override
    protected void onActivityCreated(@Nullable View content, Bundle savedInstanceState) {
        mTabLayout = (SlidingTabLayout) content.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "tab_commu_video"));
        mViewPager = (CustomViewPager) content.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "mViewPager"));

        // With swiping off, pages change only through the tab strip.
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Called after setAdapter because the tab strip reads its tabs from the pager's adapter.
        mTabLayout.setViewPager(mViewPager);
    }
}
