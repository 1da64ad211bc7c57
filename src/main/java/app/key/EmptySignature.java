package app.key;

import java.security.MessageDigest;

import cache.Key;

/**
 * Singleton key that adds no bytes to a digest. Get it through getInstance.
 */
public final class EmptySignature implements Key {

    private static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final String toString() {
        return "EmptySignature";
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    private EmptySignature() {
    }
}
