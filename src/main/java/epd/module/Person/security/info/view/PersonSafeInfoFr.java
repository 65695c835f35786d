/*
 * Displays a member's profile (nickname, sex, birth date, area, job, up to three favourite game
 * types, address) and the profile reward, and lets the user edit and submit it. The presenter is
 * started from loadData once the fragment is prepared and visible, and it reports back through
 * setAreaList, setJobList, setGameTypeList, setMemberInfo and showBindPhoneGift. The list
 * callbacks fill key-to-label lookups that updateUI reads, so labels only resolve if the lists
 * arrived before the member info. The commit button toggles between a read-only mode and an edit
 * mode. The picked codes (birthStr, areaCode, jobCode, favouriteGameStr) are shared by the
 * pickers, updateUI and the submit path.
 */
package epd.module.Person.security.info.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;

import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.module.Person.bean.DialogItemInfo;
import epd.module.Person.security.info.PersonSafeInfoContract;
import epd.module.Person.security.info.bean.MemberInfo;
import epd.module.Person.security.info.bean.PullDownDataBean;
import epd.module.Person.security.info.presenter.PersonSafeInfoPresenter;
import epd.module.Person.security.phone.bean.PersonSafeBindPhoneGiftBean;
import epd.utils.CommonUtil;
import epd.utils.ui.DialogUtil;
import epd.widget.PullDownEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Acts as the View side of PersonSafeInfoContract: it holds no network logic and forwards every
 * load, update and reward request to mPresenter.
 */
public class PersonSafeInfoFr extends BaseContainFragment implements PersonSafeInfoContract.View {
    private EditText etNickName;
    private RadioGroup rgSex;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    private LinearLayout llBirth;
    private PullDownEditText pdetBirthYear;
    private PullDownEditText pdetBirthMonth;
    private PullDownEditText pdetBirthDay;
    private PullDownEditText pdetArea;
    private PullDownEditText pdetJob;
    private PullDownEditText pdetGameType;
    private EditText etAddress;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;
    private Button btnCommit;
    private TextView tvReward;
    private Button btnRewrad;
    private FragmentContainerActivity mActivity;
    private PersonSafeInfoContract.Presenter mPresenter;
    private MemberInfo mMemberInfo;

    /**
     * Sex codes sent to the presenter; updateUI maps only "1" to the male button, so any other
     * stored value shows as female.
     */
    private static final String MALE = "1";
    private static final String FEMALE = "0";
    /**
     * Starts as the male code and is changed only by the sex radio listener.
     */
    private String sex = "1";
    /**
     * Birth date as year-month-day with a 1-based month and no zero padding, e.g. "1990-3-7"; once
     * non-empty, switchByEditable keeps the birth picker disabled.
     */
    private String birthStr;
    /**
     * Holds the selected entry's key from the area list, not its display value; an empty value
     * blocks submission.
     */
    private String areaCode;
    /**
     * Holds the selected job key, filled the same way as areaCode and also checked before
     * submission.
     */
    private String jobCode;
    /**
     * Captured once, so the date picker always opens at this fragment's creation date, not at the
     * stored birthday.
     */
    private Calendar calendar = Calendar.getInstance();
    private PullDownDataBean areaList;
    private PullDownDataBean jobList;
    /**
     * Key-to-label lookups filled by setAreaList and setJobList; they are never cleared, so keys
     * from earlier lists stay.
     */
    private HashMap<String, String> areaMap = new HashMap<>();
    private HashMap<String, String> jobMap = new HashMap<>();
    private Dialog areaDialog;
    private Dialog jobDialog;
    private Dialog gameTypeDialog;
    /**
     * Choices for the multi-check game dialog, rebuilt by setGameTypeList; updateUI matches stored
     * keys against it.
     */
    ArrayList<DialogItemInfo> favouriteGameArray = new ArrayList<DialogItemInfo>();
    /**
     * Comma-joined selected game keys, e.g. "2,5"; the empty string means none is chosen.
     */
    private String favouriteGameStr = "";
    private PullDownDataBean gameTypeList;
    /**
     * False means read-only; flipped only by the commit button after a successful validation or
     * when entering edit mode.
     */
    private boolean isEditable = false;

    public static PersonSafeInfoFr newInstance() {
        return new PersonSafeInfoFr();
    }

