package com.facebook.share;

/** Stand-in for the Facebook SDK's Sharer (facebook-share): only its Result, as share callbacks receive it. */
public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
