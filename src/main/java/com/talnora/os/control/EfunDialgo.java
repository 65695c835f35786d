/*
 * Shows and hides a "Loading..." progress dialog through one shared helper; getIntance creates it
 * on first call, show opens a dialog that back can cancel but outside taps cannot, and dismiss
 * closes it.
 */
package com.talnora.os.control;

import android.app.ProgressDialog;
import android.content.Context;

public class EfunDialgo {
    ProgressDialog dialog=null;
    public static EfunDialgo efunDialgo;
    public static Context mContext;

    private EfunDialgo() {

    }
    public static EfunDialgo getIntance(){
        if(efunDialgo!=null){
            return efunDialgo;
        }else{
            efunDialgo=new EfunDialgo();
            return efunDialgo;
        }
    }
    public void show(Context context){
        // Each call makes a new dialog and drops the old reference, so dismiss closes only the
        // latest.
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void dismiss(){
        // Does nothing if show was never called.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
