/*
 * A status type that carries only a message string, which goes straight to StringStatus.
 */
package app.sdk;

import app.status.StringStatus;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class SdkStatusException extends StringStatus {
    @KeepForSdk
    public SdkStatusException(String str) {
        super(str);
    }
}
