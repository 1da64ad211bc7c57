/*
 * Hashes text with SHA-256 and returns the digest as 64 lower-case hex characters, or null if
 * hashing throws.
 */
package io.selvedex.sdk.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-256 of a text, as lower-case hex.
 */
public class Hasher {
    public static String hash(String text) {
        try {
            // String.valueOf turns a null text into "null", which is then hashed rather than
            // rejected.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // "%02x" keeps the leading zero of bytes below 0x10, so every byte gives exactly two
            // characters.
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
