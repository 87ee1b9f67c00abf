// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.commons.verify;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5 {
    /** lowercase hex MD5 of the UTF-8 text */
    public static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }
}
