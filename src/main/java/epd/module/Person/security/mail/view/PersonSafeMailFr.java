/*
 * Shows the email binding screen as three alternative segments: rlHandle for entering an address
 * and code, rlChange for confirming a code sent to the bound address before changing it, and
 * llFinish for showing the bound address. Button handlers validate input and call the presenter,
 * whose callbacks invoke the show methods here to switch segments. currentBindedType decides
 * whether a bind sends an empty old address or the bound one. Two Timers run 60-second resend
 * countdowns, one per code button; they are cancelled when a segment change makes them moot and in
 * onDestroy.
 */
package epd.module.Person.security.mail.view;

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
import com.talnora.core.tools.EfunToast;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.module.Person.security.mail.PersonSafeMailContract;
import epd.module.Person.security.mail.presenter.PersonSafeMailPresenter;
import epd.utils.CommonUtil;
import epd.utils.log.PlatformLogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PersonSafeMailFr extends BaseContainFragment implements PersonSafeMailContract.View {

    //首次绑定
    public static final int FIRST_BINDED = 0;
    //重新绑定邮箱
    public static final int RE_BINDED = 1;

    private PersonSafeMailContract.Presenter mPresenter;

    /**
     * Snapshot read in onActivityCreated; it is not replaced after a bind, while the rebind path
     * in btnValidate reads PlatformContext directly.
     */
    private Member mMember;

    /**
     * Non-null only while the first-bind countdown runs; the null check in
     * btnAcquireVCodeTimingSecond uses it to stop a second countdown from starting.
     */
    private Timer mTimer;
    /**
     * Same role as mTimer, for the change-flow code button.
     */
    private Timer mChangeTimer;

    //获取验证码按钮
    private Button btnAcquireVCode;
    //获取验证码按钮 （修改邮箱第一步）
    private Button btnAcquireVCodeChange;
    //验证邮箱 输入框
    private EditText etMail;
    //输入验证码 输入框
    private EditText etVCode;
    //输入验证码 （修改邮箱第一步） 输入框
    private EditText etVCodeChange;
    //立即验证 按钮
    private Button btnValidate;
    //下一步 按钮（修改邮箱第一步）
    private Button btnValidateChange;
    //验证流程 显示view
    private RelativeLayout rlHandle;
    //修改流程 显示view
    private RelativeLayout rlChange;
    //提示信息 TextView
    private TextView tvRewordDesc;
    //提示信息 TextView
    private TextView tvNotifyMail;
    //提示信息 TextView （修改邮箱第一步）
    private TextView tvNotifyMailChange;
    //修改邮箱 按钮
    private Button btnChangeMail;
    //验证成功的view
    private LinearLayout llFinish;
    //包含的邮箱地址
    private TextView tvValidateNumber;

    //记录首次验证或者重新验证
    private int currentBindedType = FIRST_BINDED;

    private FragmentContainerActivity mActivity;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the view exists; its member is loaded later by start()
        // in loadData.
        mPresenter = new PersonSafeMailPresenter(getActivity(), this);
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_safe_mail");
    }

    @Override
    protected void onActivityCreated(View v, Bundle savedInstanceState) {
        mMember = PlatformContext.getMember();
        initView(v);
    }

    @Override
    public void initView(View v) {
        mActivity = (FragmentContainerActivity) getActivity();

        tvRewordDesc = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_reword"));

        rlHandle = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_safe_mail_validate"));
        tvNotifyMail = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_notify"));
        etMail = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_mail_validate"));
        btnAcquireVCode = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_acquire_vcode"));
        etVCode = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_mail_vcode"));
        btnValidate = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_validate"));

        rlChange = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_safe_mail_change"));
        tvNotifyMailChange = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_notify_change"));
        btnAcquireVCodeChange = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_acquire_vcode_change"));
        etVCodeChange = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_mail_validate_change"));
        btnValidateChange = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_validate_change"));

        llFinish = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_validate_finish"));
        tvValidateNumber = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_number"));
        btnChangeMail = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_change"));

        mProgressBar = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        ivLoading = v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));

        // A bound member opens on the completion segment and switches to RE_BINDED; an unbound
        // member with a stored email gets that address prefilled and locked so the code goes to
        // it.
        if (mMember != null) {
            if (mMember.memberIsBindEmail()) {
                currentBindedType = RE_BINDED;
                tvRewordDesc.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_has_get_reward"));
                showBindCompletionSegment(mMember.getEmail());
            } else {
                if (!TextUtils.isEmpty(mMember.getEmail())) {
                    etMail.setText(mMember.getEmail());
                    etMail.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void loadData() {
        // Only runs once the view is prepared and visible, so the presenter's member is loaded
        // lazily on first display.
        if (isPrepared && isVisible) {
            super.loadData();
            mPresenter.start();
        }
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void setOnClickEvent() {

        btnAcquireVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String validateMail = "";

                // An unverified stored email is used as is, without checking the field; otherwise
                // the typed address must be non-empty and pass CommonUtil.isEmail.
                if (!mMember.memberIsBindEmail() && !TextUtils.isEmpty(mMember.getEmail())) {
                    validateMail = mMember.getEmail();
                } else {
                    validateMail = etMail.getText().toString();
                    if (TextUtils.isEmpty(validateMail)) {
                        EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_input_email"));
                        return;
                    }
                    if (!CommonUtil.isEmail(validateMail)) {
                        EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_input_valid_email"));
                        return;
                    }
                }
                mPresenter.acquireValidateCode(validateMail, FIRST_BINDED);
                // The countdown starts as soon as the request is sent, without waiting for the
                // server's answer.
                btnAcquireVCodeTimingSecond();

            }
        });

        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String validateMail = etMail.getText().toString();
                String validateCode = etVCode.getText().toString();

                if (TextUtils.isEmpty(validateMail)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_input_email"));
                } else if (TextUtils.isEmpty(validateCode)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_enter_vcode"));
                } else {
                    // On a first bind the old address is sent as an empty string; after any
                    // completed bind the current global member's email is sent as the old address.
                    if (currentBindedType == FIRST_BINDED) {
                        mPresenter.sendValidateCode("", validateMail, validateCode);
                    } else {
                        mPresenter.sendValidateCode(PlatformContext.getMember().getEmail(), validateMail, validateCode);
                    }
                }
            }
        });

        btnChangeMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a code to the bound address; on a "1000" response the presenter moves
                // the view to the rlChange segment.
                mPresenter.acquireValidateCode(mMember.getEmail(), RE_BINDED);
                btnAcquireVCodeChangeTimingSecond();
            }
        });

        btnAcquireVCodeChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.acquireValidateCode(mMember.getEmail(), RE_BINDED);
                btnAcquireVCodeChangeTimingSecond();
            }
        });

        btnValidateChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String validCode = etVCodeChange.getText().toString();
                if (TextUtils.isEmpty(validCode)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_enter_vcode"));
                    return;
                }
                // A successful check makes the presenter call showBindSegment, which reopens the
                // address form for the new email.
                mPresenter.validateOldMail(validCode);
            }
        });
    }

    /**
     * Disables btnAcquireVCode and counts down once a second, re-enabling it at zero; a call while
     * a countdown runs does nothing.
     */
    private void btnAcquireVCodeTimingSecond() {
        if (mTimer == null) {
            PlatformLogUtil.logI("timingSecond");
            mTimer = new Timer();
            final String timingString = EfunResourceUtil.findStringByName(mActivity, "epd_person_account_resend");
            TimerTask tt = new TimerTask() {
                // Read and decremented only inside the UI-thread runnable, so each tick's label
                // and the decrement happen in order on one thread.
                int timeCount = 60;

                @Override
                public void run() {
                    // Ticks after the fragment is detached or removed are skipped; onDestroy
                    // cancels the timer.
                    if (PersonSafeMailFr.this.isRemoving() || PersonSafeMailFr.this.getActivity() == null) {
                        // Timer runs on a background thread; when the fragment is being removed or
                        // detached there is no activity to post the UI update to.
                        return;
                    }
                    // Views may only be changed on the UI thread, hence the post instead of
                    // updating the button directly from the Timer thread.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (btnAcquireVCode != null) {
                                btnAcquireVCode.setText(timingString + "(" + timeCount + ")");
                            }
                            // Worked trace: the first tick shows "(60)" and leaves 59; the
                            // sixtieth tick shows "(1)" and leaves 0, which restores the button
                            // and ends the countdown about a minute after the click.
                            timeCount--;
                            if (timeCount == 0) {
                                btnAcquireVCode.setClickable(true);
                                btnAcquireVCode.setSelected(true);
                                btnAcquireVCode.setText(timingString);
                                btnAcquireVCode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
                                mTimer.cancel();
                                // Clearing the field lets the next click start a fresh countdown.
                                mTimer = null;
                            }
                        }
                    });
                }
            };
            // First tick after 1 ms, then one tick every 1000 ms.
            mTimer.schedule(tt, 1, 1000);
            if (btnAcquireVCode != null) {
                btnAcquireVCode.setClickable(false);
                btnAcquireVCode.setSelected(false);
                btnAcquireVCode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_unenable_shape"));
            }
        }
    }

    /**
     * Same countdown as btnAcquireVCodeTimingSecond, applied to btnAcquireVCodeChange and tracked
     * by mChangeTimer.
     */
    private void btnAcquireVCodeChangeTimingSecond() {
        if (mChangeTimer == null) {
            PlatformLogUtil.logI("timingSecond");
            mChangeTimer = new Timer();
            final String timingString = EfunResourceUtil.findStringByName(mActivity, "epd_person_account_resend");
            TimerTask tt = new TimerTask() {
                int timeCount = 60;

                @Override
                public void run() {
                    if (PersonSafeMailFr.this.isRemoving() || PersonSafeMailFr.this.getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (btnAcquireVCodeChange != null) {
                                btnAcquireVCodeChange.setText(timingString + "(" + timeCount + ")");
                            }
                            timeCount--;
                            if (timeCount == 0) {
                                btnAcquireVCodeChange.setClickable(true);
                                btnAcquireVCodeChange.setSelected(true);
                                btnAcquireVCodeChange.setText(timingString);
                                btnAcquireVCodeChange.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
                                mChangeTimer.cancel();
                                mChangeTimer = null;
                            }
                        }
                    });
                }
            };
            mChangeTimer.schedule(tt, 1, 1000);
            if (btnAcquireVCodeChange != null) {
                btnAcquireVCodeChange.setClickable(false);
                btnAcquireVCodeChange.setSelected(false);
                btnAcquireVCodeChange.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_unenable_shape"));
            }
        }
    }


    @Override
    public void showLoading() {
        // Presenter callbacks can arrive after the fragment leaves its activity; this guard keeps
        // them from touching views and Glide without an activity.
        if (PersonSafeMailFr.this.isRemoving() || PersonSafeMailFr.this.getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading"))).asGif().into(ivLoading);
    }

    @Override
    public void stopLoading() {
        if (PersonSafeMailFr.this.isRemoving() || PersonSafeMailFr.this.getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        Glide.with(mActivity).load("").into(ivLoading);
    }

    /**
     * 显示邮箱发送验证码文案
     */
    @Override
    public void showReceiveMail(String validateMail, int currentAccessBindMail) {
        if (PersonSafeMailFr.this.isRemoving() || PersonSafeMailFr.this.getActivity() == null) {
            return;
        }
        // The type chooses which segment's notice gets the text: tvNotifyMail for a first bind,
        // tvNotifyMailChange for the change flow; any other value changes nothing.
        if (currentAccessBindMail == FIRST_BINDED) {
            tvNotifyMail.setText(
                    EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_vcode_send_to") + validateMail);
            tvNotifyMail.setVisibility(View.VISIBLE);
        } else if (currentAccessBindMail == RE_BINDED) {
            tvNotifyMailChange.setText(
                    EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_vcode_send_to") + validateMail);
            tvNotifyMailChange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证流程的显示view
     */
    @Override
    public void showBindSegment() {
        // Only the toast is guarded; the view updates below run even if the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            EfunToast.showS(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_person_safe_email_validate_success"));
        }
        rlHandle.setVisibility(View.VISIBLE);
        rlChange.setVisibility(View.GONE);
        llFinish.setVisibility(View.GONE);
        // The form is reused for entering the new address, so the validate button label is
        // switched to the change wording.
        btnValidate.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_email_change"));
        tvNotifyMail.setVisibility(View.GONE);
        btnAcquireVCode.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_get_vcode"));
        //改邮箱第一步停止发验证码
        if (mChangeTimer != null) {
            mChangeTimer.cancel();
            mChangeTimer = null;
            btnAcquireVCodeChange.setClickable(true);
            btnAcquireVCodeChange.setSelected(true);
            btnAcquireVCodeChange.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
        }
    }

    /**
     * 绑定成功的页面
     */
    @Override
    public void showBindCompletionSegment(String email) {
        if (PersonSafeMailFr.this.isRemoving() || PersonSafeMailFr.this.getActivity() == null) {
            return;
        }
        // After this any bind through btnValidate sends the bound address as the old one.
        currentBindedType = RE_BINDED;
        rlHandle.setVisibility(View.GONE);
        rlChange.setVisibility(View.GONE);
        llFinish.setVisibility(View.VISIBLE);
        tvValidateNumber.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_email_verified_email") + email);

        // Undoes the lock initView puts on a prefilled address, so a later change can type a new
        // address.
        etMail.setEnabled(true);

        // Stops the first-bind countdown and restores its button, since no further code is needed
        // for this address.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            btnAcquireVCode.setClickable(true);
            btnAcquireVCode.setSelected(true);
            btnAcquireVCode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
        }
    }

    /**
     * 输入原邮箱验证码
     */
    @Override
    public void showReBindSegment() {
        // Not guarded against a detached fragment, unlike most other view callbacks here.
        llFinish.setVisibility(View.GONE);
        rlHandle.setVisibility(View.GONE);
        rlChange.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏验证邮箱的view
     */
    @Override
    public void hideHandlerArea(String validateMail) {
        if (PersonSafeMailFr.this.isRemoving() || PersonSafeMailFr.this.getActivity() == null) {
            return;
        }
        // Hides the entry form and shows the change button with the verified address, without
        // touching rlChange or llFinish.
        rlHandle.setVisibility(View.GONE);
        btnChangeMail.setVisibility(View.VISIBLE);
        tvValidateNumber.setVisibility(View.VISIBLE);
        tvValidateNumber.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_email_verified_email") + validateMail);
    }

    /**
     * 清空EditText上的内容
     */
    @Override
    public void clearEditText() {
        // Clears all three inputs, including the address field initView may have prefilled.
        etMail.setText("");
        etVCode.setText("");
        etVCodeChange.setText("");
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers here stops further ticks from being scheduled after the fragment
        // is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mChangeTimer != null) {
            mChangeTimer.cancel();
            mChangeTimer = null;
        }
        super.onDestroy();
    }

}
