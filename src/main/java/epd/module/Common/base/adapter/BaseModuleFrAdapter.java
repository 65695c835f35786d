/*
 * Feeds a pager with one fragment per module entry. Each page is built by reflection from the
 * class name stored in its entry and is given that entry's id and URL. Page titles and the page
 * count come from the same list, and getFragmentPosition maps a class name back to its page index.
 */
package epd.module.Common.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import epd.base.BaseFragment;
import epd.module.Common.base.bean.BaseModuleInfo;

import java.util.ArrayList;

public class BaseModuleFrAdapter extends FragmentPagerAdapter{
    /**
     * Shared with the caller as passed in, so getCount and getItem follow later changes to that
     * list.
     */
    ArrayList<BaseModuleInfo> moduleInfos;

    private BaseModuleFrAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseModuleFrAdapter(FragmentManager fm, ArrayList<BaseModuleInfo> moduleInfos) {
        super(fm);
        this.moduleInfos = moduleInfos;
    }



    @Override
    public Fragment getItem(int position) {
        try {
            // The class name must name a BaseFragment subclass with an accessible no-argument
            // constructor; each call creates a new instance for the position.
            Class cls = Class.forName(moduleInfos.get(position).getModuleClass());
            BaseFragment baseFragment = (BaseFragment) cls.newInstance();
            baseFragment.setTypeId(moduleInfos.get(position).getModuleId());
            baseFragment.setRequestUrl(moduleInfos.get(position).getUrl());
            return baseFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when one of the three caught reflection exceptions is thrown, in which case the
        // pager receives null for this position.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return moduleInfos.get(position).getName();
    }

    @Override
    public int getCount() {
        return moduleInfos.size();
    }

    /**
     * Linear search by class name that returns the first matching index. It returns 0 both when
     * nothing matches and when the list is null, so a miss selects the first page.
     */
    public int getFragmentPosition(String moduleClass) {
        if(moduleInfos != null) {
            for (int i = 0; i < moduleInfos.size(); i++) {
                if (moduleInfos.get(i).getModuleClass().equals(moduleClass)) {
                    return i;
                }
            }
        }
        return 0;
    }

}
