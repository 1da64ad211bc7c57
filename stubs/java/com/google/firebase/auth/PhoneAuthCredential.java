/*
 * Keeps a phone number beside the typed code, where Firebase's credential keeps the verification
 * id instead.
 */
package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's phone credential (see PhoneAuthProvider). */
public class PhoneAuthCredential extends AuthCredential {
    private final String phoneNumber;
    private final String smsCode;

    PhoneAuthCredential(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }

    @Override
    public String getProvider() {
        return "phone";
    }

    public String getSmsCode() {
        return smsCode;
    }

    String getPhoneNumber() {
        return phoneNumber;
    }
}
