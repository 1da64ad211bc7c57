package com.kbeanie.multipicker.api.entity;

/**
 * A video the user picked or recorded (the kbeanie multipicker's entity, which is not served): its
 * path or content address.
 */
public class ChosenVideo {
    private final String originalPath;

    public ChosenVideo(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
