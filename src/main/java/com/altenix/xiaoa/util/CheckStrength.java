/*
 * Scores a password from 0 to 10, where 10 needs all four character classes and at least 12
 * characters.
 */
package com.altenix.xiaoa.util;

/**
 * 密码强度评分：每用到一类字符（小写字母、大写字母、数字、其他符号）得 2 分，
 * 长度 8 位以上加 1 分、12 位以上再加 1 分。
 * 调用方把 3 分及以下当作弱，4 到 6 分为中，7 分及以上为强。
 */
public class CheckStrength {

    public static int checkPasswordStrength(String password) {
        // Letters outside ASCII, such as Chinese characters, count as other. Example: abc12345
        // scores 2+2+1 = 5, medium; Abc!1234efgh scores 8+1+1 = 10; an empty string scores 0.
        boolean lower = false, upper = false, digit = false, other = false;
        for (char c : password.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                other = true;
            }
        }
        int score = 0;
        for (boolean used : new boolean[]{lower, upper, digit, other}) {
            if (used) {
                score += 2;
            }
        }
        if (password.length() >= 8) {
            score++;
        }
        if (password.length() >= 12) {
            score++;
        }
        return score;
    }
}
