/*
 * Stand-in for the PictureSelector gallery library, which no registry here serves. There is no
 * gallery screen of its own: forResult asks Android's picker for images (ACTION_GET_CONTENT) for
 * result, and obtainMultipleResult copies what comes back into files in the app's cache, which the
 * caller's onActivityResult reads as the picked files. Under Robolectric a test answers that
 * Intent with resultOf(paths).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the picker: {@code create(..).openGallery(..)}, then the options, then
 * {@code forResult(requestCode)}.
 */
public final class PictureSelector {

    /** The app's context, kept by the last pick; the picked images are copied into its cache. */
    private static Context context;
    /** How many images have been copied; each copy gets a file of its own. */
    private static int copied;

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
        context = (fragment != null ? fragment.getContext() : activity).getApplicationContext();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The images picked, each copied from the picker's Uri into a file in the app's cache; empty
     * when the Intent is null or carries none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        // This stub copies each picked image into a new cache file. The library instead returns
        // the LocalMedia list that its own gallery screen put in the result Intent. An image whose
        // copy fails is left out of the list here.
        for (Uri uri : uris) {
            String type = context.getContentResolver().getType(uri);
            String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (extension == null) {
                extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            }
            File file = new File(context.getCacheDir(), "picked_" + ++copied + "." + (extension.isEmpty() ? "jpg" : extension));
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                continue;
            }
            result.add(new LocalMedia(file.getPath()));
        }
        return result;
    }

    /**
     * A result Intent carrying the given files as the picked images (their file Uris, as Android's
     * picker carries its own), to be returned with RESULT_OK for the pick Intent.
     */
    public static Intent resultOf(List<String> paths) {
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(new File(paths.get(0))));
        for (String path : paths.subList(1, paths.size())) {
            clip.addItem(new ClipData.Item(Uri.fromFile(new File(path))));
        }
        Intent result = new Intent().setData(clip.getItemAt(0).getUri());
        result.setClipData(clip);
        return result;
    }
}
