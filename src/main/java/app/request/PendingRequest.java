package app.request;

/**
 * A request waiting to be sent. lastAttempt is its only mutable field.
 */
public final class PendingRequest {

    /**
     * New request: zero attempts, lastAttempt zero and createdAt set to now. The retryable field
     * takes the persist argument.
     */
    public PendingRequest(String b64, RequestUtil.RequestParams params, boolean persist, boolean skipVerify) {
        this.key = b64;
        this.skipVerify = skipVerify;
        this.retryable = persist;
        this.lastAttempt = 0L;
        int i = RequestUtil.DEFAULT_FLAGS;
        this.createdAt = System.currentTimeMillis();
        this.attempts = 0;
        String hashValue;
        String signatureValue;
        // Signature and hash are only kept for persisted requests that are verified
        if (skipVerify || !persist) {
            hashValue = null;
            signatureValue = null;
        } else {
            signatureValue = RequestUtil.signatureOf(params);
            hashValue = RequestUtil.hashOf(params);
        }
        this.signature = signatureValue;
        this.hash = hashValue;
    }

    /**
     * Restores a stored request with every field exactly as given. Hash and signature are not
     * recomputed.
     */
    public PendingRequest(long lastAttempt, String key, String signature, boolean skipVerify, boolean retryable, String hash, long createdAt, int attempts) {
        this.lastAttempt = lastAttempt;
        this.key = key;
        this.signature = signature;
        this.skipVerify = skipVerify;
        this.retryable = retryable;
        this.hash = hash;
        this.createdAt = createdAt;
        this.attempts = attempts;
    }

    public long lastAttempt;
    public final boolean retryable;
    public final boolean skipVerify;
    public final String signature;
    public final String hash;
    public final long createdAt;
    public final String key;
    public final int attempts;
}
