package emailverify;

/**
 * The two steps of the e-mail verification screen: the e-mail step, and the code step for the
 * e-mail a code was sent to.
 */
public interface EmailStepListener {
    void showEmailStep();

    void showCodeStep(String email);
}