    @Override
    public void initView(View rootView) {
        // Assumes the host activity is a FragmentContainerActivity; the cast fails otherwise.
        mActivity = (FragmentContainerActivity) getActivity();
        // View ids are looked up by resource name at runtime rather than through generated R
        // constants.
        etNickName = (EditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_info_nickname"));
        rgSex = (RadioGroup) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rg_person_safe_info_sex"));
        rbMale = (RadioButton) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_male"));
        rbFemale = (RadioButton) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_female"));
        llBirth = (LinearLayout) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_info_birth"));
        pdetBirthYear = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_birth_year"));
        pdetBirthMonth = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_birth_month"));
        pdetBirthDay = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_birth_day"));
        pdetArea = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_area"));
        pdetJob = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_job"));
        pdetGameType = (PullDownEditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_game_type"));
        etAddress = (EditText) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_info_address"));
        mProgressBar = (RelativeLayout) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        ivLoading = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        btnCommit = (Button) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_validate"));
        tvReward = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_gift"));
        btnRewrad = (Button) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_info_gift"));
        // Starts read-only because isEditable is initially false.
        switchByEditable(isEditable);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it exists before loadData can call start.
        mPresenter = new PersonSafeInfoPresenter(getActivity(), this);

    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_safe_info");
    }

    @Override
    protected void onActivityCreated(@Nullable View savedInstanceState, Bundle bundle) {
        // The parameter named savedInstanceState is the root view, which is why it is passed to
        // initView.
        initView(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Both base-class flags must be set, so data loads only once the view exists and the
        // fragment is visible.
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
        // Maps the checked button id back to a code; an id matching neither button leaves sex
        // unchanged.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_male")) {
                    sex = MALE;
                } else if (checkedId == EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_female")) {
                    sex = FEMALE;
                }
            }
        });

        llBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's month is 0-based, while the stored and displayed month is 1-based.
                new DatePickerDialog(mActivity, EfunResourceUtil.findStyleIdByName(getActivity(), "dateDialog"), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Picking 7 March 1990 delivers month 2 and yields "1990-3-7", with fields
                        // 1990, 3 and 7.
                        birthStr = year + "-" + (month + 1) + "-" + day;
                        pdetBirthYear.setNormalText(String.valueOf(year));
                        pdetBirthMonth.setNormalText(String.valueOf(month + 1));
                        pdetBirthDay.setNormalText(String.valueOf(day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        pdetArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing if the field is tapped before setAreaList has delivered data.
                if (areaList == null) {
                    return;
                }
                // Display values are copied in result order, so a dialog position is also the
                // index of the matching key in the result.
                final String[] addressParams = new String[areaList.getResult().size()];

                for (int i = 0; i < areaList.getResult().size(); i++) {
                    addressParams[i] = areaList.getResult().get(i).getValue();
                }
                areaDialog = DialogUtil.paramListDialog(addressParams, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "white"), EfunResourceUtil.findColorIdByName(getActivity(), "white"), EfunResourceUtil.findColorIdByName(getActivity(), "epd_black"), new DialogUtil.OnDialogSelect() {
                    @Override
                    public void onSelect(int position) {
                        areaDialog.dismiss();
                        pdetArea.setNormalText(addressParams[position]);
                        // Only the key is kept for submission; the field shows the label.
                        areaCode = areaList.getResult().get(position).getKey();
                        EfunLogUtil.logI(areaCode);
                    }
                });
            }
        });

        pdetJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the area picker: a tap before jobList is set does nothing.
                if (jobList == null) {
                    return;
                }
                final String[] jobParams = new String[jobList.getResult().size()];

                for (int i = 0; i < jobList.getResult().size(); i++) {
                    jobParams[i] = jobList.getResult().get(i).getValue();
                }
                jobDialog = DialogUtil.paramListDialog(jobParams, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "white"), EfunResourceUtil.findColorIdByName(getActivity(), "white"), EfunResourceUtil.findColorIdByName(getActivity(), "epd_black"), new DialogUtil.OnDialogSelect() {
                    @Override
                    public void onSelect(int position) {
                        jobDialog.dismiss();
                        pdetJob.setNormalText(jobParams[position]);
                        jobCode = jobList.getResult().get(position).getKey();
                        EfunLogUtil.logI(jobCode);
                    }
                });
            }
        });

        pdetGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the keys in favouriteGameStr; transString returns null for an empty
                // string, meaning nothing is preselected.
                gameTypeDialog = DialogUtil.paramListMultiCheckDialog(getActivity(), favouriteGameArray, transString(favouriteGameStr), new DialogUtil.OnMultiDialogSelect() {
                    @Override
                    public void onSelect(ArrayList<String> keyList) {
                        // A selection must hold one to three keys; both failures show the same
                        // toast and leave the dialog open.
                        if (keyList.size() == 0) {
                            EfunToast.showS(getActivity(), EfunResourceUtil.findStringByName(mActivity, "epd_collect_error_like_game"));
                        } else if (keyList.size() > 3) {
                            EfunToast.showS(getActivity(), EfunResourceUtil.findStringByName(mActivity, "epd_collect_error_like_game"));
                        } else {
                            gameTypeDialog.dismiss();
                            // Joins the selected keys, and their display names for the field
                            String selectGameStr = "", selectGameStr_show = "";
                            for (int i = 0; i < keyList.size(); i++) {
                                selectGameStr = selectGameStr.equals("") ? keyList.get(i) : selectGameStr + "," + keyList.get(i);
                                for (int j = 0; j < favouriteGameArray.size(); j++) {
                                    selectGameStr_show = keyList.get(i).equals(favouriteGameArray.get(j).getKey()) ? selectGameStr_show.equals("") ? favouriteGameArray.get(j).getValue() : selectGameStr_show + "," + favouriteGameArray.get(j).getValue() : selectGameStr_show;
                                }
                            }
                            favouriteGameStr = selectGameStr;
                            pdetGameType.setNormalText(selectGameStr_show);
                        }
                    }
                });

            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In read-only mode a tap only relabels the button and falls through to switch
                // into edit mode.
                if (!isEditable) {
                    btnCommit.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_info_save"));
                } else {
                    String userName = etNickName.getText().toString();
                    String address = etAddress.getText().toString();
                    // Checks run in the order birth, area, job, game types; the first failure
                    // shows a toast and returns before the mode toggle, so the form stays
                    // editable. Nickname and address are not checked and may be empty.
                    if (TextUtils.isEmpty(birthStr)) {
                        EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_account_info_choose_birth"));
                        return;
                    }

                    if (TextUtils.isEmpty(areaCode)) {
                        EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_safe_account_choose_area"));
                        return;
                    }

                    if (TextUtils.isEmpty(jobCode)) {
                        EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_account_info_choose_occupation"));
                        return;
                    }

                    if (TextUtils.isEmpty(favouriteGameStr)) {
                        EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "epd_person_account_info_choose_game_type"));
                        return;
                    }
                    // The form returns to read-only right after this call, without waiting for the
                    // presenter's result.
                    mPresenter.updateMemberInfo(userName, sex, birthStr, areaCode, jobCode, favouriteGameStr, address);
                    btnCommit.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_account_info_edit"));
                }
                // Reached from both branches unless a validation check returned early.
                isEditable = !isEditable;
                switchByEditable(isEditable);

            }
        });

        btnRewrad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outcome arrives through onGetReward.
                mPresenter.rewardGift();
            }
        });
    }

    private String[] transString(String string) {
        // Splits on commas, e.g. "2,5" gives ["2","5"]; the empty string gives null instead of an
        // array.
        return !string.equals("") ? Pattern.compile(",").split(string) : null;
    }

    @Override
    public void showLoading() {
        // Presenter callbacks may arrive after the fragment is detached or being removed, so the
        // views are left alone then.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // Shows the loading drawable animated as a GIF in the overlay.
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
    }

    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // Loading an empty model into the view replaces the GIF request.
        Glide.with(mActivity).load("").into(ivLoading);

    }

    @Override
    public void setMemberInfo(MemberInfo data) {
        // A null result is ignored and the earlier member info kept.
        if (data != null) {
            mMemberInfo = data;
            updateUI();
        }
    }

    private void updateUI() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        MemberInfo.ResultBean memberInfo = mMemberInfo.getResult();
        String name = memberInfo.getUsername();
        // An empty username falls back to a default nickname string.
        etNickName.setText(TextUtils.isEmpty(name) ? EfunResourceUtil.findStringByName(mActivity, "epd_person_nick_name_player") : name);
        String sex = memberInfo.getSex();
        rgSex.check(sex.equals("1") ? EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_male") : EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_female"));
        String birth = memberInfo.getBirthdayStr();
        // A stored birthday is split on "-" into year, month and day and locks the birth picker.
        if (!TextUtils.isEmpty(birth)) {
            birthStr = birth;
            String[] birthChild = birth.split("-");
            pdetBirthYear.setNormalText(birthChild[0]);
            pdetBirthMonth.setNormalText(birthChild[1]);
            pdetBirthDay.setNormalText(birthChild[2]);
            llBirth.setEnabled(false);
        }
        // The label comes from areaMap and is null if the area list hasn't arrived or lacks the
        // code; copying the code lets a submit pass without re-picking.
        pdetArea.setNormalText(areaMap.get(memberInfo.getArea()));
        areaCode = memberInfo.getArea();
        // Job label and code are restored the same way as the area.
        pdetJob.setNormalText(jobMap.get(memberInfo.getProfession()));
        jobCode = memberInfo.getProfession();
        // The literal string "null" is treated the same as no favourite games.
        if (!TextUtils.isEmpty(mMemberInfo.getResult().getFavoriteGames()) && !mMemberInfo.getResult().getFavoriteGames().equals("null")) {
            favouriteGameStr = mMemberInfo.getResult().getFavoriteGames();
            // This local array shadows the field, so the loop below reaches the choices through
            // this.
            String[] favouriteGameArray = transString(favouriteGameStr);
            if (favouriteGameArray != null) {
                String selectGameStr;
                // With zero or more than three stored keys the label is left unchanged, though
                // favouriteGameStr is still set.
                if (favouriteGameArray.length == 0) {
                    EfunLogUtil.logI("favouriteGame number is zero!");
                } else if (favouriteGameArray.length > 3) {
                    EfunLogUtil.logI("favouriteGame number is over three!");
                } else {
                    selectGameStr = "";
                    for (int i = 0; i < favouriteGameArray.length; i++) {
                        for (int j = 0; j < this.favouriteGameArray.size(); j++) {
                            // Builds the comma-joined labels with the same matching as the game
                            // dialog.
                            selectGameStr = favouriteGameArray[i].equals(this.favouriteGameArray.get(j).getKey()) ? selectGameStr.equals("") ? this.favouriteGameArray.get(j).getValue() : selectGameStr + "," + this.favouriteGameArray.get(j).getValue() : selectGameStr;
                        }
                    }
                    pdetGameType.setNormalText(selectGameStr);
                }
            }
        }
        etAddress.setText(memberInfo.getAddress());
    }

    @Override
    public void setAreaList(PullDownDataBean data) {
        // Later entries with a duplicate key overwrite the earlier label.
        if (data != null) {
            areaList = data;

            for (int i = 0; i < areaList.getResult().size(); i++) {
                areaMap.put(areaList.getResult().get(i).getKey(), areaList.getResult().get(i).getValue());
            }
        }
    }

    @Override
    public void setJobList(PullDownDataBean data) {
        // A null result leaves the earlier job list and map in place.
        if (data != null) {
            jobList = data;

            for (int i = 0; i < jobList.getResult().size(); i++) {
                jobMap.put(jobList.getResult().get(i).getKey(), jobList.getResult().get(i).getValue());
            }
        }
    }

    @Override
    public void setGameTypeList(PullDownDataBean data) {
        if (data != null) {
            gameTypeList = data;
            // Cleared first so repeated calls don't duplicate choices.
            favouriteGameArray.clear();
            for (int i = 0; i < gameTypeList.getResult().size(); i++) {
                DialogItemInfo info = new DialogItemInfo();
                info.setKey(gameTypeList.getResult().get(i).getKey());
                info.setValue(gameTypeList.getResult().get(i).getValue());
                favouriteGameArray.add(info);
            }
        }
    }

    @Override
    public void showBindPhoneGift(PersonSafeBindPhoneGiftBean result) {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // If the gift status check fails, the no-reward text is shown and the button hidden.
        if (CommonUtil.checkMemberGiftStatue(mActivity)) {
            // While mMemberInfo is still null, the award is treated as not yet taken.
            if (mMemberInfo != null && mMemberInfo.getResult().isIsGetAward()) {
                tvReward.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_safe_info_has_get_reward"));
                btnRewrad.setVisibility(View.GONE);
            } else {
                // An empty award description shows the no-reward text.
                if (TextUtils.isEmpty(result.getResult().getAwardContext())) {
                    tvReward.setText(EfunResourceUtil.findStringByName(getActivity(), "epd_person_account_no_reward"));
                    btnRewrad.setVisibility(View.GONE);
                } else {
                    tvReward.setText(result.getResult().getAwardContext());
                    // The claim button shows only when the member info is marked finished.
                    if (mMemberInfo != null && mMemberInfo.getResult().isIsFinished()) {
                        btnRewrad.setVisibility(View.VISIBLE);
                    } else {
                        btnRewrad.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            tvReward.setText(EfunResourceUtil.findStringByName(getActivity(), "epd_person_account_no_reward"));
            btnRewrad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetReward() {
        // Called after the presenter reports a successful claim, so the claim button is hidden.
        tvReward.setText(EfunResourceUtil.findStringByName(mActivity, "epd_person_safe_info_has_get_reward"));
        btnRewrad.setVisibility(View.GONE);
    }

    /**
     * Enables or disables every input; each sex button is toggled individually, and the birth
     * picker stays disabled in both modes once birthStr is set.
     */
    public void switchByEditable(boolean isEditable) {
        etNickName.setEnabled(isEditable);
        for (int i = 0; i < rgSex.getChildCount(); i++) {
            rgSex.getChildAt(i).setEnabled(isEditable);
        }
        if (!TextUtils.isEmpty(birthStr)) {
            llBirth.setEnabled(false);
        } else {
            llBirth.setEnabled(isEditable);
        }
        pdetArea.setEnabled(isEditable);
        pdetJob.setEnabled(isEditable);
        pdetGameType.setEnabled(isEditable);
        etAddress.setEnabled(isEditable);
    }
}
