/*
 * Holds one sales message: content, title, short intro, add time and two integer flags.
 */
package com.ym.ggcrm.model;

public class SalesMessageBean {

    public String content;
    public String title;
    public String simpleIntro;
    public long addtime;
    public int types;
    public int issale;
}
