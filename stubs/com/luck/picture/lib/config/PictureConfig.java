/*
 * Stand-in for PictureConfig of the PictureSelector gallery library, which no registry here
 * serves: only the request code and selection modes that the app passes to the picker.
 */
package com.luck.picture.lib.config;

/**
 * Picker constants.
 */
public final class PictureConfig {

    /** Request code the app uses for the gallery pick; its results arrive under this code. */
    public static final int CHOOSE_REQUEST = 188;
    /** Selection mode: one image. */
    public static final int SINGLE = 1;
    /** Selection mode: several images. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
