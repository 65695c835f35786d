/*
 * Drives the account-security screen that lets a member who has no bound account create one,
 * either by user name and password or by phone verification code plus password. initView picks the
 * bind section or the member section from PlatformContext's member, and loadData starts the
 * presenter once the base fragment is prepared and visible. Clicks are checked locally against
 * regexes and only then handed to PersonSafeAccountPresenter. The presenter answers through the
 * contract callbacks, which fill the area list, show the loading overlay, or switch segments. The
 * fields phone, areaCode and pattern carry the phone-fill choices into the verification and bind
 * steps.
 */
package epd.module.Person.security.account.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import epd.module.Person.security.account.PersonSafeAccountContract;
import epd.module.Person.security.account.presenter.PersonSafeAccountPresenter;
import epd.module.Person.security.phone.bean.PersonSafeAreaBean;
import epd.utils.CommonUtil;
import epd.utils.log.PlatformLogUtil;
import epd.utils.ui.DialogUtil;
import epd.widget.PullDownEditText;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class PersonSafeAccountFr extends BaseContainFragment implements PersonSafeAccountContract.View {
    private FragmentContainerActivity mActivity;
    /**
     * Created in onCreate, before any view exists, so the presenter must not call back into views
     * until loadData has run start().
     */
    private PersonSafeAccountPresenter mPresenter;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;
    private LinearLayout llBind;
    private LinearLayout llEfunBind;
    private LinearLayout llPhoneFill;
    private LinearLayout llPhoneBind;
    private LinearLayout llMember;
    private TextView tvPhoneBindTips;
    private TextView tvMemberName;
    private Button btnEfunBindUpgrade;
    private Button btnPhoneBindUpgrade;
    private Button btnNextStep;
    private Button btnResend;
    private PullDownEditText pdetPhoneArea;
    private Dialog areaDialog;
    private EditText etEfunName;
    private ImageView ivVerifyEfunName;
    private EditText etEfunBindPwd;
    private ImageView ivEfunBindEye;
    private ImageView ivEfunBindVerifyPwd;
    /**
     * True while the password is masked. Each tap on ivEfunBindEye flips it, so it must stay in
     * step with the transformation method set on etEfunBindPwd.
     */
    private boolean isEfunPwdHidden = true;
    private EditText etPhoneBindPwd;
    private ImageView ivPhoneBindEye;
    private ImageView ivPhoneBindVerifyPwd;
    private boolean isPhonePwdHidden = true;
    private EditText etPhoneNumber;
    /**
     * Area entries from the presenter. This same list object is filled in place by
     * setAreaModuleBeen and read by the area picker, so positions in the dialog map straight to
     * entries here.
     */
    private ArrayList<PersonSafeAreaBean.ResultBean> areaModuleBeen = new ArrayList<>();
    private EditText etVCode;
    private Timer timer;
    /**
     * Set by the next-step click and reused by resend, the bind tip text and bindAccount, so those
     * steps must run after a next-step click has stored it.
     */
    private String phone;
    /**
     * areaCode and pattern are set only when an area is picked in the dialog. Next-step matches
     * the number against pattern and prefixes areaCode to it.
     */
    private String areaCode;
    private String pattern;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PersonSafeAccountPresenter(getActivity(), this);
    }

    @Override
    protected int LayoutId() {
        // The layout is found by resource name at runtime, so renaming the layout file breaks this
        // lookup without a compile error.
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_safe_account");
    }

    @Override
    protected void onActivityCreated(View v, Bundle id) {
        // Views are bound here and not in onCreate, because the inflated root is only available
        // once the base class hands it over.
        initView(v);
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void initView(View v) {
        mActivity = (FragmentContainerActivity) getActivity();
        llBind = (LinearLayout) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_account_bind"));
        llEfunBind = (LinearLayout) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_account_efun"));
        etEfunName = (EditText) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_efun_name"));
        ivVerifyEfunName = (ImageView) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_safe_account_efun_name"));
        etEfunBindPwd = (EditText) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_efun_pwd"));
        ivEfunBindEye = (ImageView) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_safe_account_efun_eye"));
        ivEfunBindVerifyPwd = (ImageView) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_safe_account_efun_pwd"));
        btnEfunBindUpgrade = (Button) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_account_efun_upgrade"));
        llPhoneFill = (LinearLayout) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_account_phone_fill"));
        pdetPhoneArea = (PullDownEditText) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_account_phone_fill_area"));
        etPhoneNumber = (EditText) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_phone_fill_number"));
        btnNextStep = (Button) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_account_phone_fill_next"));
        llPhoneBind = (LinearLayout) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_account_phone_bind"));
        tvPhoneBindTips = (TextView) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_account_phone_bind_vcode"));
        etVCode = (EditText) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_phone_bind_vcode"));
        btnResend = (Button) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_account_phone_bind_resend"));
        etPhoneBindPwd = (EditText) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_phone_bind_pwd"));
        ivPhoneBindEye = (ImageView) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_safe_account_phone_bind_eye"));
        ivPhoneBindVerifyPwd = (ImageView) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_safe_account_phone_bind_pwd"));
        btnPhoneBindUpgrade = (Button) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_account_phone_bind_upgrade"));
        llMember = (LinearLayout) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_account_member"));
        tvMemberName = (TextView) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_account_member"));
        mProgressBar = (RelativeLayout) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        ivLoading = (ImageView) v.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));

        // A member who already has a bound account sees only the member panel with its name.
        // Otherwise the bind panel opens on the user-name segment, with both phone segments
        // hidden.
        if (!PlatformContext.getMember().isBindEfunAccount()) {
            llBind.setVisibility(View.VISIBLE);
            llMember.setVisibility(View.GONE);

            llEfunBind.setVisibility(View.VISIBLE);
            llPhoneFill.setVisibility(View.GONE);
            llPhoneBind.setVisibility(View.GONE);
        } else {
            llBind.setVisibility(View.GONE);
            llMember.setVisibility(View.VISIBLE);
            tvMemberName.setText(PlatformContext.getMember().getAccountName());
        }
    }

    @Override
    protected void loadData() {
        // isPrepared and isVisible come from the base fragment, so the presenter starts only once
        // the views exist and the page is shown.
        if (isPrepared && isVisible) {
            super.loadData();
            mPresenter.start();

            // Areas are requested only when the bind panel is showing and the phone-fill segment
            // is the visible one, so the picker has entries before the user opens it.
            if (llMember.getVisibility() == View.GONE && llPhoneFill.getVisibility() == View.VISIBLE)
                mPresenter.loadAreas();
        }
    }

    @Override
    protected void setOnClickEvent() {
        super.setOnClickEvent();
        etEfunName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the check icon instead of marking it wrong.
                if (s.length() == 0) {
                    ivVerifyEfunName.setVisibility(View.GONE);
                } else {
                    ivVerifyEfunName.setVisibility(View.VISIBLE);
                    // Pattern.matches needs the whole text to match: one letter, then 5 to 17
                    // letters or digits, so 6 to 18 characters in all. For example "a12345" passes
                    // and "1abcde" fails.
                    if(Pattern.matches("[a-zA-Z]([a-zA-Z0-9]){5,17}",s)){
                        ivVerifyEfunName.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity,"epd_person_bind_account_yes"));
                    }else{
                        ivVerifyEfunName.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity,"epd_person_bind_account_no"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etEfunBindPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ivEfunBindVerifyPwd.setVisibility(View.GONE);
                } else {
                    ivEfunBindVerifyPwd.setVisibility(View.VISIBLE);
                    // Six to sixteen characters, none of them whitespace. The raw text is tested
                    // here, so "abc123 " shows the wrong icon even though the upgrade click trims
                    // it and accepts it.
                    if(Pattern.matches("[^\\s]{6,16}",s)){
                        ivEfunBindVerifyPwd.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity,"epd_person_bind_account_yes"));
                    }else{
                        ivEfunBindVerifyPwd.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity,"epd_person_bind_account_no"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivEfunBindEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEfunPwdHidden) {
                    ivEfunBindEye.setSelected(true);
                    // HideReturnsTransformationMethod shows the plain text. Changing the method
                    // resets the cursor, which is why the selection is moved back to the end
                    // below.
                    etEfunBindPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivEfunBindEye.setSelected(false);
                    etEfunBindPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isEfunPwdHidden = !isEfunPwdHidden;
                etEfunBindPwd.postInvalidate();
                CharSequence text = etEfunBindPwd.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });

        btnEfunBindUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before checks, so surrounding spaces never reach the
                // presenter.
                String username = etEfunName.getText().toString().trim();
                String pwd = etEfunBindPwd.getText().toString().trim();

                // The checks run in order and the first failure shows its toast and stops.
                // checkLoginName is reached only when both fields are filled and match the same
                // regexes the live icons use.
                if (TextUtils.isEmpty(username)) {
                    EfunToast.showS(mActivity,EfunResourceUtil.findStringByName(mActivity,"epd_person_safe_account_input_member"));
                } else if(!Pattern.matches("[a-zA-Z]([a-zA-Z0-9]){5,17}",username)){
                    EfunToast.showS(mActivity,EfunResourceUtil.findStringByName(mActivity,"epd_person_safe_account_username_length"));
                }else if (TextUtils.isEmpty(pwd)) {
                    EfunToast.showS(mActivity,EfunResourceUtil.findStringByName(mActivity,"epd_person_safe_account_input_pwd"));
                } else if(!Pattern.matches("[^\\s]{6,16}",pwd)){
                    EfunToast.showS(mActivity,EfunResourceUtil.findStringByName(mActivity,"epd_pwd_length"));
                } else {
                    mPresenter.checkLoginName(username, pwd);
                }
            }
        });

        etPhoneBindPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ivPhoneBindVerifyPwd.setVisibility(View.GONE);
                } else {
                    ivPhoneBindVerifyPwd.setVisibility(View.VISIBLE);
                    // Same rule as the user-name segment's password: 6 to 16 non-whitespace
                    // characters, tested on the untrimmed text.
                    if(Pattern.matches("[^\\s]{6,16}",s)){
                        ivPhoneBindVerifyPwd.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity,"epd_person_bind_account_yes"));
                    }else{
                        ivPhoneBindVerifyPwd.setImageResource(EfunResourceUtil.findDrawableIdByName(mActivity,"epd_person_bind_account_no"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivPhoneBindEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhonePwdHidden) {
                    ivPhoneBindEye.setSelected(true);
                    etPhoneBindPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPhoneBindEye.setSelected(false);
                    etPhoneBindPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isPhonePwdHidden = !isPhonePwdHidden;
                etPhoneBindPwd.postInvalidate();
                CharSequence text = etPhoneBindPwd.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });

        pdetPhoneArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are rebuilt from the current area list on each click, so areas loaded
                // after the first open still appear. With an empty list the dialog has no rows.
                final String[] areaParams = new String[areaModuleBeen.size()];
                for (int i = 0; i < areaModuleBeen.size(); i++) {
                    areaParams[i] = areaModuleBeen.get(i).getText();
                }
                areaDialog = DialogUtil.paramListDialog(areaParams, getActivity(),
                        EfunResourceUtil.findColorIdByName(getActivity(), "white"),
                        EfunResourceUtil.findColorIdByName(getActivity(), "white"),
                        EfunResourceUtil.findColorIdByName(getActivity(), "epd_black"),
                        new DialogUtil.OnDialogSelect() {
                            @Override
                            public void onSelect(int position) {
                                areaDialog.dismiss();
                                pdetPhoneArea.setNormalText(areaParams[position]);
                                // The picked position indexes both areaParams and areaModuleBeen,
                                // since both were built from the same list in the same order.
                                areaCode = areaModuleBeen.get(position).getValue();
                                pattern = areaModuleBeen.get(position).getPattern();
                            }
                        });
            }
        });

        btnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area is read back from the field's shown text, which the dialog sets on
                // select.
                String area = pdetPhoneArea.getNormalText();
                phone = etPhoneNumber.getText().toString().trim();
                if (EfunStringUtil.isEmpty(area)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_safe_account_choose_area"));
                } else if (EfunStringUtil.isEmpty(phone)) {
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_safe_account_input_phone"));
                } else if(!Pattern.matches(pattern,phone)){
                    EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_safe_account_input_right_phone"));
                } else {
                    // The request joins area and number with a hyphen, e.g. area "12" and phone
                    // "3456789" give "12-3456789". The same form is used by resend and
                    // bindAccount.
                    mPresenter.loadVCode(areaCode + "-" + phone);
                }
            }
        });

        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend uses the stored phone and areaCode from the last next-step click, not the
                // current field text.
                mPresenter.loadVCode(areaCode + "-" + phone);
            }
        });

        btnPhoneBindUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etPhoneBindPwd.getText().toString().trim();
                String vCode = etVCode.getText().toString().trim();

                // The code is checked first, then the password against the same 6-to-16
                // non-whitespace rule. The hyphen-joined phone from the fill step goes along to
                // bindAccount.
                if (TextUtils.isEmpty(vCode)) {
                    EfunToast.showS(mActivity,EfunResourceUtil.findStringByName(mActivity,"epd_person_account_phone_enter_vcode"));
                }else if(TextUtils.isEmpty(pwd)){
                    EfunToast.showS(mActivity,EfunResourceUtil.findStringByName(mActivity,"epd_person_safe_account_input_pwd"));
                } else if(!Pattern.matches("[^\\s]{6,16}",pwd)){
                    EfunToast.showS(mActivity,EfunResourceUtil.findStringByName(mActivity,"epd_pwd_length"));
                }else {
                    mPresenter.bindAccount("", pwd, areaCode + "-" + phone, vCode);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // Presenter callbacks can arrive after the fragment leaves its activity. Returning early
        // keeps views and Glide.with from being touched with no live activity.
        if (isRemoving() || getActivity() == null)
            return;

        mProgressBar.setVisibility(View.VISIBLE);
        // The loading drawable is found by CommonUtil and played as a GIF in ivLoading while the
        // overlay is shown.
        Glide.with(mActivity)
                .load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")))
                .asGif()
                .into(ivLoading);
    }

    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null)
            return;

        mProgressBar.setVisibility(View.GONE);
        // A new Glide load on the same ImageView replaces the running GIF request, so the
        // animation stops along with the hidden overlay.
        Glide.with(mActivity)
                .load("")
                .into(ivLoading);
    }

    @Override
    public void setAreaModuleBeen(ArrayList<PersonSafeAreaBean.ResultBean> areaModuleBeens) {
        // A null result keeps the earlier entries. Otherwise the list is replaced in place, so the
        // picker sees the new areas without any other reference changing.
        if (areaModuleBeens != null) {
            areaModuleBeen.clear();
            areaModuleBeen.addAll(areaModuleBeens);
        }
    }

    @Override
    public void switchToPhoneBindSegment() {
        if (isRemoving() || getActivity() == null)
            return;

        // This is called after a code is sent. The fill segment is hidden, the countdown on resend
        // starts, and the tip shows where the code went, e.g. "+12 3456789" after the label.
        llPhoneFill.setVisibility(View.GONE);
        llPhoneBind.setVisibility(View.VISIBLE);

        timingSecond(btnResend);
        String s = EfunResourceUtil.findStringByName(mActivity, "epd_person_account_phone_vcode_send_to") + "+" + areaCode + " " + phone;
        tvPhoneBindTips.setText(s);
    }

    @Override
    public void switchToMemberSegment(String accountName) {
        // The bind panel is swapped for the member panel, showing the name handed back by the
        // presenter.
        llBind.setVisibility(View.GONE);
        llMember.setVisibility(View.VISIBLE);
        tvMemberName.setText(accountName);
    }

    // Disables the resend button and counts down 60 seconds before enabling it again
    private void timingSecond(final Button button) {
        // The null check stops a second countdown from starting while one runs. The field is
        // cleared when the count ends or in onDestroy, which lets the next call make a new Timer.
        if (timer == null) {
            PlatformLogUtil.logI("timingSecond");
            timer = new Timer();
            final String timingString = EfunResourceUtil.findStringByName(mActivity, "epd_person_account_resend");
            TimerTask timerTask = new TimerTask() {
                // Lives in the task, so each tick on the UI thread lowers the same counter. For
                // example, the first tick shows "(60)" and leaves 59, and the sixtieth tick shows
                // "(1)" and then reaches 0, which restores the button.
                int timeCount = 60;

                @Override
                public void run() {
                    // The timer thread keeps firing while the fragment is away. These ticks are
                    // skipped, and onDestroy cancels the timer.
                    if (isRemoving() || getActivity() == null)
                        return;

                    // Timer ticks run on a background thread, so the view changes are posted to
                    // the UI thread.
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
                                // A cancelled Timer cannot take new tasks, so it is also set to
                                // null so timingSecond makes a fresh one.
                                if (timer != null) timer.cancel();
                                timer = null;
                            }
                        }
                    });
                }
            };
            // The first tick fires after 1 ms, then once per second.
            timer.schedule(timerTask, 1, 1000);
            if (button != null) {
                // The button is disabled and restyled at once, before the first tick, so it cannot
                // be pressed while the countdown starts.
                button.setClickable(false);
                button.setSelected(false);
                button.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_unenable_shape"));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the timer thread so no more ticks are queued for a fragment that is
        // gone. Nulling the field keeps the guard in timingSecond consistent.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
