/*
 * Abstract callback for Firebase requests: subclasses supply the before-request, error and success
 * hooks, and the inherited string success is ignored.
 */
package com.talnora.google.base;

import com.talnora.core.callback.EfunCallBack;

public abstract class EfunFirebaseCallback implements EfunCallBack {
	
	public abstract void beforeRequest();
	
	public abstract void requestError(String state, String message);
	
	public abstract void requestSuccess();
	
	@Override
	public void success(String message) {
		// do not support 
	}
	
	
}
