// Stand-in for the multipicker image picker (not served here for androidx Fragments): an image a
// picker handed over, as a file of the app.
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {
    private final String originalPath;

    public ChosenImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
