package sdkstate;

/**
 * States of the attribution SDK that StateHelper.isFlagSet reads.
 */
public enum SdkFlags {
    STOPPED
}
