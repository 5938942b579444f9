/*
 * Holds one material item: id, text, a list of ImaUrl images, an int type and a string add time.
 */
package com.ym.ggcrm.model;

import java.util.ArrayList;

public class SourceBean {

    public String materialId;
    public String content;
    public ArrayList<ImaUrl> imageList;
    public int types;
    public String addtime;

}
