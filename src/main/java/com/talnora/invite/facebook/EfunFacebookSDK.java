/*
 * Declares the callback interfaces through which the Facebook profile, friend-list and invite
 * operations report their results to the caller; each one has an onError, and SendInviteIdCallback
 * also has onCancel for a request the user dismisses.
 */
package com.talnora.invite.facebook;

import com.facebook.d.e;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EfunFacebookSDK {

	public static interface GetUserProfileCallback {
		public void onSuccess(UserMessage message);

		public void onError();
	}

	public static interface GetInvitableFriendsCallback {
		public void onSuccess(JSONObject jsonObject, List<e> friends, String previous, String next);

		public void onError();
	}

	public static interface GetPlayingFriendsCallback {
		/**
		 * next is passed before previous here, the reverse of the order used by
		 * GetInvitableFriendsCallback.
		 */
		public void onSuccess(JSONArray jsonArray, JSONObject jsonObject, String next, String previous);

		public void onError();
	}

	public static interface SendInviteCallback {
		public void onSuccess(List<e> request, List<String> friends);

		public void onError(String message);
	}

	public static interface SendInviteIdCallback {
		public void onSuccess(String request, List<String> friends);

		public void onCancel();

		public void onError(String message);
	}

}
