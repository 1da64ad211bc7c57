package auth;

/** Where the register form puts the values typed. */
public interface RegisterFormView {
    void setEmail(String email);

    void setPassword(String password);

    void setFullName(String fullName);

    void setPhone(String phone);
}
