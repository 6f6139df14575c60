/*
 * Stand-in for the JPush client SDK (not served): the answer to an alias or tag binding.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
