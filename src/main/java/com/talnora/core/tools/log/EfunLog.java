/*
 * Writes each flow entry to the log wrapper and to a text file in the app's private files folder,
 * through one lazily created instance. Its log method is synchronized, so entries from different
 * threads are written one at a time.
 */
package com.talnora.core.tools.log;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Flow log: each entry goes to the log and is appended to efun_flow.log in the app's files
 * folder (kept under MAX_SIZE by starting over).
 */
public class EfunLog {

	private static final String FILE_NAME = "efun_flow.log";
	/**
	 * 512 KiB; once the file has reached it, the next entry truncates the file and starts over
	 * instead of appending.
	 */
	private static final long MAX_SIZE = 512 * 1024;

	private static EfunLog mInstance;

	private EfunLog() {
	}

	public static synchronized EfunLog getInstance() {
		if (mInstance == null) {
			mInstance = new EfunLog();
		}
		return mInstance;
	}

	public synchronized void log(Context context, String title, String content) {
		EfunLogUtil.logI("EfunLog", title + ": " + content);
		if (context == null) {
			return;
		}
		File file = new File(context.getFilesDir(), FILE_NAME);
		// The size is read before opening. A missing file has length 0, so it is created and
		// appended to; a 600 KB file is overwritten, leaving only the new line.
		boolean append = file.length() < MAX_SIZE;
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file, append);
			out.write((time + " " + title + ": " + content + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
			EfunLogUtil.logE("EfunLog write failed", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
