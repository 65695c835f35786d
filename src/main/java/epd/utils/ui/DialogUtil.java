/*
 * Builds and shows two kinds of selection dialogs. The single-pick dialog inflates one row per
 * string and reports the clicked index, and its window is sized from Screen's available area and
 * orientation. The multi-check dialog keeps its labels, keys and check states in static arrays,
 * which are filled before the builder is set up and read again when the confirm button is pressed.
 * Both methods call show() themselves before returning the dialog.
 */
package epd.utils.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import epd.module.Person.bean.DialogItemInfo;

import java.util.ArrayList;

public class DialogUtil {
	public interface  OnDialogSelect{
		void onSelect(int position);
	}

	@SuppressLint("NewApi")
	public static Dialog paramListDialog(String[] params,Context context,int background,int itemBackground,int textColor,final OnDialogSelect listener){
		LayoutInflater inflater= LayoutInflater.from(context);
		View convertView=inflater.inflate(EfunResourceUtil.findLayoutIdByName(context,"epd_person_safe_area_choose_dialog"),null);
		LinearLayout dialog_body= (LinearLayout) convertView.findViewById(EfunResourceUtil.findViewIdByName(context,"dialog_body"));
		if (background!=-1){
			dialog_body.setBackgroundResource(background);
		}
		for(int i=0;i<params.length;i++){
			View itemView=inflater.inflate(EfunResourceUtil.findLayoutIdByName(context,"epd_person_safe_area_choose_dialog_item"),null);
			dialog_body.addView(itemView);
			TextView dialogTextItem= (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(context,"dialog_item"));
			dialogTextItem.setText(params[i]);
			if (itemBackground!=-1){
				dialogTextItem.setBackgroundResource(itemBackground);
			}
			if (textColor!=-1){
				dialogTextItem.setTextColor(context.getResources().getColor(textColor));
			}
			// Only the first row gets explicit MATCH_PARENT/WRAP_CONTENT params with zero margins.
			if (i==0){
				LinearLayout.LayoutParams fl= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				fl.setMargins(0,0,0,0);
				dialogTextItem.setLayoutParams(fl);
			}
			// A final copy of the loop index is needed so that each click listener reports its own
			// row.
			final int m=i;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onSelect(m);
				}
			});
		}

		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		// Below API 11 the builder's own item list is used, and the inflated rows are never
		// attached, as the check further down shows.
		if (Build.VERSION.SDK_INT < 11) {// 如果Android系统版本过低
			builder = new AlertDialog.Builder(context);
			builder.setItems(params, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					listener.onSelect(arg1);
				}
			});
		}else{
			builder=new AlertDialog.Builder(context,EfunResourceUtil.findStyleIdByName(context,"dateDialog"));
		}
		dialog = builder.create();
		dialog.show();
		// Available size is computed from the portrait or landscape fraction. For example, a
		// portrait area of 960x1600 gives 640x800.
		int[] size=Screen.getAvailableScreen(context);
		int[] final_size=new int[2]; // 0-x 1-y
		if (Screen.isPortrait(context)){
			final_size[0]=size[0]*2/3;
			final_size[1]=size[1]*1/2;
		}else{
			final_size[0]=size[0]*1/2;
			final_size[1]=size[1]*3/4;
		}
		// With fewer than four items the height wraps its content instead of being fixed.
		if (params.length<4){
			final_size[1]=LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		LinearLayout.LayoutParams param= new LinearLayout.LayoutParams(final_size[0],final_size[1]);
		if (Build.VERSION.SDK_INT >= 11) {
			// The custom view is added only after show(), once the window exists.
			dialog.getWindow().addContentView(convertView,param);
		}
		return dialog;
	}



	//======================multicheck=====================================
	public interface  OnMultiDialogSelect{
		void onSelect(ArrayList<String> keys);
	}
	/**
	 * These arrays are static and shared, so a second multi-check dialog overwrites the state of
	 * one still open. The confirm handler reads whatever the latest call stored.
	 */
	private static boolean[] selected=null;
	private static String[] params=null;
	private static String[] keys=null;

	@SuppressLint("NewApi")
	public static Dialog paramListMultiCheckDialog(Context context, ArrayList<DialogItemInfo> param_list,String[] default_keys,final OnMultiDialogSelect listener){
		Dialog dialog=null;
		// A null list skips everything and returns null without showing a dialog.
		if (param_list!=null){
			params=new String[param_list.size()];
			keys=new String[param_list.size()];
			for (int i=0;i<param_list.size();i++){
				params[i]=param_list.get(i).getValue();
				keys[i]=param_list.get(i).getKey();
			}
			selected = new boolean[params.length];

			for (int i=0;i<params.length;i++){
				selected[i]=false;
				if (default_keys!=null){
					for(int j=0;j<default_keys.length;j++){
						// Any default key that matches an item's key pre-checks it. Default keys
						// that match no item are ignored.
						if (keys[i].equals(default_keys[j])){
							selected[i]=true;
						}
					}
				}
			}
			AlertDialog.Builder builder=null;
			builder=new AlertDialog.Builder(context,EfunResourceUtil.findStyleIdByName(context,"dateDialog"));
			DialogInterface.OnMultiChoiceClickListener multcl=new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i, boolean b) {
					// Each toggle is written into the same array that was given to
					// setMultiChoiceItems, so the array always mirrors the checkboxes.
					selected[i]=b;
				}
			};
			builder.setMultiChoiceItems(params, selected,multcl);
			DialogInterface.OnClickListener forresult=new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					ArrayList<String> result_keys=new ArrayList<String>();
					// Result keys come out in list order, not in the order they were clicked.
					for (int i1=0;i1<selected.length;i1++){
						if (selected[i1]){
							result_keys.add(keys[i1]);
						}
					}
					listener.onSelect(result_keys);
				}
			};
			builder.setPositiveButton(EfunResourceUtil.findStringByName(context,"epd_cs_response_confirm"),forresult);
			dialog = builder.create();
			dialog.show();
		}
		return dialog;
	}
}
