// Stand-in for Google+ sharing (com.google.android.gms.plus.PlusShare): the builder makes a plain ACTION_SEND intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {
        private final Intent mIntent = new Intent(Intent.ACTION_SEND);
        private CharSequence mText;
        private Uri mContentUrl;

        public Builder(Activity activity) {
            mIntent.setPackage("com.google.android.apps.plus");
        }

        public Builder setType(String mimeType) {
            mIntent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            mText = text;
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            mContentUrl = uri;
            return this;
        }

        public Builder addStream(Uri streamUri) {
            mIntent.putExtra(Intent.EXTRA_STREAM, streamUri);
            return this;
        }

        public Intent getIntent() {
            String text = mText == null ? "" : mText.toString();
            if (mContentUrl != null) {
                text = text.isEmpty() ? mContentUrl.toString() : text + " " + mContentUrl;
            }
            mIntent.putExtra(Intent.EXTRA_TEXT, text);
            return mIntent;
        }
    }
}
