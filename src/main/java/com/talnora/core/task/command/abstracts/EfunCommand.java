package com.talnora.core.task.command.abstracts;

import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;

import java.io.Serializable;

/**
 * One unit of background work (usually a request). {@link #execute()} runs off the main thread
 * through EfunCommandExecute; the callback then gets the command on the main thread. A command
 * with a message shows it in a progress dialog while it runs.
 */
public abstract class EfunCommand implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mCommandMsg;
	/**
	 * Transient: a deserialized command has no callback, and the executor then skips the callback
	 * step.
	 */
	private transient EfunCommandCallBack mCallback;

	/** Does the work; runs off the main thread. */
	public abstract void execute() throws Exception;

	/** The answer as text, null when none came. */
	public abstract String getResponse();

	/** The answer as bytes, null when none came. */
	public byte[] getRawResponseData() {
		// Uses the platform default charset, which is UTF-8 on Android.
		String response = getResponse();
		return response == null ? null : response.getBytes();
	}

	public String getCommandMsg() {
		return mCommandMsg;
	}

	/** The text of the progress dialog shown while the command runs. */
	public void setCommandMsg(String commandMsg) {
		this.mCommandMsg = commandMsg;
	}

	/** True when a progress dialog should show: a message is set. */
	public boolean isShowProgress() {
		// Null or "" means no dialog; a message of only blanks still shows one.
		return !TextUtils.isEmpty(mCommandMsg);
	}

	public EfunCommandCallBack getCallback() {
		return mCallback;
	}

	public void setCallback(EfunCommandCallBack callback) {
		this.mCallback = callback;
	}
}
