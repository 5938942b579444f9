/*
 * Last linkage level: an item with an identifier and no child list.
 */
package com.ym.ggcrm.widget.address;

public interface LinkageThird extends LinkageItem {
}
