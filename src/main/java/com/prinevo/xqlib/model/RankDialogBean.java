package com.prinevo.xqlib.model;

/**
 * Event asking the main screen to show a rank dialog; the tag picks which one.
 */
public class RankDialogBean {

    /**
     * There is no constructor or setter, so the tag comes only from the parsed data and stays null
     * otherwise.
     */
    private String tag;

    public String getTag() {
        return tag;
    }
}
