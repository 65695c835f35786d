/*
 * Shows a customer-service question thread and lets the player post a follow-up with up to three
 * attached pictures. initData reads the question from a bundle, and the presenter is asked for the
 * replies. setData puts the original question ahead of those replies, and refreshData binds the
 * list to the RecyclerView. Picked photos go to the presenter for upload under slot positions 0–2,
 * so the slot previews, the URLs in imageUrlMap and the free-slot count in limit must change
 * together. The commit button joins the stored URLs in slot order and sends them with the typed
 * text through the presenter.
 */
package epd.module.CS.response.detail;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.jph.takephoto.model.TImage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import epd.base.BaseFragment;
import epd.config.PlatformContext;
import epd.module.CS.response.detail.adapter.CSResponseDetailAdapter;
import epd.module.CS.response.detail.bean.CSResponseDetailBean;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.EEETakePhotoActivity;
import epd.utils.log.PlatformLogUtil;
import epd.utils.tracke.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the contract's view, whose loading, data and image methods the presenter can drive,
 * and as the adapter's thumbnail callback, so tapping a picture in the thread opens the activity's
 * image viewer.
 */
public class CSResponseDetailFr extends BaseFragment implements CSResponseDetailContract.View, CSResponseDetailAdapter.Callback {
    private FragmentContainerActivity mActivity;
    private CSResponseDetailContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;

    private EditText etContent;
    private TextView textNumber;
    private Button btnCommit;

    /**
     * Counts uploads in flight so that stopLoading keeps the overlay up while any upload remains;
     * two uploads give 2, and the first stopUploadLoading only drops it to 1.
     */
    private int mUploadingCount = 0;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;

    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;

    private ImageView cancelImage1;
    private ImageView cancelImage2;
    private ImageView cancelImage3;

    private CSResponseDetailAdapter adapter;
    /**
     * Thread rows in display order: the original question built locally at index 0, then the
     * fetched replies; it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<CSResponseDetailBean.ResultBean> list = new ArrayList<>();
    private boolean isSelected1 = false;
    private boolean isSelected2 = false;
    private boolean isSelected3 = false;

    private static final int FIRST_PIC = 0;
    private static final int SECOND_PIC = 1;
    private static final int THIRD_PIC = 2;

    /**
     * Number of free picture slots, passed to the picker as its selection cap: it drops by the
     * number of picked images, rises by one per cancel and returns to 3 in clearContentAndPic.
     */
    private int limit = 3;  // 可选数量
    /**
     * Uploaded URLs keyed by slot 0–2; a cancelled slot's key is removed so the commit skips it.
     */
    private SparseArray<String> imageUrlMap = new SparseArray<>();
    /**
     * Set in onCreate and cleared after the first refreshData, so the detail request is made only
     * before any refresh has run and the first binding does not scroll.
     */
    private boolean isFirstTime = true;

    private TextView tvReplyStatus; //问题状态
    private LinearLayout llReplyStatus;

