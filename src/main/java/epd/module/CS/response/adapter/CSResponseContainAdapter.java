/*
 * Adapts the shared question list to a swipe-menu RecyclerView: positions 0 to size-1 are question
 * rows, and position size is one extra footer row that exists only while the list is non-empty.
 * Each row shows the question text, or the title when that is empty, the time, a status chosen
 * from the reply status code, and a red dot while hasNew is nonzero. The list page edits the same
 * list and must notify the adapter itself; setFooterStatus and removeRedPoint change state and
 * notify only the affected row.
 */
package epd.module.CS.response.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import android.support.v7.widget.RecyclerView;
import epd.module.CS.response.bean.CSResponseModuleBean;
import epd.widget.recyclerView.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * 我的问题列表：每个问题一行（内容、时间、状态、新回复红点），最后一行是加载更多/到底的提示。
 * 问题行可左滑出删除菜单，提示行不能滑动。
 */
public class CSResponseContainAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * The footer's position is always mData.size(), one past the last question.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * 底部提示：0 还有下一页，1 已到底
     */
    public static final int FOOTER_MORE = 0;
    public static final int FOOTER_END = 1;

    /**
     * Reply status codes from the data; any other value, including 0, shows as waiting.
     */
    private static final int STATUS_REPLIED = 1;
    private static final int STATUS_CLOSED = 9;

    private Context mContext;
    private LayoutInflater mInflater;
    // 和列表页共用一个 list，列表页改动后通知这里刷新
    private ArrayList<CSResponseModuleBean.ResultBean> mData;
    private RecyclerView mRecyclerView;
    private OnRecyclerViewItemClickListener mItemClickListener;
    /**
     * Starts as more, so the first footer shows the loading image until the end is reported.
     */
    private int mFooterStatus = FOOTER_MORE;

    public CSResponseContainAdapter(Context context, ArrayList<CSResponseModuleBean.ResultBean> data, RecyclerView recyclerView) {
        mContext = context;
        mData = data;
        mRecyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
    }

    public void setRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 打开问题后去掉它的红点
     */
    public void removeRedPoint(int position) {
        // Positions out of range, such as the footer's index or a stale one after a delete, are
        // ignored.
        if (position >= 0 && position < mData.size()) {
            // Changes the bean itself, so the dot stays off when the row is bound again.
            mData.get(position).setHasNew(0);
            notifyItemChanged(position);
        }
    }

    public void setFooterStatus(int status) {
        mFooterStatus = status;
        // With an empty list there is no footer row to refresh, but the status is kept for when
        // rows appear.
        if (!mData.isEmpty()) {
            // The footer sits at index mData.size(), e.g. five questions put it at 5.
            notifyItemChanged(mData.size());
        }
    }

    /**
     * Three questions give 4 items (rows 0 to 2, footer at 3); an empty list gives 0.
     */
    @Override
    public int getItemCount() {
        // 没有问题时不显示提示行
        return mData.isEmpty() ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list this is never asked, because there are no items.
        return position == mData.size() ? TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_cs_response_footer"), parent, false);
        }
        return mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_fr_cs_response_item"), parent, false);
    }

    /**
     * Receives the view as SwipeMenuAdapter hands it over, possibly wrapped in a SwipeMenuLayout;
     * the holders look up children by id, so either form works.
     */
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(realContentView);
        }
        return new NormalViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The check skips the cast when the footer view is not wrapped in a swipe layout.
            if (holder.itemView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
            }
            // Any status other than FOOTER_MORE, not only FOOTER_END, shows the end text and hides
            // the loading image.
            boolean hasMore = mFooterStatus == FOOTER_MORE;
            footerHolder.tvStatus.setText(EfunResourceUtil.findStringByName(mContext,
                    hasMore ? "epd_cs_response_footer_more" : "epd_cs_response_footer_end"));
            footerHolder.ivLoading.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            return;
        }
        final NormalViewHolder normalHolder = (NormalViewHolder) holder;
        CSResponseModuleBean.ResultBean bean = mData.get(position);
        // Falls back to the title when theQuestions is null or empty.
        normalHolder.tvQuestion.setText(TextUtils.isEmpty(bean.getTheQuestions()) ? bean.getTitle() : bean.getTheQuestions());
        normalHolder.tvTime.setText(bean.getCreateTime());
        String status;
        switch (bean.getReplyStatus()) {
            case STATUS_REPLIED:
                status = "epd_cs_response_status_replied";
                break;
            case STATUS_CLOSED:
                status = "epd_cs_response_status_closed";
                break;
            default:
                status = "epd_cs_response_status_waiting";
                break;
        }
        normalHolder.tvStatus.setText(EfunResourceUtil.findStringByName(mContext, status));
        // Any nonzero hasNew shows the dot; removeRedPoint sets it back to 0.
        normalHolder.ivRedPoint.setVisibility(bean.getHasNew() != 0 ? View.VISIBLE : View.GONE);
        // A new listener on each bind replaces the one left on the reused view.
        normalHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取点击时的位置，删除后位置会变
                int current = normalHolder.getAdapterPosition();
                // NO_POSITION covers a row being removed or not yet laid out, and the size check
                // keeps clicks on positions past the questions from being reported.
                if (mItemClickListener != null && current != RecyclerView.NO_POSITION && current < mData.size()) {
                    mItemClickListener.onItemClick(v, current);
                }
            }
        });
    }

    /**
     * Child views are found by name once per holder and reused on every rebind.
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView tvQuestion;
        TextView tvTime;
        TextView tvStatus;
        ImageView ivRedPoint;

        NormalViewHolder(View itemView) {
            super(itemView);
            // root is the clickable row container inside the item, not itemView itself.
            root = itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "ll_cs_response_item"));
            tvQuestion = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "tv_cs_response_item_question"));
            tvTime = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "tv_cs_response_item_time"));
            tvStatus = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "tv_cs_response_item_status"));
            ivRedPoint = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "iv_cs_response_item_red_point"));
        }
    }

    /**
     * The footer needs only the loading image and the status text; it gets no click listener.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLoading;
        TextView tvStatus;

        FooterViewHolder(View itemView) {
            super(itemView);
            ivLoading = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "iv_cs_response_footer_loading"));
            tvStatus = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "tv_cs_response_footer"));
        }
    }
}
