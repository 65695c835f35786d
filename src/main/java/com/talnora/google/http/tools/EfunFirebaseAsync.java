/*
 * Runs doBackground on a new thread and passes onPreExecute and onPostExcute back to the thread
 * that created the task, through a Handler bound to that thread's Looper. Message code 1 is the
 * pre step and code 2 carries the result.
 */
package com.talnora.google.http.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 异步任务，在子线程中运行
 */
public abstract class EfunFirebaseAsync implements Runnable {

	public abstract String doBackground();// 必须实现,子线程中运行

	public abstract void onPostExcute(String result);// 必须实现,在创建任务的线程里执行

	public abstract void onPreExecute();// 必须实现,在创建任务的线程里执行

	private MyHandler handler = new MyHandler(Looper.myLooper(), this);// 把回调转回创建任务的线程

	/**
	 * 开始执行任务
	 */
	public void excute() {
		Thread thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {// 在子线程中执行
		// onPreExecute is only posted, not waited for, so doBackground may already be running
		// before it is called.
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 1;
			handler.sendMessage(message);
		}

		String result = doBackground();

		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 2;
			message.obj = result;
			handler.sendMessage(message);
		}

	}

	class MyHandler extends Handler {

		private EfunFirebaseAsync async;

		public MyHandler(Looper looper, EfunFirebaseAsync async) {
			super(looper);
			this.async = async;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				async.onPreExecute();
				break;
			case 2:
				Object obj = msg.obj;
				// A null or empty result reaches onPostExcute as null.
				if (obj != null && obj.toString() != null && !"".equals(obj.toString())) {
					async.onPostExcute(obj.toString());
				} else {
					async.onPostExcute(null);
				}
				break;
			}
		}

	}
}
