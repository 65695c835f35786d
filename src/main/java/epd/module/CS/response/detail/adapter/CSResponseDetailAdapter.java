/*
 * Binds a customer-service question's message list to a RecyclerView using two row layouts: a
 * message whose reply role is exactly "player" uses the player layout, and every other role uses
 * the support-reply layout. Both rows show a name, a time, the content, either an image avatar or
 * a one-letter text avatar, and an optional strip of thumbnails built from a comma-separated URL
 * string. Thumbnail clicks are forwarded to the Callback set through setPictureClickCallBack,
 * along with every thumbnail of the same row. The message list passed to the constructor is stored
 * as given, not copied.
 */
package epd.module.CS.response.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import android.support.v7.widget.RecyclerView;
import epd.config.PlatformContext;
import epd.module.CS.response.detail.bean.CSResponseDetailBean;
import epd.utils.image.ImageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CSResponseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; getItemCount and binding read it directly, so the caller's changes to
     * this list show up once the adapter is notified.
     */
    private ArrayList<CSResponseDetailBean.ResultBean> mBeen;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Null until setPictureClickCallBack is called; thumbnail clicks are ignored while it is null.
     */
    private Callback mCallback;
    /**
     * These two values are the only ones getItemViewType returns, and onCreateViewHolder switches
     * on them.
     */
    private static final int TYPE_PLAYER = 0;
    private static final int TYPE_REPLY = 1;

    public CSResponseDetailAdapter(Context context, ArrayList<CSResponseDetailBean.ResultBean> been) {
        mContext = context;
        mBeen = been;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public CSResponseDetailAdapter setPictureClickCallBack(Callback callback){
        mCallback = callback;
        return this;
    }

    public interface Callback {
        /**
         * selectedImage is the clicked thumbnail. Both lists follow the row's URL order, so the
         * index of selectedImage in thumbViewsList is also the index of its URL in
         * thumbImagesList.
         */
        void onThumbPictureClick(ImageView selectedImage, List<ImageView> thumbViewsList, List<String> thumbImagesList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType yields only TYPE_PLAYER or TYPE_REPLY, so one of the two cases always
        // assigns holder.
        switch (viewType) {
            case TYPE_PLAYER:
                holder = new PlayerViewHolder(mInflater
                        .inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_fr_cs_response_detail_item_player"), parent, false));
                break;
            case TYPE_REPLY:
                holder = new ReplyViewHolder(mInflater
                        .inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_fr_cs_response_detail_item_cs"), parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CSResponseDetailBean.ResultBean bean = mBeen.get(position);
        if (holder instanceof PlayerViewHolder) {
            String nickName;
            // Player rows show the current member's username and icon, not fields of the bean, so
            // every player message shows the same identity. The resource string is used when the
            // username is empty.
            if (TextUtils.isEmpty(PlatformContext.getMember().getUsername())) {
                nickName = EfunResourceUtil.findStringByName(mContext, "epd_person_nick_name_player");
            } else {
                nickName = PlatformContext.getMember().getUsername();
            }
            // 如果没头像，显示昵称首字母
            if (TextUtils.isEmpty(PlatformContext.getMember().getIcon())) {
                ((PlayerViewHolder) holder).rlTextIcon.setVisibility(View.VISIBLE);
                ((PlayerViewHolder) holder).ivIcon.setVisibility(View.GONE);
                // The text avatar is the first character of the nickname; for example "Kai" shows
                // "K". The check prevents substring from running on an empty name.
                if (!TextUtils.isEmpty(nickName)) {
                    ((PlayerViewHolder) holder).tvTextIcon.setText(nickName.substring(0, 1));
                }
            } else {
                ((PlayerViewHolder) holder).rlTextIcon.setVisibility(View.GONE);
                ((PlayerViewHolder) holder).ivIcon.setVisibility(View.VISIBLE);
                ImageManager.displayImage(PlatformContext.getMember().getIcon(), ((PlayerViewHolder) holder).ivIcon);
            }
            ((PlayerViewHolder) holder).tvName.setText(nickName);
            ((PlayerViewHolder) holder).tvTime.setText(bean.getReplyTime());
            ((PlayerViewHolder) holder).tvContent.setText(bean.getContent());
            // img holds comma-separated URLs; for example "a.jpg,b.jpg" yields two thumbnails.
            // With no images the strip is hidden, which also hides thumbnails left over from a
            // recycled row.
            if (!TextUtils.isEmpty(bean.getImg())) {
                ((PlayerViewHolder) holder).lyPic.setVisibility(View.VISIBLE);
                String[] urls = bean.getImg().split(",");
                setImageViewPager(((PlayerViewHolder) holder).lyPic, urls);
            } else {
                ((PlayerViewHolder) holder).lyPic.setVisibility(View.GONE);
            }
        } else if (holder instanceof ReplyViewHolder) {
            // The support name is csNickname, or the epd_cs string resource when csNickname is
            // empty. Its first character becomes the text avatar.
            if (EfunStringUtil.isEmpty(bean.getCsNickname())) {
                // 客服昵称为空，使用默认客服名称
                String CSID = EfunResourceUtil.findStringByName(mContext, "epd_cs");
                if (!TextUtils.isEmpty(CSID)) {
                    ((ReplyViewHolder) holder).tvName.setText(CSID);
                    ((ReplyViewHolder) holder).tvTextIcon.setText(CSID.substring(0, 1));
                }
            } else {
                ((ReplyViewHolder) holder).tvName.setText(bean.getCsNickname());
                ((ReplyViewHolder) holder).tvTextIcon.setText(bean.getCsNickname().substring(0, 1));
            }
            ((ReplyViewHolder) holder).tvTime.setText(bean.getReplyTime());
            ((ReplyViewHolder) holder).tvContent.setText(bean.getContent());
            // 如果没有传入客服头像，显示客服昵称的首字母
            if (TextUtils.isEmpty(bean.getCsIcon())) {
                ((ReplyViewHolder) holder).rlTextIcon.setVisibility(View.VISIBLE);
                ((ReplyViewHolder) holder).ivIcon.setVisibility(View.GONE);
            } else {
                ((ReplyViewHolder) holder).rlTextIcon.setVisibility(View.GONE);
                ((ReplyViewHolder) holder).ivIcon.setVisibility(View.VISIBLE);
                // The icon loads only when the bean carries a support icon URL; otherwise the
                // letter avatar set above stays visible.
                ImageManager.displayImage(bean.getCsIcon(), ((ReplyViewHolder) holder).ivIcon);
            }

            if (!TextUtils.isEmpty(bean.getImg())) {
                ((ReplyViewHolder) holder).lyPic.setVisibility(View.VISIBLE);
                String[] urls = bean.getImg().split(",");
                setImageViewPager(((ReplyViewHolder) holder).lyPic, urls);
            } else {
                ((ReplyViewHolder) holder).lyPic.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is one row per message, in list order.
        return mBeen.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The comparison is exact and case-sensitive, so "Player" or any other value renders as a
        // support reply. getReplyRole must be non-null because equals is called on it.
        return mBeen.get(position).getReplyRole().equals("player") ? TYPE_PLAYER : TYPE_REPLY;
    }

    /**
     * Each view is looked up by resource name once, when the holder is created for a newly
     * inflated row, so binding reuses the references.
     */
    private class PlayerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlTextIcon;
        TextView tvTextIcon;
        ImageView ivIcon;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        LinearLayout lyPic;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            rlTextIcon = (RelativeLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "rl_cs_response_detail_player_text_icon"));
            tvTextIcon = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_cs_response_detail_player_text_icon"));
            ivIcon = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "iv_cs_response_detail_player_icon"));
            tvName = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_cs_response_detail_name_player"));
            tvTime = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_cs_response_detail_time_player"));
            tvContent = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_cs_response_detail_content_player"));
            lyPic = (LinearLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "ly_response_detail_item_player"));
        }
    }

    /**
     * Holds the same fields as PlayerViewHolder, resolved from the "reply" ids of the support
     * layout.
     */
    private class ReplyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlTextIcon;
        TextView tvTextIcon;
        ImageView ivIcon;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        LinearLayout lyPic;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            rlTextIcon = (RelativeLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "rl_cs_response_detail_reply_text_icon"));
            tvTextIcon = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_cs_response_detail_reply_text_icon"));
            ivIcon = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "iv_cs_response_detail_reply_icon"));
            tvName = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_cs_response_detail_name_reply"));
            tvTime = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_cs_response_detail_time_reply"));
            tvContent = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "tv_cs_response_detail_content_reply"));
            lyPic = (LinearLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(mContext,
                    "ly_response_detail_item_reply"));
        }
    }


    /**
     * Rebuilds a row's thumbnail strip, adding one square ImageView per URL in array order.
     */
    private void setImageViewPager(LinearLayout linearLayout, String[] urls) {
        // Existing children are removed first because a recycled holder still holds the thumbnails
        // of the message it showed before.
        linearLayout.removeAllViews();
        final List<ImageView> thumbViewsList = new ArrayList<>();
        for (int j = 0; j < urls.length; j++) {
            final ImageView imageView = new ImageView(mContext);
            // The side length is the pixel size of the dimen resource y76, while the margins are
            // 10 raw pixels.
            int res = mContext.getResources().getDimensionPixelSize(EfunResourceUtil.getResourcesIdByName(mContext, "dimen", "y76"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(res, res);
            layoutParams.setMargins(10, 10, 10, 10);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.displayImage(urls[j], imageView);
            thumbViewsList.add(imageView);
            linearLayout.addView(imageView);
            // Each listener captures this row's thumbViewsList and urls, so a click reports only
            // the images of its own message.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null){
                        // Arrays.asList gives a fixed-size list view over urls, in the same order
                        // as thumbViewsList.
                        mCallback.onThumbPictureClick(imageView, thumbViewsList, Arrays.asList(urls));
                    }
                }
            });
        }
    }

    /**
     * Looks up the status_bar_height field of the platform's internal dimen class by reflection
     * and converts it to pixels. Any failure in that chain is caught, and -1 is returned instead.
     */
    public int calcStatusBarHeight(Context context) {
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id. It is read through toString and parseInt, then
            // resolved to a pixel size on the next line.
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
