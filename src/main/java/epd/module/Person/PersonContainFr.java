/*
 * Personal-center screen showing the signed-in member's avatar, name, account type, coins, level,
 * UID and experience bar, plus a grid of module buttons. It is the view side of
 * PersonContainContract: the presenter is created in onCreate and started in onActivityCreated
 * once initView has bound every widget. afterLoadMember fills the header from the member stored in
 * PlatformContext and then asks the presenter to parse module info, which setBaseModuleInfo and
 * refreshGridView take in. Tapping the camera icon starts the crop flow. The result is previewed
 * locally and passed to the presenter for upload, and refreshMemberIcon applies a new icon URL.
 */
package epd.module.Person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.jph.takephoto.model.TImage;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleGridAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.EEETakePhotoActivity;
import epd.utils.image.ImageManager;
import epd.utils.log.PlatformLogUtil;
import epd.widget.StripProgressBar;

import java.util.ArrayList;

public class PersonContainFr extends BaseContainFragment implements PersonContainContract.View {
    private TextView tvIcon;
    private TextView tvNickName;
    private TextView tvAccount;
    private TextView tvReword;
    private TextView tvLevel;
    private TextView tvUID;
    private TextView tvVersionName;
    private GridView mGridView;
    private ImageView ivIcon;
    private ImageView ivTakePhoto;
    private RelativeLayout rlIcon;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;
    private StripProgressBar mStripProgressBar;
    private BaseModuleGridAdapter personGridAdapter;
    /**
     * Replaced by setBaseModuleInfo; item clicks index into it by grid position.
     */
    private ArrayList<BaseModuleInfo> mPersonModuleList = new ArrayList<>();
    private FragmentContainerActivity mActivity;
    /**
     * Created in onCreate, before onActivityCreated calls start on it.
     */
    private PersonContainContract.Presenter mPresenter;
    /**
     * Set only in afterLoadMember. refreshMemberIcon and getAccountNameByLoginType dereference it,
     * so they rely on afterLoadMember having run with a non-null member.
     */
    private Member mMember;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PersonContainPresenter(getActivity(), this);
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_contain");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        initView(view);//初始化视图
        // Runs after initView so that presenter callbacks find every widget already bound.
        initData();
    }

    private void initData() {
        mPresenter.start();
    }

    @Override
    public void initView(View view) {
        mActivity = (FragmentContainerActivity) getActivity();
        mStripProgressBar = (StripProgressBar) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "spb"));//经验条
        mGridView = (GridView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "gv_person"));//中间按钮
        ivIcon = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_contain_icon"));//头像
        ivTakePhoto = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_contain_take_photo"));//拍照图标
        tvAccount = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_account"));//账户名
        rlIcon = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_contain_icon"));
        tvIcon = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_icon"));
        tvNickName = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_nickname"));//昵称
        tvReword = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_reword"));//奖励--小额币
        tvLevel = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_level"));//等级
        tvUID = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_uid"));//UID
        mProgressBar = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        tvVersionName = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_version_name"));//版本名
        ivLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));//loading

        // This screen has no title bar, only a custom close button; item clicks later set a title
        // and back button for the page that replaces it.
        mActivity.hideTitleView();//隐藏标题
        mActivity.setCloseImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_close"));//设置X关闭按钮图片

    }

    @Override
    public void showLoading() {
        // Skips the update when the fragment is leaving or detached, since presenter callbacks may
        // arrive after that; the other view methods here use the same guard.
        if (isRemoving() || getActivity() == null)
            return;
        mProgressBar.setVisibility(View.VISIBLE);
        // The overlay plays the loading drawable as an animated GIF.
        Glide.with(mActivity).load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(
                mActivity, "loading")))
                .asGif().into(ivLoading);
    }

    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null)
            return;
        mProgressBar.setVisibility(View.GONE);
        Glide.with(mActivity).load("").into(ivLoading);
    }

    @Override
    public void afterLoadMember() {
        if (isRemoving() || getActivity() == null)
            return;
        // Read from PlatformContext rather than passed in. When it is null the header keeps its
        // old text, but the module grid is still parsed below.
        mMember = PlatformContext.getMember();
        if (mMember != null) {
            String nickName = "";
            // An empty username falls back to a localized default player name, which also supplies
            // the placeholder initial.
            if (TextUtils.isEmpty(mMember.getUsername())) {
                nickName = EfunResourceUtil.findStringByName(getActivity(), "epd_person_nick_name_player");
            } else {
                nickName = mMember.getUsername();
            }
            PlatformLogUtil.logI("nickName:" + nickName);
            // An icon URL shows the loaded image; otherwise the circle layout shows the nickname's
            // first character, for example "K" for "Knight".
            if (!TextUtils.isEmpty(mMember.getIcon())) {
                ivIcon.setVisibility(View.VISIBLE);
                rlIcon.setVisibility(View.GONE);
                ImageManager.displayImage(mMember.getIcon(), ivIcon);//加载头像
            } else {
                ivIcon.setVisibility(View.GONE);
                rlIcon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(nickName)) {
                    tvIcon.setText(nickName.substring(0, 1));
                }
            }
            tvAccount.setText(getAccountNameByLoginType());//账户类型名
            tvNickName.setText(nickName);//昵称
            tvReword.setText(String.valueOf(mMember.getGoldValue()));//小额币
            tvLevel.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_level") + mMember.getMemberLevel());//等级
            tvUID.setText(String.valueOf(mMember.getUid()));//UID

            int upExp = mMember.getLevelupExp();//升级经验值
            // A level-up value of 0 is replaced by currentExp + 100 so the division below has a
            // nonzero divisor. Example: currentExp 40 and levelupExp 0 give upExp 140, the text
            // "40/140" and progress 40 * 100 / 140 = 28 after integer truncation.
            if (upExp == 0) upExp = mMember.getCurrentExp() + 100;
            mStripProgressBar.setText(mMember.getCurrentExp() + "/" + upExp);//经验条文字
            final int progress = mMember.getCurrentExp() * 100 / upExp;
            // The progress is posted to the bar's queue, so it is applied on a later UI pass
            // rather than inline.
            mStripProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mStripProgressBar.setProgress(progress);//当前等级经验条
                }
            });
            tvVersionName.setText("3.0.0.9");//版本名

        }
        // Called even when the member is null, so the module grid loads either way.
        mPresenter.parseBaseModuleInfo();//加载中间导航
    }

    @Override
    public void setBaseModuleInfo(ArrayList<BaseModuleInfo> personModuleList) {
        // Only stores the list; refreshGridView must be called to display it.
        mPersonModuleList = personModuleList;
    }

    @Override
    public void refreshGridView() {
        if (isRemoving() || getActivity() == null)
            return;
        // The adapter is built once over the list held at that moment; later calls only notify it.
        if (personGridAdapter == null) {
            personGridAdapter = new BaseModuleGridAdapter(mPersonModuleList, mActivity);
            mGridView.setAdapter(personGridAdapter);
        } else {
            personGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setOnClickEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen module replaces this page inside the container, which then shows the
                // module's name as title and a back button in place of the close button.
                mActivity.replaceFr(mPersonModuleList.get(position));//替换Fragment
                mActivity.setTitleAndColor(mPersonModuleList.get(position).getName(), EfunResourceUtil.findColorIdByName(mActivity, "epd_dark_blue_3f5898"));//设置title
                mActivity.setBackImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_back"));//设置返回键
            }
        });
        ivTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the take-photo-and-crop flow with this fragment as the result target, so
                // the result comes back to onActivityResult below.
                EEETakePhotoActivity.startCropPicByTakePhoto(PersonContainFr.this);

            }
        });
    }

    @Override
    protected String getModuleId() {

        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null list means the result belongs to the photo flow; other results pass through
        // with no further handling.
        if (EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data) != null) {
            // No code in this class calls stopLoading, so the overlay stays visible after this
            // method returns.
            showLoading();//开始加载
            ArrayList<TImage> list = EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data);
            if (list != null && list.size() > 0) {
                String compressPath = list.get(0).getCompressPath();//裁剪过的压缩图片路径
                // Only the first image is used: its compressed path is decoded for an immediate
                // local preview and then passed to the presenter for upload.
                Bitmap bitmap = BitmapFactory.decodeFile(compressPath);
                ivIcon.setImageBitmap(bitmap);//设置图片显示
                ivIcon.setVisibility(View.VISIBLE);
                rlIcon.setVisibility(View.GONE);
                mPresenter.uploadImage(compressPath);
            }
        }
    }

    @Override
    public void refreshMemberIcon(String icon) {
        // An empty icon is ignored so the current avatar stays.
        if (isRemoving() || getActivity() == null || TextUtils.isEmpty(icon))
            return;
        // The new URL is stored on mMember, so later reads of getIcon return it.
        mMember.setIcon(icon);
        if (ivIcon != null) {
            ivIcon.setVisibility(View.VISIBLE);
            ImageManager.displayImage(mMember.getIcon(), ivIcon);
        }
        if (rlIcon != null)
            rlIcon.setVisibility(View.GONE);
    }

    /**
     * Maps the login type from PlatformContext to the label shown under the nickname. It gives the
     * account's own name for "efun", a localized guest string for "mac", fixed provider labels for
     * the social and game-center types, and an empty string for any other type.
     */
    private String getAccountNameByLoginType() {
        String name = "";
        switch (PlatformContext.getLoginType()) {
            case "efun":
                name = mMember.getAccountName();
                break;
            case "mac":
                name = EfunResourceUtil.findStringByName(mActivity, "epd_person_guest");
                break;

            case "fb":
                name = "Facebook";
                break;
            case "twitter":
                name = "Twitter";
                break;
            case "vk":
                name = "VK";
                break;
            case "google":
                name = "Google+";
                break;

            case "gc":
                name = "Game Center";
                break;
            default:
                break;
        }
        return name;
    }
}
