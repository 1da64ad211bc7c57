package vn.ca.hope.candidate.base;

/**
 * The employer's cover and logo as loadable URLs. A server-relative path is resolved against the
 * server.
 */
public final class ImageUrls {
    private ImageUrls() {
    }

    public static String cover(String cover) {
        return toUrl(cover);
    }

    public static String logo(String logo) {
        return toUrl(logo);
    }

    private static String toUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return CandidateApiClient.getServerUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
