/*
 * Second-level linkage item that supplies its list of third-level items.
 */
package com.ym.ggcrm.widget.address;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {
    List<Trd> getThirds();
}
