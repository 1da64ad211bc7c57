package com.kbeanie.multipicker.api.entity;

/**
 * An image the user picked (the kbeanie multipicker's entity, which is not served): its file path.
 */
public class ChosenImage {
    private final String originalPath;

    public ChosenImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
