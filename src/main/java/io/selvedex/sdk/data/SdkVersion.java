package io.selvedex.sdk.data;

/**
 * The SDK's version, and comparison of dotted versions ("2.3.1.8").
 */
public class SdkVersion {
    public static final String VERSION = "2.3.1.8";

    /** Negative, zero or positive as a is before, equal to or after b; missing parts count as 0. */
    public static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
