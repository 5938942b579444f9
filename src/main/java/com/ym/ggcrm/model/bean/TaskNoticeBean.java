/*
 * Carries a notice made of an int type, a customerId and an employeeCustomerId, all set together
 * at construction and changeable through setters.
 */
package com.ym.ggcrm.model.bean;

public class TaskNoticeBean {
    private String customerId;
    private String employeeCustomerId;
    private int    type;

    /**
     * The parameter order differs from the field order: type comes first, then customerId, then
     * employeeCustomerId. Swapping the two String arguments still compiles without warning.
     */
    public TaskNoticeBean(int type, String customerId, String employeeCustomerId) {
        this.type = type;
        this.customerId = customerId;
        this.employeeCustomerId = employeeCustomerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEmployeeCustomerId() {
        return employeeCustomerId;
    }

    public void setEmployeeCustomerId(String employeeCustomerId) {
        this.employeeCustomerId = employeeCustomerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
