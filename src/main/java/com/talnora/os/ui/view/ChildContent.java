/*
 * Wraps a FrameLayout that carries the caller's view id and fills this LinearLayout, then reports
 * that id back through getLayoutId.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ChildContent extends LinearLayout {
	private FrameLayout layout;
	
	public ChildContent(Context context, int id){
		super(context);
		layout = new FrameLayout(context);
		layout.setId(id);
		this.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public int getLayoutId(){
		return layout.getId();
	}
}
