/*
 * Lists purchasable items. For each SKU string passed to the constructor, init adds a selectable
 * button to a vertical list inside a scroll area. A click reports that SKU to the
 * OnSkuItemClickListener registered through setOnSkuItemClickListener. The listener is read at
 * click time, so it can be set after construction.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnora.os.constant.Constant.ViewSize;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

import java.util.HashMap;
import java.util.List;

/**
 * 商品View
 *
 */
public class BillingView extends BaseFrameLayout {
    private List<String> skus;
    private OnSkuItemClickListener mOnSkuItemClickListener;

    private HashMap<Integer, TextView> viewMaps;

    /**
     * skus must be non-null, because its size is read to size viewMaps before init builds the
     * buttons. An empty list gives an empty scroll area.
     */
    public BillingView(Context context, List<String> skus) {
        super(context);
        this.skus = skus;

        viewMaps = new HashMap<Integer, TextView>(this.skus.size());

        init();

    }

    private void init() {

        int buttonHeight = 0;
        // Landscape rows are 80% of the portrait height, so 100 becomes 80. marginSize is also
        // halved on this instance, which shrinks every margin set after this point.
        if(isPortrait) {
            buttonHeight = (int) (mHeight * ViewSize.INPUT_ITEM_HEIGHT[index]);
        }else{
            buttonHeight = (int) (mHeight * ViewSize.INPUT_ITEM_HEIGHT[index] * 0.8);
            marginSize = marginSize / 2;
        }

        // This one LayoutParams object is reused for every item, so all rows get the same height
        // and margins.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        params.setMargins(marginSize, marginSize, marginSize, 0);

        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params2.bottomMargin = marginSize ;

        mContainerLayout.addView(scrollView,params2);
        scrollView.addView(linearLayout,layoutParams);

        for (int i = 0; i < skus.size(); i++) {
            final String sku = skus.get(i);
            BaseButtonView btn = new BaseButtonView(mContext);
            // The button's content name is the SKU itself. Its background drawable is looked up by
            // the name efun_ + sku + _selecter; e.g. sku gold gives efun_gold_selecter.
            btn.setBtnType(3);
            btn.setContentName(sku);

            btn.setBackgroundResource(createDrawable("efun_" + sku + "_selecter"));
            btn.invalidateView();
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnSkuItemClickListener != null) {
                        mOnSkuItemClickListener.onItemClick(sku);
                    }
                }
            });
            linearLayout.addView(btn, params);
        }
    }

    @Override
    public BaseTitleView getTitleView() {
        return new BaseTitleView(mContext) {

            int width = 0;
            int height = 0;

            @Override
            public String titleName() {
                return "efun_logo";
            }

            @Override
            public int[] getTitleSize() {
                height = (int) (mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                width = (int) (height * ViewSize.TITLE_LOGIN_WIDTH[index]);
                return new int[]{width, height};
            }

            @Override
            public int[] getBackSize() {
                width = (int) (mHeight * ViewSize.TITLE_BACK_HEIGHT[index]);
                height = width;
                return new int[]{width, height};
            }

            @Override
            public int[] getSetSize() {
                width = (int) (mHeight * ViewSize.TITLE_SET_HEIGHT[index]);
                height = width;
                return new int[]{width, height};
            }

            @Override
            public boolean hasSetButton() {
                return true;
            }
        };
    }

    public void setOnSkuItemClickListener(OnSkuItemClickListener i) {
        mOnSkuItemClickListener = i;
    }

    /**
     * The parameter shadows the inherited index field. The method returns the TextView stored
     * under that key in viewMaps, or null when there is none.
     */
    public TextView getItemTextView(int index) {
        return viewMaps.get(Integer.valueOf(index));
    }

    @Override
    protected boolean getLayoutContent() {
        return true;
    }

    @Override
    protected boolean getBackBtn() {
        return true;
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    public boolean isKeepTabTitleWidth() {
        return true;
    }

    public interface OnSkuItemClickListener {
        public void onItemClick(String productId);
    }
}
