/*
 * Runs the customer-service ticket form, where the user picks a question type and a role, types a
 * description of up to 500 characters, attaches up to three images and submits. The fragment acts
 * as the view half of CSStaffServiceContract: it sends work to the presenter (start, uploadImage,
 * commitQuestion) and receives results back through the contract's view methods. Data is loaded
 * lazily in loadData, only once the fragment is both prepared and visible. The three image slots
 * are tracked together by the isSelectedN flags, the remaining-pick counter limit and imageUrlMap,
 * and these must stay in step so that new images land in free slots.
 */
package epd.module.CS.staffservice.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.jph.takephoto.model.TImage;

import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.CS.CSContainFr;
import epd.module.CS.response.view.CSResponseContainFr;
import epd.module.CS.staffservice.CSStaffServiceContract;
import epd.module.CS.staffservice.bean.RoleBean;
import epd.module.CS.staffservice.presenter.CSStaffServicePresenter;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleFrAdapter;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.EEETakePhotoActivity;
import epd.utils.log.PlatformLogUtil;
import epd.utils.tracke.TrackingUtils;
import epd.utils.ui.DialogUtil;
import epd.widget.PullDownEditText;

import java.util.ArrayList;

public class CSStaffServiceFr extends BaseContainFragment implements CSStaffServiceContract.View {

    /**
     * Slot indices 0..2. They serve as the keys of imageUrlMap and as the positions passed to
     * uploadImage and received by setImageUrl and putImageToView.
     */
    private static final int FIRST_PIC = 0;
    private static final int SECOND_PIC = 1;
    private static final int THIRD_PIC = 2;
    private FragmentContainerActivity mActivity;
    private PullDownEditText pdetQuestionType;
    private PullDownEditText etServer;
    private PullDownEditText etRole;
    private RelativeLayout mProgressBar;
    private Button btnCommit;
    private EditText etQuestionDesc;
    private TextView textNumber;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private ImageView ivLoading;
    private ImageView cancelImage1;
    private ImageView cancelImage2;
    private ImageView cancelImage3;
    private CSStaffServiceContract.Presenter mPresenter;
    private Dialog questionTypeDialog;
    private Dialog roleIdDialog;
    private String questionTypeCode;
    private String roleId;
    /**
     * Number of uploads in flight. stopLoading hides the overlay only when this falls to zero, so
     * a finished upload does not hide the spinner while other uploads still run.
     */
    private int mUploadingCount = 0;
    /**
     * True while a slot holds an image. onActivityResult reads these flags to pick the next free
     * slot, and clearQuestionDescAndPic reads them to reset only the filled slots.
     */
    private boolean isSelected1 = false;
    private boolean isSelected2 = false;
    private boolean isSelected3 = false;
    /**
     * Remaining picks, passed to the photo picker as its maximum. It drops by one for each image
     * received, rises by one on each cancel and is reset to 3 after a successful submit. For
     * example, picking two images leaves 1.
     */
    private int limit = 3;//图片选取张数最大限制，默认为3
    /**
     * Maps slot index to uploaded image URL. Cancelling a slot removes its entry, and submit joins
     * the entries in slot order.
     */
    private SparseArray<String> imageUrlMap = new SparseArray<>();
    /**
     * Holds codes in the same order as the labels shown in the question-type dialog, so a dialog
     * index maps directly to a code. Account comes first here even though the recharge constant is
     * declared first.
     */
    private ArrayList<String> questionTypeList = new ArrayList<>();
    private ArrayList<RoleBean.ListBean> roleList = new ArrayList<>();

    //问题类型常量
    private static final String RECHARGE = "101";//充值问题
    /**
     * The question-type codes stored in questionTypeCode and sent with the ticket.
     */
    private static final String ACCOUNT = "102";//游戏账号问题
    private static final String STRATEGY = "104";//游戏攻略
    private static final String EVENT = "108";//活动问题
    private static final String BUG_FEEDBACK = "103";//bug反馈
    private static final String OTHER = "107";//其他问题

    @Override
    protected int LayoutId() {
        // The layout is resolved by resource name at runtime rather than through a generated R id.
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_cs_staff");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists. Its start and upload calls only happen
        // later, from loadData and onActivityResult.
        mPresenter = new CSStaffServicePresenter(getActivity(), this);
    }

    @Override
    protected void onActivityCreated(@Nullable View rootView, Bundle savedInstanceState) {
        initView(rootView);
    }

