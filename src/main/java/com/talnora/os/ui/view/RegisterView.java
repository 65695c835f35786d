/*
 * Builds the account registration screen on BaseFrameLayout, stacking these in order in
 * linearLayout: a scrollable block of four text inputs, a hidden captcha row, an agreement line
 * with a checkbox image, and a register button. Sizes come from mHeight scaled by per-screen
 * factors in Constant.ViewSize, picked by index. Layout differs between portrait and landscape and
 * between phone and tablet. Controls.instance() supplies the captcha bitmap and a flag that picks
 * the agreement text colour. Outside code wires behaviour through the getters and calls
 * showVercode when a captcha is needed.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constant;
import com.talnora.os.control.Controls;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

public class RegisterView extends BaseFrameLayout {
	
	private ImageView checkBox;
	private TextView textView;
	/**
	 * Four-field input block created by getInputLayout and returned by getInputLayoutView.
	 */
	private BaseInputView mInputLayoutView;
	private BaseButtonView mRegisterBtn, baseButton;
	private ImageView ivValidateCode ;
	private EditText etValidateCode ;
	/**
	 * Row holding the captcha field and image. It is added to the layout as GONE and only shown by
	 * showVercode.
	 */
	private LinearLayout validateLinearLayout;
	private RelativeLayout.LayoutParams layoutParams;

	public RegisterView(Context context) {
		super(context);
		init();
	}

	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		setContentDescription("EfunRegister");
		// One input row height, reused for row sizes, the landscape width of eight rows and the
		// checkbox size. With mHeight 800 and a factor of 0.075 it is 60 px, giving a landscape
		// column 480 px wide.
		int inputViewHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		int inputLayoutHeight = inputViewHeight * 2;
		
		this.mInputLayoutView = getInputLayout();
		
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, inputViewHeight * 4);

		// In portrait the inputs fill the width less a third of marginSize on each side; in
		// landscape they sit in a centred column eight rows wide.
		if (isPortrait) {
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(marginSize /3, 0, marginSize /3, 0);
		} else {
			params = new LinearLayout.LayoutParams(inputViewHeight * 8, LayoutParams.WRAP_CONTENT);
			params.setMargins(marginSize / 3, 0, marginSize / 3, 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		ScrollView scrollView = new ScrollView(mContext);
		// setFillViewport lets the input block stretch to the scroll view's height when its own
		// content is shorter.
		scrollView.setFillViewport(true);
		linearLayout.addView(scrollView, params);
		scrollView.addView(mInputLayoutView);
		
		//add validate code view
		addValidateCodeView();
		// addValidateCodeView, called just above, has to come first because it creates
		// validateLinearLayout, which is added here.
		if (isPortrait) {
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, inputViewHeight);
			params.setMargins(marginSize /3, inputViewHeight / 3, marginSize /3, 0);
		} else {
			params = new LinearLayout.LayoutParams(inputViewHeight * 8, inputViewHeight);
			// Landscape uses a smaller top gap for the captcha row, a sixth of a row instead of a
			// third.
			params.setMargins(marginSize / 3, inputViewHeight / 6, marginSize / 3, 0);
		}
		linearLayout.addView(validateLinearLayout, params);
		validateLinearLayout.setVisibility(View.GONE);
		
		// Must run before the last step of init, because it creates mRegisterBtn, which is added
		// there.
		initButtonViews();
		RelativeLayout checkBoxLayout = new RelativeLayout(mContext);
		// The agreement row is 0.6 of an input row tall (36 px for a 60 px row) and is centred.
		params = new LinearLayout.LayoutParams(inputViewHeight * 8, (int) (inputViewHeight * 0.6));
		params.setMargins(marginSize / 2, marginSize / 2, marginSize / 3, 0);

		params.gravity = Gravity.CENTER;
		linearLayout.addView(checkBoxLayout, params);
		LinearLayout checkAgreeLayout = new LinearLayout(mContext);
		checkAgreeLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams agreementLayoutParams;
		// Only portrait tablets fill the row; the other cases wrap their content. Portrait phones
		// also get a left margin of mTextSize and a right margin of twice marginSize. Every case
		// is aligned to the right edge.
		if (isPortrait) {
			if (isPhone) {
				agreementLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.FILL_PARENT);
				agreementLayoutParams.setMargins((int)mTextSize, 0, marginSize * 2, 0);
			} else {
				agreementLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
			}
		} else {
			agreementLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.FILL_PARENT);
		}
		agreementLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkBoxLayout.addView(checkAgreeLayout, agreementLayoutParams);
		
		checkBox = new ImageView(mContext);
		checkBox.setContentDescription("EfunRegister_CheckBox");
		// Starts with the checked image, so the agreement first appears accepted; outside code
		// reaches the image through getCheckBox.
		checkBox.setBackgroundResource(createDrawable("efun_ui_choose_true"));
		// A square checkbox half a row high, e.g. 30 px for a 60 px row.
		params = new LinearLayout.LayoutParams(inputViewHeight / 2, inputViewHeight / 2);
		checkAgreeLayout.addView(checkBox, params);
		
		textView = new TextView(mContext);
		textView.setContentDescription("EfunRegister_UserAgreement");
		textView.setText(createString("efun_user_agreement"));
		// When Controls reports the flag, a colour state list resource is used so the colour can
		// follow the view state; otherwise the text is plain white.
		if(Controls.instance().getTextViewColor()){
			textView.setTextColor(getResources().getColorStateList(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_buseragreement_color")));
		}else{
			textView.setTextColor(Color.WHITE);
		}
		// Only phones get an explicit pixel text size; elsewhere the TextView keeps its default
		// size.
		if(isPhone){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		}
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkAgreeLayout.addView(textView, params);
		
		// Same formula as inputViewHeight, so the button matches one input row in height.
		int buttonHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if (isPortrait) {
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, buttonHeight);
			params.topMargin = marginSize;
			params.setMargins(marginSize /3, buttonHeight / 3, marginSize /3, 0);
		} else {
			params = new LinearLayout.LayoutParams(buttonHeight * 8, buttonHeight);
			params.topMargin = marginSize;
			params.setMargins(marginSize / 3, 0, marginSize / 3, 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		linearLayout.addView(mRegisterBtn, params);
	}
	
	//add validate code view
		private void addValidateCodeView(){
			int errorHeight = (int)(mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
			validateLinearLayout = new LinearLayout(mContext);
			etValidateCode = new EditText(mContext);
			etValidateCode.setContentDescription("EfunRegister_VerCode_EditText");
			// Colours, hint and background are looked up by resource name, and the hint key is
			// prefixed with language.
			etValidateCode.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_inputclick")));
			etValidateCode.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_inputhint")));
			etValidateCode.setHint(EfunResourceUtil.findStringByName(mContext, language + "_hint_vercode"));
			etValidateCode.setPadding(8, 5, 5, 5);
			etValidateCode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_code_input"));
			// One params object is shared by the field and the image: zero width with weight 1
			// each splits the row evenly between them.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
			validateLinearLayout.addView(etValidateCode,params);
	 		
			ivValidateCode = new ImageView(mContext);
			ivValidateCode.setContentDescription("EfunRegister_VerCode_Image");
	 		// Loads whatever bitmap Controls holds at build time; showVercode reloads it later.
	 		ivValidateCode.setImageBitmap(Controls.instance().getVerCodeBitmap());
	 		ivValidateCode.setPadding(8, 5, 5, 5);
	 		validateLinearLayout.addView(ivValidateCode,params);
		}
		
	private void initButtonViews() {
		int errorHeight = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		mRegisterBtn = new BaseButtonView(mContext);
		mRegisterBtn.setContentDescription("EfunRegister_RegisterBtn");
		mRegisterBtn.setContentName("button_register_btn");
		// The right-side size is half the common button height in both dimensions.
		mRegisterBtn.setRightSize(new int[] {errorHeight, errorHeight});
		mRegisterBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		mRegisterBtn.invalidateView();
	}

	private BaseInputView getInputLayout() {
		// The arrays below are read by index, one entry per field, so each holds inputNums entries
		// in the same order: account, password, confirm password, email.
		return new BaseInputView(mContext) {
			@Override
			public int inputNums() {
				return 4;
			}
			
			@Override
			public int[] setInputImeOptions() {
				// Only the last field gets IME_ACTION_DONE, so the action key walks through the
				// fields and finishes on email.
				return new int[] { EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE };
			}
			
			@Override
			public String[] setInputHints() {
				return new String[] { "hint_account", "hint_password", "hint_confirn_password", "hint_email" };
			}
			
			@Override
			public boolean[] passwordTypes() {
				// Masks only the password and confirmation fields.
				return new boolean[] { false, true, true, false };
			}

			@Override
			public String inputBackground() {
				return "efun_ui_input_4_bg";
			}
		};
	}
	
	@Override
    public BaseTitleView getTitleView() {
        // Anonymous title view that computes its sizes from mHeight each time they are requested.
        // TitleWidth is shared, so it holds the width from whichever size method ran last.
        return new BaseTitleView(mContext) {
            int TitleWidth = 0, backHeight = 0;
            int TitleHeight = 0;
           
            @Override
            public String titleName() {
                return "button_register_btn";
            }

            @Override
            public int[] getTitleSize() {
                TitleHeight = (int) (mHeight*Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
                // The title width is its height times a register-specific ratio.
                TitleWidth = (int) (TitleHeight*Constant.ViewSize.TITLE_REGISTER_WIDTH[index]);
                return new int[] {TitleWidth, TitleHeight};
            }

            @Override
            public int[] getBackSize() {
                
                backHeight = (int) (mHeight*Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
                // The back icon is square, with its width equal to its height; the settings size
                // below follows the same rule.
                TitleWidth = backHeight;
                return new int[] {TitleWidth, backHeight};
            }

            @Override
            public int[] getSetSize() {
                
                backHeight = (int) (mHeight*Constant.ViewSize.TITLE_SET_HEIGHT[index]);
                TitleWidth = backHeight;
                return new int[] {TitleWidth, backHeight};
            }

            @Override
            public boolean hasSetButton() {
                // No settings button on this screen.
                return false;
            }
            
        };
    }

	public BaseButtonView getRegisterBtn() {
		return mRegisterBtn;
	}
	
	/**
	 * Returns the back button held by the base class.
	 */
	public BaseButtonView getfinishRegisterBtn() {
		return backViewBtn;
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public ImageView getCheckBox() {
		return checkBox;
	}

	public TextView getTextView() {
		return textView;
	}

    @Override
    protected boolean getLayoutContent() {
        return true;
    }

    @Override
    protected boolean getBackBtn() {
        return true;
    }

    @Override
    public String getTitleName() {
        // This page title key differs from the key the title view returns.
        return "title_register";
    }

	public ImageView getIvValidateCode() {
		return ivValidateCode;
	}

	/**
	 * Only replaces the field; the new view is not added to the layout, though showVercode will
	 * then set its bitmap.
	 */
	public void setIvValidateCode(ImageView ivValidateCode) {
		this.ivValidateCode = ivValidateCode;
	}

	public EditText getEtValidateCode() {
		return etValidateCode;
	}

	public void setEtValidateCode(EditText etValidateCode) {
		this.etValidateCode = etValidateCode;
	}
	
	/**
	 * Shows the captcha row and reloads the image, so each call displays the bitmap Controls holds
	 * at that moment.
	 */
	public void showVercode(){
		validateLinearLayout.setVisibility(VISIBLE);
		ivValidateCode.setImageBitmap(Controls.instance().getVerCodeBitmap());
	}

	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}
}
