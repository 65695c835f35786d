/*
 * Swaps fragments into the view named "contain_commu". The fragment is either given directly or
 * built by reflection from a BaseModuleInfo's class name. Every swap is added to the back stack,
 * so Back returns to the previous fragment. The module id travels in the fragment's arguments
 * under FRAGMENT_ARG_MODULE_ID.
 */
package epd.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.Common.base.bean.BaseModuleInfo;

public class BaseFragmentActivity extends FragmentActivity {

    public static final String FRAGMENT_ARG_URL = "Url";//网络路径
    public static final String FRAGMENT_ARG_MODULE_ID = "moduleId";

    /**
     * Existing arguments are reused so that an earlier FRAGMENT_ARG_URL entry survives next to the
     * module id.
     */
    public void replaceFr(Fragment fragment, String moduleId) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(FRAGMENT_ARG_MODULE_ID, moduleId);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(EfunResourceUtil.findViewIdByName(this, "contain_commu"), fragment).addToBackStack(null).commit();
    }

    public void replaceFr(BaseModuleInfo baseModuleInfo) {
        // A null info, or an empty class name, leaves the current fragment in place.
        if (baseModuleInfo != null) {
            String url = baseModuleInfo.getUrl();
            String moduleId = baseModuleInfo.getModuleId();
            BaseFragment fragment;
            Bundle bundle = new Bundle();
            String className = baseModuleInfo.getModuleClass();
            if (TextUtils.isEmpty(className)) {
                EfunLogUtil.logE("BaseFragmentActivity->replaceFr:moduleClass为空，请检查代码！！");
            } else {
                try {
                    // The named class needs a public no-argument constructor and must extend
                    // BaseFragment. Otherwise the exception is caught and logged, and no swap
                    // happens.
                    Class mClass = Class.forName(className);
                    fragment = (BaseFragment) mClass.newInstance();
                    // Arguments are attached only for a non-empty url. Without them,
                    // replaceFr(fragment, moduleId) creates a fresh bundle for the module id.
                    if (EfunStringUtil.isNotEmpty(url)) {
                        bundle.putString(FRAGMENT_ARG_URL, url);
                        fragment.setArguments(bundle);
                    }
                    replaceFr(fragment, moduleId);
                } catch (Exception e) {
                    EfunLogUtil.logE("BaseFragmentActivity replaceFr参数有误", e);
                }
            }
        }
    }

}
