/*
 * Runs a task over a context and an entity in three steps through execute: optional setup, the
 * required doTask body, then optional cleanup.
 */
package com.talnora.interfaces.common;

import android.content.Context;

import com.talnora.sdk.entrance.entity.EfunEntity;

public abstract class BaseTask<E extends EfunEntity> {



	protected void init(Context context, E object) {};


	public abstract void doTask(Context context, E object);
	protected void afterTask(Context context, E object) {};

	public void execute(Context context, E object) {
		init(context, object);
		doTask(context, object);
		afterTask(context, object);
	}


}
