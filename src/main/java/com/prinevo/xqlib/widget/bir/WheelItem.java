package com.prinevo.xqlib.widget.bir;

/**
 * An item that a {@link WheelView} can show: the wheel displays its name.
 */
public interface WheelItem {
    /**
     * The text the wheel shows for this item; setItems reads it once per item when it copies the
     * list.
     */
    String getName();
}
