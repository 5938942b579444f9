package com.ym.ggcrm.widget.address;

/**
 * A county or district of a city, the last level of the address.
 */
public class County implements LinkageThird {

    public String id;
    public String name;

    /**
     * Returns the stored id unchanged, null when the data never set it.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
