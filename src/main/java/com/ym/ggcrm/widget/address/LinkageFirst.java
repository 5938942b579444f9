/*
 * First-level linkage item that supplies its list of second-level items.
 */
package com.ym.ggcrm.widget.address;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {
    List<Snd> getSeconds();
}
