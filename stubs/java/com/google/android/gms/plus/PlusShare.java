/*
 * Stand-in for Google Plus sharing (see com.google.android.gms.plus.Plus): the builder makes a
 * plain share intent with the text and the content link, for any app that can share it.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    private PlusShare() {
    }

    public static class Builder {
        private String mText = "";
        private Uri mContentUrl;

        public Builder(Activity activity) {
        }

        public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            mContentUrl = uri;
            return this;
        }

        public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
            return this;
        }

        public Builder setText(CharSequence text) {
            mText = String.valueOf(text);
            return this;
        }

        public Intent getIntent() {
            String text = mContentUrl == null ? mText : mText + " " + mContentUrl;
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        }
    }
}
