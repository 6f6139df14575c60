/*
 * Produces the MD5 hash of a string as 32 lowercase hex characters.
 */
package com.altenix.xiaoa.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description :MD5加密工具类
 */

public class Md5Util {

    /**
     * 加密后直接返回加密后的字符串
     *
     * @param password 密码
     * @return 32位16进制MD5字符串
     */
    public static String getMD5Code(String password) {

        String result = "";
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so non-ASCII input hashes differently
            // where that charset differs.
            digest.update(password.getBytes());
            password.getBytes();
            BigInteger bigInteger = null;
            try {
                // 将摘要转换为正整数
                bigInteger = new BigInteger(1, digest.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 转换为16进制字符串，并补齐前导0
            result = bigInteger.toString(16);
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0a prints as 31
            // hex digits and gets one "0" prepended here to reach 32.
            while (result.length() < 32) {
                result = "0" + result;
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the exception is printed and the initial result is returned
            // unchanged.
            System.out.println(e);
        }
        return result;
    }

}
