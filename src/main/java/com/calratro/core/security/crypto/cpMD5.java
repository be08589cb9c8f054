/*
 * Hashes a string to its MD5 digest, written as hex.
 */
package com.calratro.core.security.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class cpMD5 {

    //MD5 of the string's UTF-8 bytes, as 32 lower-case hex characters
    public static String RestStringaMD5(String stringa) {
        try {
            // A null string throws NullPointerException from getBytes.
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(stringa.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException ex) {
            // Every Java platform must provide MD5, so this branch is not expected to run; callers
            // would get null.
            Logger.getLogger(cpMD5.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
