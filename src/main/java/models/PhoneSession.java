package models;

/**
 * The phone sign-in in progress: the number entered and the code received for it.
 */
public class PhoneSession {
    private String phone;
    private String smsCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
