/*
 * Stand-in for ShareSDK (not served): a sign-in platform. No account is ever authorized here: the
 * platform's app and servers are outside, so showUser reports an error to the listener.
 */
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform() {
        db = new PlatformDb(getName());
    }

    public abstract String getName();

    /** No account is ever signed in, so there is none to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Asks for the user's profile: the platform can't be reached, so the listener gets onError. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(getName() + " is not available"));
        }
    }
}
