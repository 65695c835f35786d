/*
 * Runs each command's execute() on a cached thread pool, then posts one task to the main looper
 * that dismisses the command's progress dialog and calls its callback. The dialog is created on
 * the main thread, right away when the caller is already on it and otherwise by a post. Because
 * the post that shows it is queued before the command is handed to the pool, it always runs before
 * the later post that dismisses it. An exception from execute() is only logged, and the callback
 * still runs, so a callback must check the command's result rather than assume success.
 */
package com.talnora.core.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs commands off the main thread and hands each back to its callback on the main thread.
 * While a command that asks for it runs, its message shows in a ProgressDialog.
 */
public class EfunCommandExecute {

	private static final String TAG = "EfunCommandExecute";
	private static EfunCommandExecute sInstance;

	/**
	 * A cached pool makes new threads as needed and reuses idle ones, so any number of commands
	 * can run at once.
	 */
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private EfunCommandExecute() {
	}

	public static synchronized EfunCommandExecute getInstance() {
		if (sInstance == null) {
			sInstance = new EfunCommandExecute();
		}
		return sInstance;
	}

	public void asynExecute(final Context context, final EfunCommand command) {
		if (command == null) {
			return;
		}
		// One-slot array so both anonymous runnables can share the dialog. It is written and read
		// only on the main thread, and stays null when no dialog was shown.
		final ProgressDialog[] dialog = new ProgressDialog[1];
		if (command.isShowProgress()) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					dialog[0] = showProgress(context, command.getCommandMsg());
				}
			});
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					command.execute();
				} catch (Exception e) {
					EfunLogUtil.logE(TAG, command.getClass().getSimpleName() + " failed", e);
				}
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						dismiss(dialog[0]);
						// This only logs. The callback below is still called for a finishing
						// activity, so callback code that touches its views must guard itself.
						if (context instanceof Activity && ((Activity) context).isFinishing()) {
							EfunLogUtil.logW(TAG, "activity finished, " + command.getClass().getSimpleName() + " still calls back");
						}
						if (command.getCallback() != null) {
							command.getCallback().cmdCallBack(command);
						}
					}
				});
			}
		});
	}

	private void runOnMain(Runnable runnable) {
		// On the main thread the dialog is shown synchronously, before execute() is queued.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mMainHandler.post(runnable);
		}
	}

	private static ProgressDialog showProgress(Context context, String msg) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return null;
		}
		try {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage(msg);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return dialog;
		} catch (Exception e) {
			EfunLogUtil.logW(TAG, "progress dialog not shown: " + e);
			return null;
		}
	}

	private static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				EfunLogUtil.logW(TAG, "progress dialog not dismissed: " + e);
			}
		}
	}
}
