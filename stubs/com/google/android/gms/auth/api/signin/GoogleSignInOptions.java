// Stand-in for Google Play services auth (com.google.android.gms.auth.api.signin.GoogleSignInOptions): records what is requested.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(true, false);

    private final boolean mRequestId;
    private final boolean mRequestEmail;

    private GoogleSignInOptions(boolean requestId, boolean requestEmail) {
        mRequestId = requestId;
        mRequestEmail = requestEmail;
    }

    public static final class Builder {
        private boolean mRequestId;
        private boolean mRequestEmail;

        public Builder(GoogleSignInOptions options) {
            mRequestId = options.mRequestId;
            mRequestEmail = options.mRequestEmail;
        }

        public Builder requestId() {
            mRequestId = true;
            return this;
        }

        /**
         * Only a flag is set: this stub's sign-in never reads it, so getEmail stays null, whereas
         * Play services then fills in the email.
         */
        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestId, mRequestEmail);
        }
    }
}
