/*
 * Package-private base for every linkage level: a wheel item with an identifier.
 */
package com.ym.ggcrm.widget.address;

import com.prinevo.xqlib.widget.bir.WheelItem;

interface LinkageItem extends WheelItem {
    Object getId();
}
