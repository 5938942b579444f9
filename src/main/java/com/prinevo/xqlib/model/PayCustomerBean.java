package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Request body for dispatching promotion customers: either one customer to one employee, or a
 * count spread over a list of employees, as types says.
 */
public class PayCustomerBean {

    /**
     * The token goes in the request body together with the dispatch fields.
     */
    private String token;
    /**
     * Types chooses which of the other fields apply: customerId with employeeId, or payoutCount
     * with employeeIdList.
     */
    private String types;
    private String customerId;
    private String employeeId;
    /**
     * The count is a string, so it is sent as text and is not checked here.
     */
    private String payoutCount;
    private List<String> employeeIdList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setPayoutCount(String payoutCount) {
        this.payoutCount = payoutCount;
    }

    public void setEmployeeIdList(List<String> employeeIdList) {
        this.employeeIdList = employeeIdList;
    }
}
