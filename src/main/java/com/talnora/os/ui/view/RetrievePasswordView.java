/*
 * Builds the retrieve-password page inside the layout inherited from BaseFrameLayout: a scrollable
 * two-field input form, then the retrieve button, added to the inherited linearLayout in that
 * order. Sizes come from mHeight scaled by per-index ratios in Constant.ViewSize, and portrait and
 * landscape choose different widths. The title bar is supplied through getTitleView. Getters hand
 * out the input form, the retrieve button and the inherited back button so other code can read the
 * fields and attach actions.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

public class RetrievePasswordView extends BaseFrameLayout{

	private BaseInputView mInputLayoutView;
	private BaseButtonView mRetrieveBtn;

	public RetrievePasswordView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		init();
	}
	public RetrievePasswordView(Context mContext) {
		super(mContext);
		init();
	}
	/**
	 * Builds the retrieve-password input fields and button
	 * */
	private void init() {
		this.setContentDescription("RetrievePasswordView");
		// Base unit for the landscape form width: mHeight times the input row ratio, truncated to
		// int. For example, a product of 100 px makes the form 800 px wide.
		int fourheight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		mInputLayoutView = getInputLayout();
		if(isPortrait){
			
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin= marginSize*3;
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
		}else{
			params = new LinearLayout.LayoutParams(fourheight*8, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
			params.gravity=Gravity.CENTER_HORIZONTAL;
		}
		// The form is wrapped in a ScrollView so it can scroll when space is short. Fill-viewport
		// stretches the form to the scroll view's height when the form is shorter.
		ScrollView sView=new ScrollView(mContext);
		sView.setFillViewport(true);
		linearLayout.addView(sView, params);
		sView.addView(mInputLayoutView);
		
		
		
		//Button area
		initButtonViews();
		// Same formula as fourheight. In landscape the button is eight of these units wide and one
		// high, so it matches the form's width.
		int buttonHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		
		if(isPortrait){
			
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
			params.setMargins(0, marginSize, 0, marginSize);
		}else{
			params = new LinearLayout.LayoutParams(buttonHeight*8, buttonHeight);
			
			params.setMargins(0, marginSize, 0, marginSize);
			params.gravity=Gravity.CENTER_HORIZONTAL;
		}
		
		// These margins replace the ones set in either branch. In both orientations the button
		// gets a third of marginSize at the sides, marginSize above and none below.
		params.setMargins(marginSize/3, marginSize, marginSize/3, 0);
		linearLayout.addView(mRetrieveBtn, params);
	}
	private void initButtonViews(){
		int assignmentHeight = (int) (mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		mRetrieveBtn = new BaseButtonView(mContext);
		mRetrieveBtn.setContentDescription("RetrievePasswordView_RetrievePwdBtn");
		mRetrieveBtn.setContentName("button_retrieve_pwd_btn");
		
		mRetrieveBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		mRetrieveBtn.invalidateView();
	}
	
	private BaseInputView getInputLayout(){
		// The anonymous form declares two inputs. The IME options, hints and password flags are
		// parallel arrays whose index matches the field, so the first field offers Next, the
		// second offers Done, and neither hides its text.
		return new BaseInputView(mContext){
			@Override
			public int[] setInputImeOptions() {
				return new int[]{EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_DONE};
			}
			
			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account","hint_forget_email"};
			}
			
			@Override
			public boolean[] passwordTypes() {
				return new boolean[]{false,false};
			}
			
			@Override
			public int inputNums() {
				return 2;
			}
			
			@Override
			public String inputBackground() {
				return "efun_ui_input_2_bg";
			}
		};
	}
	
	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext){
			// Scratch fields shared by the size methods. Each method sets both before returning,
			// so the results do not depend on call order.
			int width =0,height =0;
			@Override
			public String titleName() {
				return "button_retrieve_pwd_btn";
			}
			
			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight*Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				// The title image width is its height times a ratio, which keeps its proportions
				// tied to screen height.
				width = (int) (height*Constant.ViewSize.TITLE_RETRIEVE_WIDTH[index]);
				return new int[]{width, height};
			}
			@Override
			public int[] getBackSize() {
				height=(int) (mHeight*Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width=height;
				return new int[]{width, height};
			}
			@Override
			public int[] getSetSize() {
				height=(int) (mHeight*Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width=height;
				return new int[]{width, height};
			}
			@Override
			public boolean hasSetButton() {
				return true;
			}
		};
	}
	public BaseButtonView getfinishRetrievePwdBtn(){
		return backViewBtn;
	}
	public BaseInputView getInputLayoutView(){
		return mInputLayoutView;
	}
	public BaseButtonView getRetrieveBtn(){
		return mRetrieveBtn;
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
		
		return "button_retrieve_pwd_btn";
	}
	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}
}
