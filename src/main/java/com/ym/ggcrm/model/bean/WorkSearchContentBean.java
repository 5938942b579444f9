package com.ym.ggcrm.model.bean;

/**
 * Event carrying the search text typed on a work screen to its list fragments.
 */
public class WorkSearchContentBean {

    /**
     * The text is kept as given, untrimmed, and an empty string is passed on like any other.
     */
    private String content;

    public WorkSearchContentBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
