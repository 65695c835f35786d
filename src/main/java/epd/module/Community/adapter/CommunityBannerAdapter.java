/*
 * Shows a pager of banner images and makes each one open a web page inside the hosting activity.
 * The caller supplies the ImageViews and the banner beans as two lists matched by index. Each
 * page's view is added to the pager when it is instantiated. If the banner data lines up with the
 * views and the page has a URL, the page loads a picture chosen by screen orientation. Tapping it
 * then swaps in a CommonWebFr and shows the host's back button.
 */
package epd.module.Community.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.Common.view.CommonWebFr;
import epd.module.Community.summary.bean.CommuBannerBean;
import epd.module.FragmentContainerActivity;
import epd.utils.ScreenHelper;
import epd.utils.image.ImageManager;

import java.util.ArrayList;

public class CommunityBannerAdapter extends PagerAdapter {
    private Activity mContext;
    private ArrayList<ImageView>  imageViews;
    private ArrayList<CommuBannerBean.ResultBean> resultBeens;
    private ScreenHelper screenHelper;
    /**
     * Both lists are kept by reference, so the caller's later changes to them show up in the
     * pager.
     */
    public CommunityBannerAdapter(Activity context, ArrayList<ImageView>  imageViews, ArrayList<CommuBannerBean.ResultBean> resultBeens) {
        this.mContext = context;
        this.imageViews = imageViews;
        this.resultBeens=resultBeens;
        this.screenHelper=new ScreenHelper(mContext);
    }


    @Override
    public int getCount() {
        // The page count comes only from imageViews, so a shorter resultBeens list does not reduce
        // the number of pages.
        return this.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity match is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(imageViews.get(position));
        // Banner data is applied only when both lists are the same size, so position is valid in
        // both. Otherwise the view is shown with no picture and no click handler.
        if (resultBeens.size() == imageViews.size()) {

            if (EfunStringUtil.isNotEmpty(resultBeens.get(position).getUrl())) {
                screenHelper=new ScreenHelper(mContext);
                // Orientation is read each time a page is instantiated. Portrait uses bigpic and
                // landscape uses smallpic.
                if (screenHelper.isPortrait()){
                    ImageManager.displayImage(resultBeens.get(position).getBigpic(), imageViews.get(position));
                }else{
                    ImageManager.displayImage(resultBeens.get(position).getSmallpic(), imageViews.get(position));
                }
                imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonWebFr commonWebFr=new CommonWebFr();
                        Bundle bundle=new Bundle();
                        bundle.putString("Url",resultBeens.get(position).getUrl());
                        commonWebFr.setArguments(bundle);
                        ((FragmentContainerActivity) mContext).replaceFr(commonWebFr, "");
                        ((FragmentContainerActivity) mContext).getIvBack().setVisibility(View.VISIBLE);
                        ((FragmentContainerActivity) mContext).setBackImage(EfunResourceUtil.findDrawableIdByName(mContext,"epd_commu_btn_back"));
                    }
                });
            }
        }

        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object
            object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(imageViews.get(position));
    }

}
