/*
 * Stand-in for ShareSDK (not served): what a platform knows of its signed-in user (nothing here,
 * since no sign-in can happen).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;
    private String userId;
    private String userName;
    private String userIcon;
    private String token;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void clear() {
        userId = userName = userIcon = token = null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
