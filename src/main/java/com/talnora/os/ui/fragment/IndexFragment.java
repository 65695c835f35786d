/*
 * Hosts a two-tab login screen whose content frame shows either PhoneLoginFragment or
 * OtherLoginFragment as a child fragment. The two tab buttons from IndexView drive onClick. It
 * updates their selected state and records the choice in isOtherLogin. It then calls
 * addFragmentToIndex, unless isCurrentFragment reports that the tagged child is already visible.
 * addFragmentToIndex reuses an existing child found under the same tag rather than the fresh
 * instance it was given.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talnora.os.ui.view.IndexView;

/**
 * 主页面
 */
 public class IndexFragment extends BaseFragment {
    private IndexView mIndexView;
    /**
     * Records that the other-login tab was last chosen. It lives on the fragment object, so it
     * survives a rebuilt view, and initViews then restores the tab highlight instead of re-adding
     * the phone page.
     */
    private boolean isOtherLogin;

    @Override
    protected View getContentView() {
        return new IndexView(mContext);
    }

    @Override
    protected void initViews() {
        // The cast requires mView to be the IndexView built in getContentView.
        mIndexView= (IndexView) mView;
        if (!isOtherLogin) {
            addFragmentToIndex(new PhoneLoginFragment(), "phone_login");
         }else{
            mIndexView.getPhoneLogin().setSelected(false);
            mIndexView.getOtherLogin().setSelected(true);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        mIndexView.getPhoneLogin().setOnClickListener(this);
        mIndexView.getOtherLogin().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIndexView.getPhoneLogin()) {
            isOtherLogin = false;
            mIndexView.getPhoneLogin().setSelected(true);
            mIndexView.getOtherLogin().setSelected(false);
            if(!isCurrentFragment("phone_login")){
                addFragmentToIndex(new PhoneLoginFragment(), "phone_login");
            }
        } else if (v == mIndexView.getOtherLogin()) {
            isOtherLogin = true;
            mIndexView.getPhoneLogin().setSelected(false);
            mIndexView.getOtherLogin().setSelected(true);
            if(!isCurrentFragment("other_login")){
                addFragmentToIndex(new OtherLoginFragment(), "other_login");
            }

        }
    }

    /**
     * Looking up the tag first means repeated tab switches reuse one child instance per tag; the
     * fragment passed in is used only when none exists. Each switch is pushed on the back stack
     * under its tag.
     */
    public void addFragmentToIndex(Fragment fragment, String tag) {
        Fragment toFragment = getChildFragmentManager().findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(tag);
        if (toFragment == null) {
            fragmentTransaction.replace(mIndexView.getContentFrameLayout().getId(), fragment, tag);
        } else {
            fragmentTransaction.replace(mIndexView.getContentFrameLayout().getId(), toFragment, tag);
        }
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws once
        // the host's state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public boolean isCurrentFragment(String tag) {
        // Gives false when no child has this tag. A tagged child that exists but is not visible
        // also gives false, so the caller shows it again.
        return getChildFragmentManager().findFragmentByTag(tag) != null ? getChildFragmentManager().findFragmentByTag(tag).isVisible() : false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
