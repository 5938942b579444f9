/*
 * Holds a single image address string, the element type of SourceBean's image list.
 */
package com.ym.ggcrm.model;

public class ImaUrl {
    public String imgUrl;
}
