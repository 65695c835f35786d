/*
 * Builds the account security screen as a tab strip over a non-swiping pager, with a page list
 * that depends on the login type. Phone verification and personal info pages are always added. The
 * email page is added only when the login type is "efun", and the account page only when it is
 * not. Either way there are three tabs. As in the record screen, initView must run before initData
 * so the pager and tab views exist when the adapter is attached.
 */
package epd.module.Person.security;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.flyco.tablayout.SlidingTabLayout;

import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleFrAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.FragmentContainerActivity;
import epd.module.Person.security.account.view.PersonSafeAccountFr;
import epd.module.Person.security.info.view.PersonSafeInfoFr;
import epd.module.Person.security.mail.view.PersonSafeMailFr;
import epd.module.Person.security.phone.view.PersonSafePhoneFr;
import epd.widget.CustomViewPager;

import java.util.ArrayList;

public class PersonSafeContainFr extends BaseContainFragment {

    private SlidingTabLayout stl;
    private CustomViewPager mViewPager;
    BaseModuleFrAdapter fragmentPagerAdapter;
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_safe_contain");
    }

    @Override
    protected void onActivityCreated(@Nullable View view, Bundle savedInstanceState) {
        initView(view);
        initData(savedInstanceState);
    }

    private void initData(Bundle saveinstance) {
        PlatformContext.getMember();
        moduleBeens.clear();
        // The phone page is always the first tab; its title comes from a string resource looked up
        // by name, and its id is a fixed string.
        BaseModuleInfo baseModuleInfo = new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(), "epd_person_account_phone_verification"), PersonSafePhoneFr
                .class
                .getName(), "__kPhoneVerifyIdStr__");
        moduleBeens.add(baseModuleInfo);
        // With login type "efun" the tab order becomes phone, email, info.
        if (PlatformContext.getLoginType().equals("efun")) {
            BaseModuleInfo baseModuleInfo1 = new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(), "epd_person_account_email_verification"), PersonSafeMailFr
                    .class
                    .getName(), "__kEmailVerifyIdStr__");
            moduleBeens.add(baseModuleInfo1);
        }
        BaseModuleInfo baseModuleInfo1 = new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(), "epd_person_account_info_verification"), PersonSafeInfoFr
                .class
                .getName(), "__kPersonalInfoIdStr__");
        moduleBeens.add(baseModuleInfo1);
        // This is the exact opposite of the earlier check, so any other login type gets phone,
        // info, account, and no login type gets both the email and account pages.
        if (!PlatformContext.getLoginType().equals("efun")) {
            BaseModuleInfo account1 = new BaseModuleInfo(EfunResourceUtil.findStringByName(getActivity(), "epd_person_safe_account"), PersonSafeAccountFr.class.getName(),
                    "__kMemberIdStr__");
            moduleBeens.add(account1);
        }
        // The adapter takes moduleBeens in insertion order, which fixes the tab order described
        // above.
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens);
        mViewPager.setAdapter(fragmentPagerAdapter);
        stl.setViewPager(mViewPager);
    }

    private void initView(View view) {
        ((FragmentContainerActivity) getActivity()).showTitleView();
        stl = view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "stl_person_safe"));
        mViewPager = view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "vp_person_safe"));
        mViewPager.setPagingEnabled(false);
    }

    /**
     * Left empty: this screen sets no click handlers of its own.
     */
    @Override
    protected void setOnClickEvent() {

    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only defers to the superclass. Nothing extra is saved, and initData ignores its Bundle,
        // so the tab list is rebuilt from the login type every time the screen is created.
        super.onSaveInstanceState(outState);
    }
}
