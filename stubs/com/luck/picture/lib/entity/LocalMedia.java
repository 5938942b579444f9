/*
 * Stand-in for LocalMedia of the PictureSelector gallery library, which no registry here serves:
 * one picked image, of which the app reads only the compressed path.
 */
package com.luck.picture.lib.entity;

/**
 * A picked image file.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /**
     * Path of the file to upload. The stand-in does not compress, so this is the copy of the
     * picked image.
     */
    public String getCompressPath() {
        return path;
    }
}
