// Stand-in for the Facebook SDK's image request helper (com.facebook.internal.ImageRequest): builds the profile picture address, fetches nothing.
package com.facebook.internal;

import android.net.Uri;

public class ImageRequest {

    public static Uri getProfilePictureUri(String userId, int width, int height) {
        // A null id and sizes of zero pass here; the Facebook SDK throws on them.
        Uri.Builder builder = Uri.parse("https://graph.facebook.com").buildUpon()
                .appendPath(userId == null ? "" : userId).appendPath("picture");
        if (height > 0) {
            builder.appendQueryParameter("height", String.valueOf(height));
        }
        if (width > 0) {
            builder.appendQueryParameter("width", String.valueOf(width));
        }
        return builder.build();
    }
}
