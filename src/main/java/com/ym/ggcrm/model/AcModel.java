package com.ym.ggcrm.model;

/**
 * Response to taking over a customer from the public pool: only the status and the server message.
 */
public class AcModel {

    /**
     * Gson fills these fields by name, so renaming one breaks the mapping.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
