package auth;

/** The register screen as its form sees it. */
public interface LoginRegisterContract {
    void reset();

    void submitRegistration();
}
