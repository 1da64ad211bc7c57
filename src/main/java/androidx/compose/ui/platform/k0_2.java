package androidx.compose.ui.platform;

import vn.ca.hope.candidate.base.CandidateApiClient;

/**
 * The app's image address helpers that the shrinker merged into this class: the employer's cover
 * (s) and logo (t) as loadable URLs. A server-relative path is resolved against the server.
 */
public final class k0_2 {
    private k0_2() {
    }

    public static String s(String cover) {
        return toUrl(cover);
    }

    public static String t(String logo) {
        return toUrl(logo);
    }

    private static String toUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return CandidateApiClient.getServerUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
