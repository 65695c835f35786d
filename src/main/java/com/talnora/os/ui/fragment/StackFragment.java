/*
 * Hosts the child fragment stack for the SDK screens. onCreate picks the first screen from the
 * platform login type in Controls, or else from the server's phone-login switch and a string
 * resource. It adds that screen to the child back stack under the tag "INDEX". onCreateView
 * returns the ChildContent built in onCreate, so onCreate must run first. goBack pops either the
 * top entry or everything above a named entry, and keeps mStackLevel at 1 or above.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.ui.view.ChildContent;

import java.util.List;

/**
 * 管控Fragment的跳转
 * 
 */
public class StackFragment extends Fragment {

    /**
     * goBack decrements this only while it is above 1, so it never drops below its starting value.
     */
    int mStackLevel = 1;
    ChildContent child_fragment;
    String from = "";
    String tag="";
    private Fragment fragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
        // getString returns null when the key is missing, so from is normalized to "".
        from = from == null ? "" : from;
        int loginType = Controls.instance().getPlatformLoginType();
        // Codes 10001 to 10003 open a specific screen once and reset the type to 0, so later
        // creations fall back to the default index choice.
        if (loginType == 10001) {
            fragment = new BindOrLogoutFragment();
            Controls.instance().setPlatformLoginType(0);
        } else if (loginType == 10002) {
            fragment = new AccountManagerFragment();
            Controls.instance().setPlatformLoginType(0);
        } else if (loginType == 10003) {
            // Code 10003 also sets the back-page flag before opening the bind screen.
            Controls.instance().setBackPageContainerActivtiy(true);
            fragment = new BindAccountFragment();
            Controls.instance().setPlatformLoginType(0);
        } else if (loginType == 10005) {
        	// With code 10005 no first screen is added, and the container stays empty.
        	fragment=null;
        } else {
            // A value of 0 defers to the "efun_show_phone_login" resource, where "Y" in any case
            // selects IndexFragment; 1 forces IndexFragment, and 2 or any other value selects
            // EfunIndexFragment.
            switch (Controls.instance().isShowPhoneLoginFromServer()) {
            case 0:
                if (EfunResourceUtil.findStringByName(getContext(), "efun_show_phone_login").trim()
                        .equalsIgnoreCase("Y")) {
                    fragment = new IndexFragment();
                } else {
                    fragment = new EfunIndexFragment();
                }
                break;
            case 1:
                fragment = new IndexFragment();
                break;
            case 2:
                fragment = new EfunIndexFragment();
                break;
            default:
                fragment = new EfunIndexFragment();
                break;
            }
        }

        FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction();
        child_fragment = new ChildContent(getActivity(), 789457);
        if (fragment != null) {
            // The first screen itself goes on the back stack as "INDEX", so goBack("INDEX")
            // returns to it while keeping it.
            fragTransaction.addToBackStack("INDEX");
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state.
            fragTransaction.add(child_fragment.getLayoutId(), fragment, "INDEX").commitAllowingStateLoss();
        }

    }
    
    public ChildContent getChildFragment(){
    	return child_fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return child_fragment;
    }

    public void goBack() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // popBackStack is asynchronous; the pop runs later on the main thread.
        childFragmentManager.popBackStack();
        if (mStackLevel > 1) {
            mStackLevel--;
        }
    }

    public void goBack(String tag) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            EfunLogUtil.logI("fragments.size()=" + fragments.size());
        }

        EfunLogUtil.logI("*************" + " 返回" + tag + " 当前有："
                + getChildFragmentManager().getBackStackEntryCount());
        FragmentManager childFragmentManager = getChildFragmentManager();
		// Flag 0 pops the entries above the tagged one and keeps it; if the tag is not on the
		// stack, nothing is popped, but mStackLevel is still decremented.
		childFragmentManager.popBackStack(tag, 0);
		if (mStackLevel > 1) {
			mStackLevel--;
		}
    }

}
