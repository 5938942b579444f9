package com.prinevo.xqlib.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One selectable employee: id, name and avatar URL. Serializable so a selection can be passed
 * between screens in an Intent.
 */
public class EmpSelectListBean implements Serializable {

    private String id;
    private String name;
    private String headImgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    /**
     * The same employee: equal ids, so a selection passed between screens matches the rows loaded
     * again.
     */
    @Override
    public boolean equals(Object o) {
        // Two beans whose ids are both null are also equal; name and avatar are never compared.
        return o instanceof EmpSelectListBean && Objects.equals(id, ((EmpSelectListBean) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so the bean works as a HashSet or HashMap key.
        return Objects.hashCode(id);
    }
}
