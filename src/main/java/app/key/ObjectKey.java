package app.key;

import app.profile.fragments.EnumCodes;

import java.security.MessageDigest;
import java.util.Objects;

import cache.Key;

/**
 * Key whose equality, hash code and digest all come from the wrapped object, which must not be
 * null.
 */
public final class ObjectKey implements Key {

    public ObjectKey(Object obj) {
        Objects.requireNonNull(obj, "Argument must not be null");
        this.object = obj;
    }

    private final Object object;

    @Override
    public final String toString() {
        return EnumCodes.newBuilder("ObjectKey{object=").append(object).append('}').toString();
    }

    /**
     * The digest uses toString, not equals, so two equal keys digest alike only when their strings
     * also match.
     */
    @Override
    public final void updateDigest(MessageDigest digest) {
        digest.update(this.object.toString().getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        return this.object.equals(((ObjectKey) obj).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }
}
