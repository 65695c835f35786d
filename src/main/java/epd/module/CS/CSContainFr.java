/*
 * Root page of the customer service module: it hides the container's back button and close image,
 * sets an orange title, and fills a pager that cannot be swiped with two child pages linked to a
 * SlidingTabLayout. Each page is described by a BaseModuleInfo of title, fragment class name and
 * module id, which BaseModuleFrAdapter turns into child fragments. The pager is also kept in a
 * static field so another page can switch tabs, and on destroy that field is cleared only if it
 * still holds this instance's pager.
 */
package epd.module.CS;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.talnora.core.tools.EfunResourceUtil;

import epd.event.util.PlatformEventUtil;
import epd.module.CS.response.view.CSResponseContainFr;
import epd.module.CS.staffservice.view.CSStaffServiceFr;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleFrAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.FragmentContainerActivity;
import epd.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 客服模块的根页面：两个标签页，人工客服（提交问题）和客服回复（我的问题）。
 */
public class CSContainFr extends BaseContainFragment {

    // 模块 id（页面事件上报用）
    private static final String MODULE_ID_STAFF_SERVICE = "3-1";
    /**
     * Each id is passed to its page through its BaseModuleInfo; changing it changes what that
     * page's events report.
     */
    private static final String MODULE_ID_RESPONSE = "3-2";

    /**
     * 当前显示的客服页的 ViewPager：提交问题成功后由人工客服页切到回复页
     */
    private static ViewPager sViewPager;

    private SlidingTabLayout stl;
    private CustomViewPager mViewPager;
    private BaseModuleFrAdapter fragmentPagerAdapter;
    private ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();

    /**
     * Returns null when no customer service page is alive, so callers must check before switching
     * tabs.
     */
    public static ViewPager getViewPager() {
        return sViewPager;
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_cs_contain");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
    }

    private void initView(View view) {
        // Cast without a check: this fragment only works inside FragmentContainerActivity and
        // throws ClassCastException elsewhere.
        FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        activity.getIvBack().setVisibility(View.GONE);
        activity.setCloseImage(0);
        activity.setTitleAndColor(EfunResourceUtil.findStringByName(activity, "epd_cs"),
                EfunResourceUtil.findColorIdByName(activity, "epd_orange_ff9513"));
        stl = (SlidingTabLayout) view.findViewById(EfunResourceUtil.findViewIdByName(activity, "stl_cs"));
        mViewPager = (CustomViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(activity, "vp_cs"));
        // 只能点标签切换，左右滑动留给列表的删除菜单
        mViewPager.setPagingEnabled(false);
        // Published once the pager is found; a newer instance of this page replaces it.
        sViewPager = mViewPager;
    }

    private void initData() {
        // 视图重建时会再调用，先清空，标签不重复
        moduleBeens.clear();
        moduleBeens.add(new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(), "epd_cs_staff_service"),
                CSStaffServiceFr.class.getName(), MODULE_ID_STAFF_SERVICE));
        moduleBeens.add(new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(), "epd_cs_response"),
                CSResponseContainFr.class.getName(), MODULE_ID_RESPONSE));
        // Uses the child fragment manager so the pages belong to this fragment and are removed
        // with it.
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Must follow setAdapter, because the tab layout builds its tabs from the pager's adapter.
        stl.setViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer page that already replaced the static pager keeps its reference.
        if (sViewPager == mViewPager) {
            sViewPager = null;
        }
    }

    @Override
    protected String getModuleId() {
        // This page's own module id comes from its fragment arguments, not from the two constants
        // above.
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
