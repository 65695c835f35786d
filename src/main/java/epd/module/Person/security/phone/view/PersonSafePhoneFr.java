/*
 * Shows the phone-binding screen and forwards user actions to PersonSafePhonePresenter, which
 * updates it through the View methods here. loadData starts the presenter once the fragment is
 * prepared and visible, and it loads area codes only while the member's phone is not yet
 * authenticated. Picking an area from a list dialog sets the area code and number pattern that the
 * send-code button checks. Sending a code starts a 60-second countdown that locks the button. The
 * View callbacks return early once the fragment is removing or detached, since responses arrive
 * asynchronously.
 */
package epd.module.Person.security.phone.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;

import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.module.Person.security.phone.PersonSafePhoneContract;
import epd.module.Person.security.phone.bean.PersonSafeAreaBean;
import epd.module.Person.security.phone.bean.PersonSafeBindPhoneGiftBean;
import epd.module.Person.security.phone.presenter.PersonSafePhonePresenter;
import epd.utils.CommonUtil;
import epd.utils.log.PlatformLogUtil;
import epd.utils.ui.DialogUtil;
import epd.widget.PullDownEditText;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PersonSafePhoneFr extends BaseContainFragment implements PersonSafePhoneContract.View {


    private LinearLayout llReword;
    private TextView tvRewordDesc;
    private TextView tvNotifyPhone;
    private Dialog areaDialog;
    private EditText etPhoneNumber;
    private EditText etValidateCode;
    private Button btnAcquireValidateCode;
    private Button btnValidate;
    private TextView tvValidateNumber;
    private Button btnGift;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;
    /**
     * Filled by setAreaModuleBeen from the area response. Until then it is empty, so the area
     * dialog has no entries.
     */
    private ArrayList<PersonSafeAreaBean.ResultBean> areaModuleBeen = new ArrayList<>();
    /**
     * Regex of the selected area, used to check the phone number. It is set only by a dialog
     * selection.
     */
    private String pattern;
    /**
     * Value of the selected area, sent to the presenter. It is distinct from the label shown in
     * mPullDownEditText.
     */
    private String areaCode;
    private PullDownEditText mPullDownEditText;
    private RelativeLayout llHandle;
    private PersonSafePhoneContract.Presenter mPresenter;
    private FragmentContainerActivity mActivity;
    /**
     * Non-null only while a countdown runs. timingSecond uses it to refuse starting a second one.
     */
    private Timer countdownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the activity as its context. It reads no member until start is called
        // from loadData.
        mPresenter = new PersonSafePhonePresenter(getActivity(), this);
    }

    @Override
    protected int LayoutId() {
        int layoutId = EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_safe_phone");
        return layoutId;
    }

    @Override
    protected void onActivityCreated(@Nullable View view, Bundle savedInstanceState) {

        PlatformLogUtil.logI("Locale = " + getActivity().getResources().getConfiguration().locale);

        initView(view);
    }

    @Override
    protected void loadData() {
        // Requests run only once the views exist and the fragment is visible. An invisible or
        // unprepared fragment sends nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        super.loadData();
        mPresenter.start();
        // 区号
        if (PlatformContext.getMember() != null) {
            if (!PlatformContext.getMember().memberIsAuthPhone()) {
                mPresenter.loadAreas();
            }
        }
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void setOnClickEvent() {

        // 区域选择
        mPullDownEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are built from the list at click time, so areas that arrive after a first
                // click appear on the next one.
                final String[] areaParams = new String[areaModuleBeen.size()];
                for (int i = 0; i < areaModuleBeen.size(); i++) {
                    areaParams[i] = areaModuleBeen.get(i).getText();
                }
                areaDialog = DialogUtil.paramListDialog(areaParams, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "white"), EfunResourceUtil.findColorIdByName(getActivity(), "white"), EfunResourceUtil.findColorIdByName(getActivity(), "epd_black"), new DialogUtil.OnDialogSelect() {
                    @Override
                    public void onSelect(int resultCode) {
                        areaDialog.dismiss();
                        // resultCode indexes both the label array and areaModuleBeen, which share
                        // the same order.
                        mPullDownEditText.setNormalText(areaParams[resultCode]);
                        areaCode = areaModuleBeen.get(resultCode).getValue();
                        pattern = areaModuleBeen.get(resultCode).getPattern();
                    }
                });
            }
        });

        // 获取验证码
        btnAcquireValidateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the shown label. The value sent to the presenter is the
                // stored areaCode.
                String curAreaCode = mPullDownEditText.getNormalText();
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                if (EfunStringUtil.isEmpty(curAreaCode)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_safe_account_choose_area"));
                } else if (EfunStringUtil.isEmpty(phoneNumber)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_number"));
                } else if (!phoneNumber.matches(pattern)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_safe_account_input_right_phone"));
                } else {
                    mPresenter.acquireValidateCode(areaCode, phoneNumber, tvNotifyPhone);
                    // The countdown starts as soon as the request is sent, whatever the server
                    // answers.
                    timingSecond(btnAcquireValidateCode);
                }
            }
        });

        // 验证
        // 验证手机号
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String validateCode = etValidateCode.getText().toString().trim();
                String phoneNumber = etPhoneNumber.getText().toString();
                if (EfunStringUtil.isEmpty(validateCode)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_account_email_enter_vcode"));
                } else {
                    // Sends the areaCode from the last dialog selection. No area or pattern check
                    // is repeated before binding.
                    mPresenter.sendValidateCode(areaCode, validateCode, phoneNumber);
                }
            }
        });

        // 领取手机认证礼包
        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getBindPhoneGift();
            }
        });
    }

    /**
     * Starts a countdown only if none is running and locks the button at once. Each tick shows the
     * count, then decrements it. For example, the first tick shows (60), and the tick showing (1)
     * brings the count to 0, so after 60 ticks the button is unlocked and reset to the plain
     * resend text.
     */
    private void timingSecond(final Button button) {
        if (countdownTimer == null) {
            PlatformLogUtil.logI("timingSecond");
            countdownTimer = new Timer();
            final String timingString = EfunResourceUtil.findStringByName(mActivity, "epd_person_account_resend");
            TimerTask timerTask = new TimerTask() {
                // The count belongs to this task and is changed only inside the UI-thread
                // runnable.
                int timeCount = 60;

                @Override
                public void run() {
                    // The task runs on the Timer thread. It skips the tick when the fragment is
                    // detached, so the countdown stalls until onDestroy cancels the timer.
                    if (isRemoving() || getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (button != null) {
                                button.setText(timingString + "(" + timeCount + ")");
                            }
                            timeCount--;
                            if (timeCount == 0) {
                                button.setClickable(true);
                                button.setSelected(true);
                                button.setText(timingString);
                                button.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));

                                // Cancelling and clearing the field lets the next send start a
                                // fresh countdown.
                                if (countdownTimer != null) countdownTimer.cancel();
                                countdownTimer = null;
                            }
                        }
                    });
                }
            };
            // The first tick comes after 1 ms, then one every 1000 ms.
            countdownTimer.schedule(timerTask, 1, 1000);
            if (button != null) {
                // The button is locked and restyled before the first tick, so it cannot be tapped
                // again in between.
                button.setClickable(false);
                button.setSelected(false);
                button.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_unenable_shape"));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the Timer thread so no ticks are posted after the fragment is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }


    @Override
    public void initView(View view) {
        // The container activity is cached here. Toasts, resource lookups and Glide later use
        // mActivity.
        this.mActivity = (FragmentContainerActivity) getActivity();

        llReword = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_phone_reword"));
        tvRewordDesc = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_phone_reword"));
        tvNotifyPhone = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_phone_validate"));
        mPullDownEditText = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_phone_area"));
        llHandle = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_safe_phone_handle"));
        etPhoneNumber = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_phone_number"));
        etValidateCode = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_phone_validate"));
        btnAcquireValidateCode = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_phone_send_validate_code"));
        btnValidate = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_phone_validate"));
        btnGift = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_phone_gift"));
        tvValidateNumber = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_phone_number"));
        mProgressBar = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        ivLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
    }

    @Override
    public void setAreaModuleBeen(ArrayList<PersonSafeAreaBean.ResultBean> resultBeen) {
        // A null result keeps the previous areas, while a non-null one replaces them all.
        if (resultBeen != null) {
            areaModuleBeen.clear();
            areaModuleBeen.addAll(resultBeen);
        }
    }

    @Override
    public void showReceiveNumber(String number) {
        if (isRemoving() || getActivity() == null) return;
        tvNotifyPhone.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_vcode_send_to") + number);
        tvNotifyPhone.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHandlerArea(String phoneNumber) {
        if (isRemoving() || getActivity() == null) return;
        // Hides the input area and the validate button, then shows the verified phone with its
        // label prefix.
        llHandle.setVisibility(View.GONE);
        btnValidate.setVisibility(View.GONE);
        tvValidateNumber.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_verified_phone_number") + phoneNumber);
        tvValidateNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBindPhoneGift(PersonSafeBindPhoneGiftBean phoneGiftBean) {
        if (isRemoving() || getActivity() == null) return;
        // When the member gift check fails, the screen shows no reward and no claim button,
        // whatever the response holds.
        if (CommonUtil.checkMemberGiftStatue(mActivity)) {
            // If the gift is claimed, the claimed text is shown. With no award text, "no reward"
            // is shown. Otherwise the award text is shown, and the claim button appears only when
            // isAuthPhone is "1".
            if (phoneGiftBean.getResult().isIsGetBindPhoneGift()) {
                tvRewordDesc.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_has_claimed_gift"));
                btnGift.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(phoneGiftBean.getResult().getAwardContext())) {
                    tvRewordDesc.setText(EfunResourceUtil.findStringByName(getActivity(), "epd_person_account_no_reward"));
                    btnGift.setVisibility(View.GONE);
                } else {
                    tvRewordDesc.setText(phoneGiftBean.getResult().getAwardContext());
                    if ("1".equals(phoneGiftBean.getResult().getIsAuthPhone())) {
                        btnGift.setVisibility(View.VISIBLE);
                    } else {
                        btnGift.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            tvRewordDesc.setText(EfunResourceUtil.findStringByName(getActivity(), "epd_person_account_no_reward"));
            btnGift.setVisibility(View.GONE);
        }

        // Apart from the gift branches, an authenticated phone hides the input area and shows the
        // phone the server returned.
        if ("1".equals(phoneGiftBean.getResult().getIsAuthPhone())) {
            hideHandlerArea(phoneGiftBean.getResult().getPhone());
        }
    }

    @Override
    public void showLoading() {
        if (isRemoving() || getActivity() == null) return;
        mProgressBar.setVisibility(View.VISIBLE);
        // Shows the loading GIF through Glide in the overlay's image view.
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
    }


    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null) return;
        mProgressBar.setVisibility(View.GONE);
        // Loading an empty string replaces the GIF, which clears the image view.
        Glide.with(mActivity).load("").into(ivLoading);
    }

    @Override
    public void onGetReward() {
        // Shows the claimed text and hides the button, matching the claimed case of
        // showBindPhoneGift.
        if (isRemoving() || getActivity() == null) return;
        tvRewordDesc.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_has_claimed_gift"));
        btnGift.setVisibility(View.GONE);
    }
}
