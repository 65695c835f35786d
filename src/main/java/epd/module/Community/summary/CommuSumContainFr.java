/*
 * Hosts four tabbed child pages (event, guide, notice and news) in a custom ViewPager linked to a
 * SlidingTabLayout. When the base class calls onActivityCreated, initView first finds the views,
 * sets the host's back image and turns paging off. initData then builds the tab list and the
 * adapter and attaches both. The order matters because initData uses the pager and tab layout
 * fields that initView assigns.
 */
package epd.module.Community.summary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.flyco.tablayout.SlidingTabLayout;

import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleFrAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Community.summary.activity.CommuSumActivityFr;
import epd.module.Community.summary.news.CommuSumNewsFr;
import epd.module.Community.summary.notice.CommuSumNoticeFr;
import epd.module.Community.summary.strategy.CommuSumStrategyFr;
import epd.module.FragmentContainerActivity;
import epd.widget.CustomViewPager;

import java.util.ArrayList;

public class CommuSumContainFr extends BaseContainFragment {
    private FragmentContainerActivity mActivity;
    BaseModuleFrAdapter fragmentPagerAdapter;
    SlidingTabLayout mTabLayout;
    CustomViewPager mViewPager;
    /**
     * The list is reused across calls to initData, which clears it first so the tabs are never
     * added twice.
     */
    ArrayList<BaseModuleInfo>moduleBeens=new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fr_commu_sum_contain");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        // If these two calls were swapped, initData would reach mViewPager and mTabLayout while
        // they are still null.
        initView(view);
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState){
        moduleBeens.clear();
       // Each BaseModuleInfo pairs a tab title, looked up by resource name, with the class name of
       // the child fragment and an id string. The order of the add calls sets the tab order.
       BaseModuleInfo info=new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(),"epd_community_news_event"), CommuSumActivityFr.class.getName(), "__kNewsEventIdStr__");
        moduleBeens.add(info);
        BaseModuleInfo info1=new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(),"epd_community_news_guide"), CommuSumStrategyFr.class.getName(), "__kNewsGuideIdStr__");
        moduleBeens.add(info1);
        BaseModuleInfo info2=new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(),"epd_community_news_notice"), CommuSumNoticeFr.class.getName(), "__kNewsNoticeIdStr__");
        moduleBeens.add(info2);
        BaseModuleInfo info3=new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(),"epd_community_news_news"), CommuSumNewsFr.class.getName(), "__kNewsNewsIdStr__");
        moduleBeens.add(info3);
        // Using the child fragment manager keeps the tab pages nested under this fragment rather
        // than under the activity.
        fragmentPagerAdapter=new BaseModuleFrAdapter(getChildFragmentManager(),moduleBeens);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // The tab layout builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        mTabLayout.setViewPager(mViewPager);
    }
    private void initView(View view){
        // The cast requires the host activity to be a FragmentContainerActivity, otherwise it
        // throws.
        mActivity = (FragmentContainerActivity) getActivity();
        mActivity.setBackImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_commu_btn_back"));
        mTabLayout= (SlidingTabLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity,"tab_commu_summary"));
        mViewPager = (CustomViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "mViewPager"));
        // Swiping between pages is switched off on this custom pager.
        mViewPager.setPagingEnabled(false);
    }
    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
