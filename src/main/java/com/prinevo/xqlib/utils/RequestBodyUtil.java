package com.prinevo.xqlib.utils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart parts for file uploads (images, call recordings).
 */
public class RequestBodyUtil {

    /**
     * One form part named key holding the file under its own name.
     */
    public static MultipartBody.Part filesToMultipartBodyParts(File file, String key) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // MediaType.parse is never handed null: a name the JDK cannot map to a type is sent as
        // generic binary.
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        return MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(mediaType, file));
    }

    /**
     * One part per file, all named key, in the list's order.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files, String key) {
        // An empty list gives an empty list. Every part shares the same form field name, key.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            parts.add(filesToMultipartBodyParts(file, key));
        }
        return parts;
    }
}
