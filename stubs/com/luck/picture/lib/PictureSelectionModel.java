/*
 * Stand-in for the option chain of the PictureSelector gallery library, which no registry here
 * serves: it keeps the options the app sets and sends them as extras of the pick Intent, which asks
 * Android's own picker for images.
 */
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

/**
 * Options of one gallery pick. Each setter stores its value and returns this;
 * {@link #forResult(int)} starts the pick.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int imageSpanCount = 4;
    private int selectionMode = 2;
    private boolean previewImage;
    private boolean camera;
    private boolean zoomAnim;
    private boolean synchronous;
    private boolean compress;
    private int overrideWidth;
    private int overrideHeight;
    private int minimumCompressSize;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /** Thumbnails per row in the gallery grid. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    /** Whether the gallery offers taking a photo. */
    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    /** Whether compression runs synchronously. */
    public PictureSelectionModel synOrAsy(boolean synchronous) {
        this.synchronous = synchronous;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Size the gallery thumbnails are loaded at. */
    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /** Files smaller than this many KB are left uncompressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    /**
     * Starts the pick Intent (ACTION_GET_CONTENT of image/*, several in MULTIPLE mode, the options
     * as extras named after the setters) for result under the given request code.
     */
    public void forResult(int requestCode) {
        // The options go out only as extras that Android's picker ignores, so limits, grid span,
        // camera and compression have no effect here. PictureSelector instead opens its own
        // gallery screen, which applies them.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1)
                .putExtra("mimeType", mimeType)
                .putExtra("maxSelectNum", maxSelectNum)
                .putExtra("minSelectNum", minSelectNum)
                .putExtra("imageSpanCount", imageSpanCount)
                .putExtra("selectionMode", selectionMode)
                .putExtra("previewImage", previewImage)
                .putExtra("isCamera", camera)
                .putExtra("isZoomAnim", zoomAnim)
                .putExtra("synOrAsy", synchronous)
                .putExtra("compress", compress)
                .putExtra("overrideWidth", overrideWidth)
                .putExtra("overrideHeight", overrideHeight)
                .putExtra("minimumCompressSize", minimumCompressSize);
        selector.startForResult(intent, requestCode);
    }
}
