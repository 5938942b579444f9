/*
 * Stand-in for PictureMimeType of the PictureSelector gallery library, which no registry here
 * serves: only the media kind the app opens the gallery for.
 */
package com.luck.picture.lib.config;

/**
 * Media kinds for {@code PictureSelector.openGallery(int)}.
 */
public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /**
     * The gallery shows images only.
     */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
