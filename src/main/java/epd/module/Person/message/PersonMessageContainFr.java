/*
 * Message container fragment that shows the message sub-modules as tabs over a pager. After the
 * views are bound, it walks the platform config to entry 1, then to its child 1-3, and turns each
 * open grandchild into a page. Entry 1-3-1 becomes a lazily loaded web page with the configured
 * URL, and 1-3-2 becomes the comment fragment. The pager adapter is built from that list with the
 * child fragment manager, and the tab strip is then bound to the pager.
 */
package epd.module.Person.message;

import android.os.Bundle;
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
import epd.module.Person.message.comment.view.PersonMessageCommentFr;
import epd.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class PersonMessageContainFr extends BaseContainFragment{

    private SlidingTabLayout stl;
    private CustomViewPager mViewPager;
    BaseModuleFrAdapter fragmentPagerAdapter ;
    /**
     * Rebuilt from config each time initData runs. It is cleared first so that a recreated view
     * does not double the pages.
     */
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fr_person_msg_contain");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because initData uses mViewPager and stl, which stay null until
        // initView assigns them.
        initView(view);
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {

        moduleBeens.clear();
        List<ConfigInfo.EpdresquetBean> mEpdresquetBeanList = PlatformContext.getConfigInfo().getEpdresquet();
        // Null entries are skipped, and entries with any id other than "1" add nothing.
        for (ConfigInfo.EpdresquetBean epdresquetBean :mEpdresquetBeanList ){
            if (epdresquetBean == null){
                continue;
            }
            switch (epdresquetBean.getId()){
                case "1":
                    List<ConfigInfo.EpdresquetBean.SubListBeanX> mSubListBeanXList = epdresquetBean.getSubList();
                    for(ConfigInfo.EpdresquetBean.SubListBeanX subListBeanX:mSubListBeanXList){
                        switch (subListBeanX.getId()){
                            case "1-3":
                                List<ConfigInfo.EpdresquetBean.SubListBeanX.SubListBean> subListBeen = subListBeanX.getSubList();
                                for (ConfigInfo.EpdresquetBean.SubListBeanX.SubListBean subListBean : subListBeen){
                                    // Only the open flag of the innermost entries is checked here.
                                    // The flags of entry 1 and of 1-3 are not read, so these pages
                                    // appear even when those parents are closed.
                                    if (!subListBean.isIsOpen()) continue;

                                    // Unknown grandchild ids add no page, and 1-3-2 gets no URL.
                                    switch (subListBean.getId()){
                                        case "1-3-1":
                                            BaseModuleInfo mPersonMsgCommentModuleBeen = new BaseModuleInfo(subListBean.getName(), LazyLoadWebFr.class.getName(),subListBean.getId());
                                            mPersonMsgCommentModuleBeen.setUrl(subListBean.getUrl());
                                            moduleBeens.add(mPersonMsgCommentModuleBeen);
                                            break;
                                        case "1-3-2":
                                            BaseModuleInfo mPersonMsgAboutModuleBeen = new BaseModuleInfo(subListBean.getName(), PersonMessageCommentFr.class.getName(),subListBean.getId());
                                            moduleBeens.add(mPersonMsgAboutModuleBeen);
                                            break;
                                    }
                                }
                            default:
                        }
                    }
                default:
            }
        }

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager() ,moduleBeens);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // The tabs are bound after the adapter is set, so the tab strip can read the pages it has
        // to show.
        stl.setViewPager(mViewPager);
    }

    private void initView(View view) {
        ((FragmentContainerActivity)getActivity()).showTitleView();
        stl = (SlidingTabLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"stl_person_msg"));
        mViewPager = (CustomViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"vp_person_msg"));
        mViewPager.setPagingEnabled(false);
    }


    /****************************************获取moduleID************************/

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing beyond the superclass state is saved, so initData rebuilds the pages from config
        // instead of restoring them.
        super.onSaveInstanceState(outState);

    }
}
