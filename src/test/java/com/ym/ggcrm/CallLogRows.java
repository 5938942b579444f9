/*
 * Serves a list of calls under the call log's authority, so the app's call-log queries read the
 * calls a test supplies. install stores the rows newest first, registers the provider and grants
 * the read permission. query builds a cursor with only the requested columns for each matching
 * row. The rows live in a static list that all instances share and that each install replaces.
 */
package com.ym.ggcrm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's call log in the tests: the calls a test gives, answered to queries as the system's
 * log does (the columns asked for, a "number = ?" selection, newest first).
 */
public class CallLogRows extends ContentProvider {

    /**
     * Each entry is {number as String, date as Long in ms, duration}; a date that is not a Long
     * makes the sort in install throw.
     */
    private static final List<Object[]> CALLS = new ArrayList<>();

    /** Installs the log, readable by the app, with these calls: {number, date (ms), duration (s)}. */
    public static void install(Object[]... calls) {
        CALLS.clear();
        CALLS.addAll(Arrays.asList(calls));
        // Sorts by date, newest first. For example, calls at now-30000 and now-60000 are stored in
        // that order.
        CALLS.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        Robolectric.setupContentProvider(CallLogRows.class, CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] call : CALLS) {
            // Treats the first selection argument as the number to match; the selection text
            // itself is never read.
            if (selectionArgs != null && !selectionArgs[0].equals(call[0])) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // Any column other than number, date and duration is returned as null.
                row[i] = column.equals(CallLog.Calls.NUMBER) ? call[0]
                        : column.equals(CallLog.Calls.DATE) ? call[1]
                        : column.equals(CallLog.Calls.DURATION) ? call[2] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
