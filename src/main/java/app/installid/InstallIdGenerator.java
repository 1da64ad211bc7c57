/*
 * Produces a random 22-character URL-safe Base64 identifier from a fresh UUID, with the first 4
 * bits forced to 0111.
 */
package app.installid;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class InstallIdGenerator {

    private static final byte HEADER_BITS = Byte.parseByte("01110000", 2);
    private static final byte HEADER_MASK = Byte.parseByte("00001111", 2);

    public final String generate(){
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[17]);

        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());

        byte[] uuidBytes = bb.array();
        // Keep the original first byte at the end, then force the 0111 prefix on the first byte
        uuidBytes[16] = uuidBytes[0];
        uuidBytes[0] = (byte) ((HEADER_MASK & uuidBytes[0]) | HEADER_BITS);

        // 17 bytes encode to 23 characters without padding, and keeping the first 22 drops the
        // last 4 bits. The 0111 prefix makes the first character one of c, d, e or f.
        String encoded = new String(Base64.encode(uuidBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.defaultCharset()).substring(0, 22);
        return encoded;
    }
}