    @Override
    public void initView(View rootView) {
        // Assumes the host activity is a FragmentContainerActivity; any other host throws
        // ClassCastException. Every view below is looked up by its resource name through
        // EfunResourceUtil.
        mActivity = (FragmentContainerActivity) getActivity();
        pdetQuestionType = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_cs_staff_service_question_type"));
        etServer = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_cs_staff_service_server"));
        etRole = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_cs_staff_service_role"));
        mProgressBar = (RelativeLayout) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        btnCommit = (Button) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_cs_staff_service_submit"));
        etQuestionDesc = (EditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_cs_staff_service_question_desc"));
        textNumber = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_cs_staff_service_text_number"));
        mImageView1 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_staff_service_1"));
        mImageView2 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_staff_service_2"));
        mImageView3 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_staff_service_3"));
        ivLoading = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        cancelImage1 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_staff_service_cancel_1"));
        cancelImage2 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_staff_service_cancel_2"));
        cancelImage3 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_staff_service_cancel_3"));
    }

    /**
     * Runs on every prepared-and-visible load. The first six entries of questionTypeList always
     * match the dialog labels, so the selection lookup stays correct.
     */
    private void initData() {
        questionTypeList.add(ACCOUNT);
        questionTypeList.add(RECHARGE);
        questionTypeList.add(STRATEGY);
        questionTypeList.add(EVENT);
        questionTypeList.add(BUG_FEEDBACK);
        questionTypeList.add(OTHER);
        // The game's role only until the user picks one; a later load keeps the picked role.
        if (roleId == null) {
            roleId = PlatformContext.getRoleId();
        }
        if (roleList == null || roleList.isEmpty()) {
            mPresenter.start();
        }
    }

    @Override
    protected void setOnClickEvent() {

        pdetQuestionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label order here must match the order of the codes in questionTypeList,
                // because onSelect uses the same index for both.
                final String[] areaParams = {EfunResourceUtil.findStringByName(mActivity, "epd_cs_gm_account_problem"),
                        EfunResourceUtil.findStringByName(mActivity, "epd_cs_gm_recharge_problem"),
                        EfunResourceUtil.findStringByName(mActivity, "epd_cs_gm_game_guide"),
                        EfunResourceUtil.findStringByName(mActivity, "epd_cs_gm_event_problem"),
                        EfunResourceUtil.findStringByName(mActivity, "epd_cs_gm_feedback"),
                        EfunResourceUtil.findStringByName(mActivity, "epd_cs_gm_others")
                };
                questionTypeDialog = DialogUtil.paramListDialog(areaParams, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "white"), EfunResourceUtil.findColorIdByName(getActivity(), "white"),
                        EfunResourceUtil.findColorIdByName(getActivity(), "epd_black"), new DialogUtil.OnDialogSelect() {
                            @Override
                            public void onSelect(int which) {
                                // For example, which = 1 shows the recharge label and stores code
                                // "101".
                                questionTypeDialog.dismiss();
                                pdetQuestionType.setNormalText(areaParams[which]);
                                questionTypeCode = questionTypeList.get(which);
                            }
                        });
            }
        });
        etRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectRoleDialog();
            }
        });
        mImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three slots open the same picker with the current limit. A filled slot is
                // made unclickable by setImageViewNStatus, so only empty slots reach this.
                EEETakePhotoActivity.startCropPicByTakePhoto(limit, CSStaffServiceFr.this);
                TrackingUtils.track("人工客服", "【添加图片】点击数", PlatformContext.getGameCode());
            }
        });
        mImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EEETakePhotoActivity.startCropPicByTakePhoto(limit, CSStaffServiceFr.this);
                TrackingUtils.track("人工客服", "【添加图片】点击数", PlatformContext.getGameCode());
            }
        });
        mImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EEETakePhotoActivity.startCropPicByTakePhoto(limit, CSStaffServiceFr.this);
                TrackingUtils.track("人工客服", "【添加图片】点击数", PlatformContext.getGameCode());
            }
        });
        cancelImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling restores the placeholder, frees the slot, drops its URL and gives
                // back one pick, so the next picker run allows one more image.
                limit++;
                mImageView1.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                setImageView1Status(false);
                imageUrlMap.remove(FIRST_PIC);
                PlatformLogUtil.logI("imageUrlMap = " + imageUrlMap.toString());
            }
        });
        cancelImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limit++;
                mImageView2.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                setImageView2Status(false);
                imageUrlMap.remove(SECOND_PIC);
                PlatformLogUtil.logI("imageUrlMap = " + imageUrlMap.toString());
            }
        });
        cancelImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limit++;
                mImageView3.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                setImageView3Status(false);
                imageUrlMap.remove(THIRD_PIC);
                PlatformLogUtil.logI("imageUrlMap = " + imageUrlMap.toString());
            }
        });
        etQuestionDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the description at 500 characters. Setting the cut text fires this watcher
                // again with length 500, which then takes the first branch. For example, pasting
                // text that makes 520 characters keeps only the first 500.
                if (s.length() <= 500) {
                    textNumber.setText(s.length() + "/500");
                } else {
                    etQuestionDesc.setText(s.subSequence(0, 500));
                    textNumber.setText("500/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String questionDesc = etQuestionDesc.getText().toString();
                String imageUrl = "";
                // Builds a comma-separated URL list by walking the three slots in order and
                // skipping empty ones. For example, with images in slots 0 and 2 the result is
                // "urlA,urlC"; with none it stays empty.
                int size = imageUrlMap.size();
                if (size != 0) {
                    for (int i = 0; i < 3; i++) {
                        if (imageUrlMap.get(i) != null) {
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = imageUrlMap.get(i);
                            } else {
                                imageUrl = imageUrl + "," + imageUrlMap.get(i);
                            }
                        }
                    }
                }
                PlatformLogUtil.logI("imageUrl = " + imageUrl);
                // Validation order is question type first, then a non-blank description. Each
                // failure shows a toast and sends nothing.
                if (TextUtils.isEmpty(questionTypeCode)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_cs_gm_service_select_question_type"));
                } else if (EfunStringUtil.isEmpty(questionDesc.trim())) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_cs_question_desc"));
                } else if (questionDesc.length() < 15) {
                    // roleId may still be the game's current role from PlatformContext if the user
                    // never chose one.
                    mPresenter.commitQuestion(questionTypeCode, questionDesc, questionDesc, imageUrl, roleId);
                } else {
                    String title = questionDesc.substring(0, 14);
                    mPresenter.commitQuestion(questionTypeCode, title, questionDesc, imageUrl, roleId);
                }

            }
        });
    }

    @Override
    public void showRoleInfo(RoleBean roleBean) {
        //返回角色信息后，显示服务器名称
        etServer.setNormalText(roleBean.getServerName());
        // Replaces the held role list and clears the question-type field text. With exactly one
        // role it is filled in directly; otherwise the picker dialog opens, which shows only when
        // the fragment is visible.
        roleList = roleBean.getList();
        pdetQuestionType.clearText();
        if (roleList.size() == 1) {//角色只有一个，直接显示，不用选择
            etRole.setNormalText(roleList.get(0).getName());
            roleId = roleList.get(0).getRoleid();
        } else {
            showSelectRoleDialog();
        }
    }

    @Override
    public void clearQuestionDescAndPic() {
        // Skips every view update once the fragment is being removed or has lost its activity,
        // since the views and resources would no longer be usable.
        if (!isRemoving()) {
            if (getActivity() != null) {
                etQuestionDesc.setText("");
                if (isSelected1) {
                    mImageView1.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                    setImageView1Status(false);
                }
                if (isSelected2) {
                    mImageView2.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                    setImageView2Status(false);
                }
                if (isSelected3) {
                    mImageView3.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                    setImageView3Status(false);
                }
                //重置图片数量为最大数量
                limit = 3;
                // Clears all URLs after the slots are reset, so the next ticket starts empty. It
                // then marks the response page for a fresh load and switches the pager to it,
                // finding its position through the adapter by class name.
                imageUrlMap.clear();
                CSResponseContainFr.isFirstTime = true;
                //设置页面为问题回复页面
                CSContainFr.getViewPager().setCurrentItem(((BaseModuleFrAdapter) CSContainFr.getViewPager().getAdapter()).getFragmentPosition(CSResponseContainFr.class.getName()), true);
            }
        }
    }

    @Override
    public void setImageUrl(String imageUrl, int position) {
        // Stores the URL for its slot. An existing URL for that slot is overwritten.
        imageUrlMap.put(position, imageUrl);
        PlatformLogUtil.logI("imageUrlMap = " + imageUrlMap.toString());
    }

    @Override
    public void putImageToView(String path, int position) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Only positions 0..2 update a view; any other position is ignored. Marking the slot
        // selected here makes its view unclickable and shows its cancel icon.
        switch (position) {
            case 0:
                mImageView1.setImageBitmap(bitmap);
                setImageView1Status(true);
                break;
            case 1:
                mImageView2.setImageBitmap(bitmap);
                setImageView2Status(true);
                break;
            case 2:
                mImageView3.setImageBitmap(bitmap);
                setImageView3Status(true);
                break;
        }
    }

    @Override
    public void showLoading() {
        if (!isRemoving()) {
            if (getActivity() != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                // Plays the loading GIF in the overlay while it is shown.
                Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
            }
        }
    }

    @Override
    public void showUploadLoading() {
        // The counter is raised before the overlay is shown, so a matching stopUploadLoading call
        // keeps the overlay up until every upload has finished.
        mUploadingCount++;
        showLoading();
    }

    @Override
    public void stopUploadLoading() {
        mUploadingCount--;
        stopLoading();
    }

    @Override
    public void stopLoading() {
        if (!isRemoving()) {
            if (getActivity() != null) {
                // Clamps the counter at zero in case stop calls outnumber start calls. The empty
                // Glide load replaces the GIF request on the image view.
                if (mUploadingCount <= 0) {
                    mUploadingCount = 0;
                    mProgressBar.setVisibility(View.GONE);
                    Glide.with(mActivity).load("").into(ivLoading);
                }
            }
        }
    }

    /**
     * 显示选择角色的弹窗
     */
    public void showSelectRoleDialog() {
        if (isVisible && !isRemoving()) {
            if (getActivity() != null) {
                // Dialog entries follow roleList order, so the chosen index picks the matching
                // role id. The dialog is skipped when the fragment is hidden, being removed or
                // detached.
                final String[] roleParams = new String[roleList.size()];
                for (int i = 0; i < roleParams.length; i++) {
                    roleParams[i] = roleList.get(i).getName();
                }
                roleIdDialog = DialogUtil.paramListDialog(roleParams, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "white"), EfunResourceUtil.findColorIdByName(getActivity(), "white"),
                        EfunResourceUtil.findColorIdByName(getActivity(), "epd_black"), new DialogUtil.OnDialogSelect() {
                            @Override
                            public void onSelect(int which) {
                                roleIdDialog.dismiss();
                                etRole.setNormalText(roleParams[which]);
                                roleId = roleList.get(which).getRoleid();
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // checkActivityResult returns the picked images only for a picker result, so other results
        // are ignored. showLoading here does not change the upload counter.
        if (EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data) != null) {
            showLoading();
            ArrayList<TImage> imageList = EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data);
            if (imageList != null) {
                int size = imageList.size();
                String imagePath;
                // Slots are chosen from the flags. One image goes to the first free slot among 1
                // and 2, otherwise to 3. For two images, if slot 1 is free they go to slot 1 and
                // then to slot 2 if free, else slot 3; otherwise they go to slots 2 and 3. Three
                // images fill slots 1 to 3. For example, with slot 1 filled and two images picked,
                // they land in slots 2 and 3 and limit goes from 2 to 0. This relies on limit
                // matching the number of free slots.
                switch (size) {
                    case 1:
                        limit--;
                        imagePath = imageList.get(0).getCompressPath();
                        if (!isSelected1) {
                            mPresenter.uploadImage(imagePath, FIRST_PIC);
                        } else if (!isSelected2) {
                            mPresenter.uploadImage(imagePath, SECOND_PIC);
                        } else {
                            mPresenter.uploadImage(imagePath, THIRD_PIC);
                        }
                        break;
                    case 2:
                        limit -= 2;
                        String secondPath;
                        if (!isSelected1) {
                            imagePath = imageList.get(0).getCompressPath();
                            mPresenter.uploadImage(imagePath, FIRST_PIC);
                            secondPath = imageList.get(1).getCompressPath();
                            if (!isSelected2) {
                                mPresenter.uploadImage(secondPath, SECOND_PIC);
                            } else {
                                mPresenter.uploadImage(secondPath, THIRD_PIC);
                            }
                        } else {
                            imagePath = imageList.get(0).getCompressPath();
                            mPresenter.uploadImage(imagePath, SECOND_PIC);
                            secondPath = imageList.get(1).getCompressPath();
                            mPresenter.uploadImage(secondPath, THIRD_PIC);
                        }
                        break;
                    case 3:
                        limit -= 3;
                        imagePath = imageList.get(0).getCompressPath();
                        mPresenter.uploadImage(imagePath, FIRST_PIC);
                        //第二张图片，设置SECOND_PIC
                        secondPath = imageList.get(1).getCompressPath();
                        mPresenter.uploadImage(secondPath, SECOND_PIC);
                        String thirdPath = imageList.get(2).getCompressPath();
                        mPresenter.uploadImage(thirdPath, THIRD_PIC);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * 设置选择图片后的状态
     */
    public void setImageView1Status(boolean isSelected) {
        // A selected slot is made unclickable so the picker cannot open on it, and its cancel icon
        // is shown. The flag feeds the slot choice in onActivityResult.
        mImageView1.setClickable(!isSelected);
        cancelImage1.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        isSelected1 = isSelected;
    }


    public void setImageView2Status(boolean isSelected) {
        mImageView2.setClickable(!isSelected);
        cancelImage2.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        isSelected2 = isSelected;
    }

    public void setImageView3Status(boolean isSelected) {
        mImageView3.setClickable(!isSelected);
        cancelImage3.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        isSelected3 = isSelected;
    }

    @Override
    protected String getModuleId() {
        // The module id is derived from this fragment's arguments bundle.
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void loadData() {
        // isPrepared and isVisible come from the base class. Loading waits for both, so the role
        // request and the list setup run only when the page is actually shown.
        if (isPrepared && isVisible) {
            super.loadData();
            initData();
        }
    }
}