    private int questionId;
    private String theFirstQuestion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // The presenter is created here, before any view exists, so initData can call it once the
        // views are found.
        mPresenter = new CSResponseDetailPresenter(getActivity(), this);
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_response_detail");
    }

    @Override
    protected void onActivityCreated(View rootView, @Nullable Bundle savedInstanceState) {
        // Views must be looked up first because initData sets the status views through
        // setQuestionStatus.
        initView(rootView);
        initData(savedInstanceState);
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.start();
        // The question's fields come from this bundle under the public keys declared near the end
        // of the class; they feed setQuestionStatus and the locally built first row in setData.
        questionId = savedInstanceState.getInt(QUESTION_ID);
        theFirstQuestion = savedInstanceState.getString(THE_QUESTION);
        theFirstQuestionCreateTime = savedInstanceState.getString(CREATE_TIME);
        theFirstQuestionImageUrls = savedInstanceState.getString(IMAGE_URLS);
        // A reply status of 9 hides llReplyStatus and shows tvReplyStatus; any other value does
        // the reverse.
        setQuestionStatus(savedInstanceState.getInt(REPLY_STATUS) == 9);
        if (isFirstTime) {
            mPresenter.getQuestionDetail(questionId);
        }
    }

    @Override
    public void initView(View rootView) {
        mActivity = (FragmentContainerActivity) getActivity();
        mProgressBar = (RelativeLayout) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        ivLoading = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        etContent = (EditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_cs_response_detail_content"));
        textNumber = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_cs_response_detail_text_number"));
        tvReplyStatus = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_cs_response_detail_close"));
        llReplyStatus = (LinearLayout) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_cs_response_detail_open"));
        btnCommit = (Button) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_cs_response_detail_commit"));

        mRecyclerView = (RecyclerView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rv_cs_response_detail"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mImageView1 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_response_detail_1"));
        mImageView2 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_response_detail_2"));
        mImageView3 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_response_detail_3"));

        cancelImage1 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_response_detail_cancel_1"));
        cancelImage2 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_response_detail_cancel_2"));
        cancelImage3 = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_cs_response_detail_cancel_3"));
        mActivity.getIvBack().setVisibility(View.VISIBLE);
        mActivity.setTitleAndColor(EfunResourceUtil.findStringByName(mActivity, "epd_cs_replies"),
                EfunResourceUtil.findColorIdByName(mActivity, "epd_orange_ff9513"));
    }

    @Override
    protected void setOnClickEvent() {
        mImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three slots open the same picker, capped at the current free-slot count;
                // which slot a picked image fills is decided later in onActivityResult, not by the
                // slot tapped.
                EEETakePhotoActivity.startCropPicByTakePhoto(limit, CSResponseDetailFr.this);
                TrackingUtils.track("客服回复", "【追问-添加图片】点击数", PlatformContext.getGameCode());
            }
        });
        mImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EEETakePhotoActivity.startCropPicByTakePhoto(limit, CSResponseDetailFr.this);
                TrackingUtils.track("客服回复", "【追问-添加图片】点击数", PlatformContext.getGameCode());
            }
        });
        mImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EEETakePhotoActivity.startCropPicByTakePhoto(limit, CSResponseDetailFr.this);
                TrackingUtils.track("客服回复", "【追问-添加图片】点击数", PlatformContext.getGameCode());
            }
        });
        cancelImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frees the slot: the cap rises by one, the placeholder returns, the slot becomes
                // clickable again and its URL is dropped so the commit leaves it out.
                limit++;
                mImageView1.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                setImageView1Status(false);
                imageUrlMap.remove(0);
                PlatformLogUtil.logI("imageUrlMap = " + imageUrlMap.toString());
            }
        });
        cancelImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limit++;
                mImageView2.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                setImageView2Status(false);
                imageUrlMap.remove(1);
                PlatformLogUtil.logI("imageUrlMap = " + imageUrlMap.toString());
            }
        });
        cancelImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limit++;
                mImageView3.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_take_photo"));
                setImageView3Status(false);
                imageUrlMap.remove(2);
                PlatformLogUtil.logI("imageUrlMap = " + imageUrlMap.toString());
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the text at 500 characters; pasting 503 characters replaces the text with
                // its first 500 and shows "500/500".
                if (s.length() <= 500) {
                    textNumber.setText(s.length() + "/500");
                } else {
                    etContent.setText(s.subSequence(0, 500));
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
                String description = etContent.getText().toString();
                String imageUrl = "";
                // Joins URLs in slot order with commas, skipping empty slots; URLs in slots 0 and
                // 2 give "url0,url2".
                if (imageUrlMap.size() != 0) {
                    for (int i = 0; i < 3; i++) {
                        if (imageUrlMap.get(i) != null) {
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = imageUrlMap.get(i);
                            } else {
                                imageUrl += "," + imageUrlMap.get(i);
                            }
                        }
                    }
                }
                PlatformLogUtil.logI("imageUrl = " + imageUrl);
                if (description.isEmpty()) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_cs_question_desc"));
                } else {
                    // The second argument is the whole text when it is under 15 characters and
                    // otherwise its first 14, so a 20-character text passes 14 characters there
                    // and all 20 as the third argument.
                    if (description.length() < 15) {
                        mPresenter.commitQuestion(questionId, description, description, imageUrl);
                    } else {
                        mPresenter.commitQuestion(questionId, description.substring(0, 14), description, imageUrl);
                    }
                    TrackingUtils.track("客服回复", "【追问-提交】点击数", PlatformContext.getGameCode());
                }
            }
        });
    }

    @Override
    protected String getModuleId() {
        return null;
    }


    @Override
    public void showLoading() {
        // Returns early once the fragment is being removed or has no activity, so late presenter
        // calls touch no views.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
    }

    @Override
    public void showUploadLoading() {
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
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // The overlay stays while uploads are pending; at zero or below, the count is set back to
        // 0 and the overlay is hidden.
        if (mUploadingCount > 0) {
            return;
        }
        mUploadingCount = 0;
        mProgressBar.setVisibility(View.GONE);
        Glide.with(mActivity).load("").into(ivLoading);
    }

    @Override
    public void setData(CSResponseDetailBean data) {
        // Rebuilds the rows: a locally made entry with the stored question text, time and images,
        // marked with reply role "player", comes first, then every fetched result in order, so the
        // list holds one more row than the response.
        list.clear();
        CSResponseDetailBean.ResultBean bean = new CSResponseDetailBean.ResultBean();
        bean.setContent(theFirstQuestion);
        bean.setReplyTime(theFirstQuestionCreateTime);
        bean.setImg(theFirstQuestionImageUrls);
        bean.setReplyRole("player");
        list.add(bean);
        for (CSResponseDetailBean.ResultBean resultBean : data.getResult()) {
            list.add(resultBean);
        }
        refreshData();
    }

    @Override
    public void refreshData() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // The adapter is made once with the shared list; later calls only notify it of the change.
        if (adapter == null) {
            adapter = new CSResponseDetailAdapter(mActivity, list).setPictureClickCallBack(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Scrolls to the newest row on every refresh except the first binding after onCreate.
        if (!isFirstTime) {
            mRecyclerView.scrollToPosition(list.size() - 1);
        }
        isFirstTime = false;
    }

    @Override
    public void setImageUrl(String url, int position) {
        // Stores the uploaded URL under the same slot position that was passed to uploadImage,
        // replacing any earlier URL for that slot.
        imageUrlMap.put(position, url);
        PlatformLogUtil.logI("imageUrlMap = " + imageUrlMap.toString());
    }

    @Override
    public void putImageToView(String imagePath, int position) {
        // Decodes the file at full size and fills the matching slot; positions outside 0–2 are
        // ignored.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        switch (position) {
            case FIRST_PIC:
                mImageView1.setImageBitmap(bitmap);
                setImageView1Status(true);
                break;
            case SECOND_PIC:
                mImageView2.setImageBitmap(bitmap);
                setImageView2Status(true);
                break;
            case THIRD_PIC:
                mImageView3.setImageBitmap(bitmap);
                setImageView3Status(true);
                break;
        }
    }

    @Override
    public void clearContentAndPic() {
        // Resets the form: clears the text, restores each filled slot to its placeholder, sets the
        // cap back to 3 and empties the URL map.
        etContent.setText("");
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
        limit = 3;
        imageUrlMap.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null result means the picker returned images; the overlay is shown before the
        // uploads start.
        if (EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data) != null) {
            showLoading();
            ArrayList<TImage> result = EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // Images fill the first free slots in slot order: one image with slot 0 filled and
                // slot 1 free goes to SECOND_PIC, and the cap falls by the number of images.
                switch (result.size()) {
                    case 1:
                        limit--;
                        String imagePath = result.get(0).getCompressPath();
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
                        // With slot 0 free, the first image takes it and the second takes slot 1
                        // if free, else slot 2; with slot 0 filled, the two go to slots 1 and 2.
                        if (!isSelected1) {
                            String imagePath1 = result.get(0).getCompressPath();
                            mPresenter.uploadImage(imagePath1, FIRST_PIC);
                            String imagePath2 = result.get(1).getCompressPath();
                            if (!isSelected2) {
                                mPresenter.uploadImage(imagePath2, SECOND_PIC);
                            } else {
                                mPresenter.uploadImage(imagePath2, THIRD_PIC);
                            }
                        } else {
                            String imagePath1 = result.get(0).getCompressPath();
                            mPresenter.uploadImage(imagePath1, SECOND_PIC);
                            String imagePath2 = result.get(1).getCompressPath();
                            mPresenter.uploadImage(imagePath2, THIRD_PIC);
                        }
                        break;
                    case 3:
                        // Three images are placed in slots 0, 1 and 2 without checking which slots
                        // are filled.
                        limit -= 3;
                        String imagePath1 = result.get(0).getCompressPath();
                        mPresenter.uploadImage(imagePath1, FIRST_PIC);
                        String imagePath2 = result.get(1).getCompressPath();
                        mPresenter.uploadImage(imagePath2, SECOND_PIC);
                        String imagePath3 = result.get(2).getCompressPath();
                        mPresenter.uploadImage(imagePath3, THIRD_PIC);
                        break;
                }
            }
        }
    }

    /**
     * A filled slot stops opening the picker, shows its cancel icon and is marked as selected, and
     * onActivityResult uses that mark to find free slots.
     */
    public void setImageView1Status(boolean isAdd) {
        mImageView1.setClickable(!isAdd);
        cancelImage1.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        isSelected1 = isAdd;
    }

    public void setImageView2Status(boolean isAdd) {
        mImageView2.setClickable(!isAdd);
        cancelImage2.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        isSelected2 = isAdd;
    }

    public void setImageView3Status(boolean isAdd) {
        mImageView3.setClickable(!isAdd);
        cancelImage3.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        isSelected3 = isAdd;
    }

    // 设置问题状态
    private void setQuestionStatus(boolean isResolved) {
        llReplyStatus.setVisibility(isResolved ? View.GONE : View.VISIBLE);
        tvReplyStatus.setVisibility(isResolved ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onThumbPictureClick(ImageView currentView, List<ImageView> list, List<String> list2) {
        // Hands the tapped thumbnail and its sibling views and URLs to the activity's image
        // viewer.
        mActivity.getImageWatcher().show(currentView, list, list2);
    }

    /**
     * Bundle keys that initData reads; whoever opens this screen has to put the values under these
     * names.
     */
    public static final String QUESTION_ID = "questionId";
    public static final String THE_QUESTION = "theQuestions";
    public static final String CREATE_TIME = "createTime";
    public static final String IMAGE_URLS = "imageUrls";
    public static final String REPLY_STATUS = "replyStatus";

    /**
     * Time and image URLs of the original question, kept so setData can build the first row each
     * time the thread is refreshed.
     */
    private String theFirstQuestionCreateTime;
    private String theFirstQuestionImageUrls;

}
