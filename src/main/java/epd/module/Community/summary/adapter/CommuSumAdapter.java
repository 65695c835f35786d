/*
 * Binds a list of community news entries to a RecyclerView and adds one footer row after the
 * entries whenever the list is not empty. getItemCount and getItemViewType work together:
 * positions below the list size are entry rows, and the position equal to the size is the footer.
 * An entry row shows the title, a formatted creation time and a Glide-loaded thumbnail. Its title
 * colour and status icon follow the entry's hot value, and a tap opens its URL in a CommonWebFr.
 * The footer shows either a loading animation or an end-of-list line, depending on the status set
 * through setFooterStatus.
 */
package epd.module.Community.summary.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import android.support.v7.widget.RecyclerView;
import epd.module.Common.view.CommonWebFr;
import epd.module.Community.summary.bean.CommuSumActvityBean;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;

import java.util.ArrayList;

public class CommuSumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object is stored, not copied, so entries the caller adds or clears appear
     * here after the next notify call.
     */
    private ArrayList<CommuSumActvityBean.ResultBean> resultBeens;
    private LayoutInflater mInflater;
    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * LOADING and NO_DATA are the public footer states passed to setFooterStatus; the footer
     * starts in LOADING.
     */
    public static final int LOADING = 0;
    public static final int NO_DATA = 1;
    private int currentStatus = LOADING;
    /**
     * Row view types: TYPE_FOOTER is returned only for the position just past the last entry.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;

    public CommuSumAdapter(Context context, ArrayList<CommuSumActvityBean.ResultBean> result,
                           RecyclerView recyclerView) {
        this.mContext = context;
        this.resultBeens = result;
        this.mRecyclerView = recyclerView;
        // The inflater is created only when a context is given; without it onCreateViewHolder
        // returns null for every view type.
        if (mContext != null) {
            this.mInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater != null) {
            switch (viewType) {
                case TYPE_NORMAL:
                    // Layout and view ids are looked up by resource name at runtime through
                    // EfunResourceUtil instead of generated R constants.
                    return new NormalViewHolder(mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext,
                            "epd_fr_commu_sum_act_item"), parent, false));
                case TYPE_FOOTER:
                    View view = mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext
                            , "epd_recyclerview_footer"), parent, false);
                    return new FooterViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder myHolder = (NormalViewHolder) holder;
            //赋值
            myHolder.txtTitle.setText(resultBeens.get(position).getTitle());
            // A crtime of 0 means no time is available, so the row shows empty text; any other
            // value is turned into a string and formatted by CommonUtil.dataOne.
            String now = resultBeens.get(position).getCrtime() + "";
            if (resultBeens.get(position).getCrtime() != 0) {
                now = CommonUtil.dataOne(now);
                myHolder.txtData.setText(now);
            } else {
                myHolder.txtData.setText("");
            }
            //异步加载图片
            int imageId = CommonUtil.getEfunOrQfunDrawableId(mContext, "video_image_loading");
            Glide.with(mContext).load(resultBeens.get(position).getSmallpic())
                    .error(imageId).placeholder(imageId)
                    .into(myHolder.imgIcon);
            //根据hot字段设置标题颜色和状态图标：0普通，1热点，2精华，3置顶
            switch (resultBeens.get(position).getHot()) {
                //普通
                case 0:
                    myHolder.txtTitle.setTextColor(mContext.getResources().
                            getColor(EfunResourceUtil.findColorIdByName(
                                    mContext, "epd_gray_595959")));
                    //隐藏图片
                    myHolder.imgStatus.setVisibility(View.GONE);
                    myHolder.imgStatus.setImageResource(EfunResourceUtil.findDrawableIdByName(
                            mContext, "epd_icon_commu_sum_hot"));
                    break;
                //热点
                case 1:
                    myHolder.txtTitle.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(
                            mContext, "epd_red_F00056")));
                    //显示图片
                    myHolder.imgStatus.setVisibility(View.VISIBLE);
                    myHolder.imgStatus.setImageResource(EfunResourceUtil.findDrawableIdByName(
                            mContext, "epd_icon_commu_sum_hot"));
                    break;
                //精华
                case 2:
                    myHolder.txtTitle.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(
                            mContext, "epd_green_3bb273")));
                    //显示图片
                    myHolder.imgStatus.setVisibility(View.VISIBLE);
                    myHolder.imgStatus.setImageResource(EfunResourceUtil.findDrawableIdByName(
                            mContext, "epd_icon_commu_sum_elite"));
                    break;
                //置顶
                case 3:
                    myHolder.txtTitle.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(
                            mContext, "epd_orange_ff9513")));
                    //显示图片
                    myHolder.imgStatus.setVisibility(View.VISIBLE);
                    myHolder.imgStatus.setImageResource(EfunResourceUtil.findDrawableIdByName(
                            mContext, "epd_icon_commu_sum_top"));
                    break;
            }
            //点击事件，跳转网页
            //如果链接网址不为空
            if (EfunStringUtil.isNotEmpty(resultBeens.get(position).getIphoneUrl())) {
                myHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebFr webFr = new CommonWebFr();
                        Bundle bundle = new Bundle();
                        // The URL is passed to CommonWebFr under the key "Url", and the fragment
                        // is swapped in through the host, so mContext must be a
                        // FragmentContainerActivity for the cast to succeed.
                        bundle.putString("Url", resultBeens.get(position).getIphoneUrl());
                        webFr.setArguments(bundle);
                        ((FragmentContainerActivity) mContext).replaceFr(webFr, "");
                    }
                });
            } else {
                myHolder.root.setOnClickListener(null);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            switch (currentStatus) {
                case LOADING:
                    footerHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footerHolder.tvStatus.setText(EfunResourceUtil.findStringByName(
                            mContext, "epd_recyclerview_footer_loading"));
                    break;
                case NO_DATA:
                    // The end-of-list text appears only when the entries fill the list. The first
                    // attached child's height times the entry count (getItemCount() - 1) is
                    // compared with the RecyclerView height. For example, 5 rows of 100px give
                    // 500, which is less than a height of 800, so the text is hidden. If no child
                    // is attached yet, the text's visibility is left unchanged.
                    View viewItem = mRecyclerView.getChildAt(0);
                    if (viewItem != null) {
                        int viewItemHeight = viewItem.getHeight();
                        if (viewItemHeight * (getItemCount() - 1) >= mRecyclerView.getHeight()) {
                            EfunLogUtil.logI("子项数量：" + (getItemCount() - 1));
                            footerHolder.tvStatus.setVisibility(View.VISIBLE);
                        } else {
                            EfunLogUtil.logI("数据不占满全屏，不显示我是有底线的文案");
                            footerHolder.tvStatus.setVisibility(View.GONE);
                        }
                    }
                    // Whatever the height check decided, the spinner is hidden and the footer gets
                    // the end-of-list text and background colour.
                    footerHolder.mProgressBar.setVisibility(View.GONE);
                    footerHolder.tvStatus.setText(EfunResourceUtil.findStringByName(
                            mContext, "epd_footer_line"));
                    footerHolder.llFooter.setBackgroundColor(mContext.getResources().getColor(
                            EfunResourceUtil.findColorIdByName(mContext, "epd_bg")));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and no footer; 3 entries give 4 rows, with the footer at
        // position 3.
        return resultBeens.size() == 0 ? 0 : resultBeens.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == resultBeens.size() ? TYPE_FOOTER : TYPE_NORMAL;
    }

    /**
     * Inner, non-static holder so it can use the adapter's mContext to resolve view ids by name.
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        ImageView imgStatus;
        TextView txtTitle;
        TextView txtData;
        LinearLayout root;

        public NormalViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(
                    mContext, "ly_root_recyle"));
            txtTitle = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(
                    mContext, "txt_title"));
            txtData = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(
                    mContext, "txt_data"));
            imgIcon = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "img_sum_act_item"));
            imgStatus = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(
                    mContext, "img_status"));
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView mProgressBar;
        TextView tvStatus;
        LinearLayout llFooter;

        private FooterViewHolder(View itemView) {
            super(itemView);
            llFooter = (LinearLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "ll_recycler_view_foot"));
            mProgressBar = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "iv_footer_loading"));
            tvStatus = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_recycler_view"));
            //加载动画
            Glide.with(mContext).load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(mContext, "loading")))
                    .asGif().into(mProgressBar);
        }
    }

    /**
     * Storing the status and then calling notifyDataSetChanged rebinds every row, including the
     * footer, so the new state shows right away.
     */
    public void setFooterStatus(int currentStatus) {
        this.currentStatus = currentStatus;
        this.notifyDataSetChanged();
    }
}
