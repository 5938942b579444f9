package com.ym.ggcrm.widget.address;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads the province / city / county list from the app's assets (city.json) off the main thread
 * and hands it to the callback on the main thread; a missing, unreadable or empty file is a
 * failure.
 */
public class AddressInitTask extends AsyncTask<Void, Void, ArrayList<Province>> {

    /** The data file in the assets. */
    public static final String DATA_FILE = "city.json";

    /**
     * Told the provinces once read, or that they could not be read.
     */
    public interface InitCallback {
        void onDataInitSuccess(ArrayList<Province> provinces);

        void onDataInitFailure();
    }

    private final Context context;
    private final InitCallback callback;

    public AddressInitTask(Context context, InitCallback callback) {
        // The application context, so a running task does not hold an activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(Void... params) {
        try (InputStream in = context.getAssets().open(DATA_FILE);
             Reader reader = new InputStreamReader(in, Charset.forName("UTF-8"))) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (Exception e) {
            // Any failure, reading or JSON, becomes null. Gson also returns null for an empty
            // file.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        // Runs on the main thread. It does not run for a cancelled task, so neither callback is
        // called then.
        if (provinces == null || provinces.isEmpty()) {
            callback.onDataInitFailure();
        } else {
            callback.onDataInitSuccess(provinces);
        }
    }
}
