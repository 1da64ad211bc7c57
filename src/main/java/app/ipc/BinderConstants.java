package app.ipc;

/**
 * Holds a constant and touches the class loader when the class is initialized.
 */
public final class BinderConstants {
    
    public static final int DEFAULT_CODE;
    
    private BinderConstants() {
    }
    
    static {
        // Runs once, at class initialization, before DEFAULT_CODE is assigned.
        BinderConstants.class.getClassLoader();
        DEFAULT_CODE = 0;
    }
}
