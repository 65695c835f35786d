package com.talnora.core.http;

import java.io.UnsupportedEncodingException;

/**
 * One HTTP answer: the status code and the body, as bytes and as UTF-8 text.
 */
public class HttpResponse {

	private String mRequestUrl;
	/**
	 * -1 until a status is read, so a request that got no answer is told apart from any HTTP code.
	 */
	private int mHttpResponseCode = -1;
	private byte[] mRawData;
	private String mResult;

	public String getRequestUrl() {
		return mRequestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.mRequestUrl = requestUrl;
	}

	/** The HTTP status, -1 when no answer came. */
	public int getHttpResponseCode() {
		return mHttpResponseCode;
	}

	public void setHttpResponseCode(int httpResponseCode) {
		this.mHttpResponseCode = httpResponseCode;
	}

	/** The body bytes, empty when none came. */
	public byte[] getRawData() {
		// Returns the stored array itself, not a copy.
		return mRawData == null ? new byte[0] : mRawData;
	}

	public void setRawData(byte[] rawData) {
		this.mRawData = rawData;
		// Clears the cached text, so getResult decodes the new bytes.
		this.mResult = null;
	}

	/** The body as UTF-8 text, "" when none came. */
	public String getResult() {
		if (mResult == null) {
			try {
				mResult = new String(getRawData(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported; this fallback only satisfies the checked exception.
				mResult = new String(getRawData());
			}
		}
		return mResult;
	}

	public boolean isSuccess() {
		return mHttpResponseCode == 200;
	}

	@Override
	public String toString() {
		return "HttpResponse{url=" + mRequestUrl + ", code=" + mHttpResponseCode + ", result=" + getResult() + "}";
	}
}
