/*
 * Stand-in for Zendesk Chat (zendesk.chat), which no registry serves: it keeps the account it is
 * initialised with and the visitor profile the app sets; the chat screen is
 * zendesk.classic.messaging.MessagingActivity.
 */
package zendesk.chat;

import android.content.Context;

public enum Chat {
    INSTANCE;

    private final Providers mProviders = new Providers();
    private String mAccountKey;

    public void init(Context context, String accountKey, String appId) {
        mAccountKey = accountKey;
    }

    public Providers providers() {
        return mProviders;
    }

    public static class Providers {
        private final ProfileProvider mProfileProvider = new ProfileProvider();

        public ProfileProvider profileProvider() {
            return mProfileProvider;
        }
    }

    public static class ProfileProvider {
        private VisitorInfo mVisitorInfo;

        public void setVisitorInfo(VisitorInfo visitorInfo, Object callback) {
            mVisitorInfo = visitorInfo;
        }

        public VisitorInfo getVisitorInfo() {
            return mVisitorInfo;
        }
    }
}
