/*
 * Binds each comment or like notification into a list row. The adapter keeps a reference to the
 * caller's list, so getItemCount and onBindViewHolder read whatever that list holds at that
 * moment; the caller only has to notify after changing it. Each row shows the replier's icon and
 * name, then either the post's picture or its text, then either a like mark or the reply text, and
 * a short time. Tapping a row opens the item's URL in a web fragment inside the hosting activity.
 */
package epd.module.Person.message.comment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import android.support.v7.widget.RecyclerView;
import epd.module.Common.view.CommonWebFr;
import epd.module.FragmentContainerActivity;
import epd.module.Person.message.comment.bean.PersonMessageCommentBean;
import epd.utils.image.ImageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PersonMessageCommentAdapter extends RecyclerView.Adapter<PersonMessageCommentAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the same list object the caller passes in, not a copy, so changes to it appear after
     * a notify call.
     */
    private ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> mBeen;
    /**
     * The server's reply type is compared by exact, case-sensitive equals. Any other value, null
     * included, is treated as a comment.
     */
    private static String REPLY_TYPE_LIKE="LIKE";//点赞
    private static String REPLY_TYPE_TOPIC="TOPIC";//评论

    public PersonMessageCommentAdapter(Context mContext,ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> mBeen) {
        this.mContext = mContext;
        this.mBeen = mBeen;
        mInflater=LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView adds the row itself.
        // The layout is found by name at run time, so the resource must exist under exactly this
        // name.
        return new ViewHolder(mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_fr_person_msg_comment_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PersonMessageCommentBean.ResultBeanX.ResultBean bean=mBeen.get(position);
        //小图标
        ImageManager.displayImage(bean.getReplyIcon(), holder.smallIcon);
        //有图片显示大图，否则显示原文
        if(EfunStringUtil.isNotEmpty(bean.getPicture())){
            ImageManager.displayImage(bean.getPicture(), holder.bigIcon);
            holder.bigIcon.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        }else{
            holder.bigIcon.setVisibility(View.GONE);
            holder.title.setText(bean.getSourceContent());
            holder.title.setVisibility(View.VISIBLE);
        }
        holder.tvNickname.setText(bean.getReplyUsername());
        //点赞还是评论
        if(REPLY_TYPE_LIKE.equals(bean.getReplyType())){
            holder.like.setVisibility(View.VISIBLE);
            holder.tvComment.setVisibility(View.GONE);
        }else{
            holder.like.setVisibility(View.GONE);
            holder.tvComment.setText(bean.getReplyContent());
            holder.tvComment.setVisibility(View.VISIBLE);
        }
        
        //处理时间
        if(bean.getCreatedTime() > 0){
            holder.tvTime.setText(getFormatCreatedTime(bean.getCreatedTime()));
        }else{
            holder.tvTime.setText("");
        }
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the constructor must be a FragmentContainerActivity, or the
                // cast below throws on tap. The bean is final, so the listener opens this row's
                // item.
                CommonWebFr templateWebFr = new CommonWebFr();
                Bundle bundle = new Bundle();
                bundle.putString("Url", bean.getUrl());
                templateWebFr.setArguments(bundle);
                ((FragmentContainerActivity) mContext).replaceFr(templateWebFr, "");
            }
        });
    }

    /**
     * The value is read as milliseconds since the epoch and formatted as month-day hour:minute,
     * with no year, in the device's default locale and time zone. A new formatter is built on
     * every call.
     */
    private String getFormatCreatedTime(long time) {
        String tp = "MM-dd HH:mm";

        SimpleDateFormat sdf = new SimpleDateFormat(tp, Locale.getDefault());//格式化时间
        Date date = new Date(time);
        return sdf.format(date);
    }

    @Override
    public int getItemCount() {
        return mBeen.size();
    }

    /**
     * Every child view is looked up once by resource name here, so binding only has to set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llRoot;
        ImageView smallIcon;
        TextView tvNickname;
        TextView tvComment;
        TextView tvTime;
        ImageView bigIcon;
        ImageView like;
        TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            llRoot=(LinearLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "ll_root"));
            smallIcon=(ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "iv_person_msg_comment_small_icon"));
            tvNickname=(TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "tv_person_msg_comment_nickname"));
            tvComment=(TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "tv_person_msg_comment_content"));
            tvTime=(TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "tv_person_msg_comment_time"));
            bigIcon=(ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "iv_person_msg_comment_big_icon"));
            like=(ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "person_msg_comment_like"));
            title=(TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "person_msg_comment_title"));
        }
    }
}
