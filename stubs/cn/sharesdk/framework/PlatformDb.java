/*
 * Stand-in for ShareSDK (not served): what a platform knows of its signed-in user (nothing here,
 * since no sign-in can happen: user id, name, icon and token are all null).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
