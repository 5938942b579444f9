/*
 * Opens the database once when the process starts, then hands out both the application object and
 * its session through getters.
 */
package com.ym.ggcrm;

import android.app.Application;

import ym.greendao.gen.DaoMaster;
import ym.greendao.gen.DaoSession;

/**
 * The application: keeps itself as a singleton and opens the local greenDAO database.
 */
public class App extends Application {

    private static App instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstances returns null until this line has run.
        instance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "ggcrm.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static App getInstances() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
