/*
 * Builds a tab strip and pager of web pages from the shared config held by PlatformContext. It
 * walks the config's epdresquet entries down to entry "1", then its sub entry "1-4", and turns
 * each open item there into a LazyLoadWebFr page carrying that item's name, id and url.
 * onActivityCreated must run initView before initData, because initData hands the adapter to the
 * pager and tab views that initView looks up.
 */
package epd.module.Person.record;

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
import epd.module.Common.view.LazyLoadWebFr;
import epd.module.FragmentContainerActivity;
import epd.widget.CustomViewPager;

import java.util.ArrayList;

public class PersonRecordContainFr extends BaseContainFragment {

    private SlidingTabLayout stl;
    private CustomViewPager mViewPager;
    BaseModuleFrAdapter fragmentPagerAdapter;
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_record_contain");
    }

    @Override
    protected void onActivityCreated(@Nullable View view, Bundle savedInstanceState) {
        // The order matters: initData calls setAdapter on mViewPager and setViewPager on stl, both
        // of which are still null until initView has found them.
        initView(view);
        initData(savedInstanceState);
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    private void initView(View v) {
        ((FragmentContainerActivity) getActivity()).showTitleView();
        stl = v.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "stl_person_record"));
        mViewPager = v.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "vp_person_record"));
        mViewPager.setPagingEnabled(false);
    }

    private void initData(Bundle saveinstance) {
        // Emptied first so that a second call rebuilds the tabs instead of adding a duplicate set
        // after the old ones.
        moduleBeens.clear();
        for (ConfigInfo.EpdresquetBean epdresquetBean : PlatformContext
                .getConfigInfo()
                .getEpdresquet()) {
            if (epdresquetBean != null) {
                // Only the path "1" then "1-4" yields tabs; any other id falls through both
                // switches and adds nothing. For example, an entry "2" with an open item is
                // ignored.
                switch (epdresquetBean.getId()) {
                    case "1":
                        for (ConfigInfo.EpdresquetBean.SubListBeanX subListBeanX : epdresquetBean.getSubList()) {
                            switch (subListBeanX.getId()) {
                                case "1-4":
                                    for (ConfigInfo.EpdresquetBean.SubListBeanX.SubListBean subListBeen : subListBeanX.getSubList()) {
                                        // Closed items are left out, so the tab count equals the
                                        // number of open items under "1-4"; if none are open the
                                        // adapter gets an empty list.
                                        if (subListBeen.isIsOpen()) {
                                            BaseModuleInfo baseModuleInfo = new BaseModuleInfo(subListBeen.getName(), LazyLoadWebFr.class.getName(), subListBeen.getId());
                                            baseModuleInfo.setUrl(subListBeen.getUrl());
                                            moduleBeens.add(baseModuleInfo);
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }
        // Pages appear in the order the config lists them, since moduleBeens keeps insertion
        // order.
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens);
        mViewPager.setAdapter(fragmentPagerAdapter);
        stl.setViewPager(mViewPager);

    }
}
