/*
 * Stand-in for the PictureSelector gallery library, which no registry here serves. There is no
 * gallery screen: forResult starts an activity for result with the fixed action PICK_ACTION and
 * the chosen options as extras. Nothing in the app handles that action, so whoever stands in for
 * the gallery (a test under Robolectric) answers with resultOf(paths), and the caller's
 * onActivityResult reads the picked files back through obtainMultipleResult.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the picker: {@code create(..).openGallery(..)}, then the options, then
 * {@code forResult(requestCode)}.
 */
public final class PictureSelector {

    /** Action of the Intent that forResult starts. */
    public static final String PICK_ACTION = "crm.stub.PICK_IMAGES";
    /** Result extra: the picked file paths, a String ArrayList. */
    public static final String EXTRA_PATHS = "crm.stub.PICKED_PATHS";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Picker whose result goes to the activity's onActivityResult.
     */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /**
     * Picker whose result goes to the fragment's onActivityResult.
     */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /**
     * Starts the options for a gallery of the given kind (see PictureMimeType).
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * Starts the pick Intent for result from the activity or fragment this picker was made for.
     */
    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The files picked, read from a result Intent made by {@link #resultOf(List)}; empty when the
     * Intent is null or carries no paths.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            for (String path : paths) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    /**
     * A result Intent carrying the given file paths as the picked images, to be returned with
     * RESULT_OK for the pick Intent.
     */
    public static Intent resultOf(List<String> paths) {
        return new Intent().putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(paths));
    }
}
