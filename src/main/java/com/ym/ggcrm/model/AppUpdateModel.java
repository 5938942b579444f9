package com.ym.ggcrm.model;

import java.io.Serializable;

/**
 * App update check result: status "1" means up to date, count 0 an optional update, and data the
 * download URL of the new APK.
 */
public class AppUpdateModel implements Serializable {

    private String status;
    /**
     * count only matters when status is not "1"; 0 marks the update as optional.
     */
    private int count;
    /**
     * data is null when status is "1" and no download is offered.
     */
    private String data;

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public String getData() {
        return data;
    }
}
