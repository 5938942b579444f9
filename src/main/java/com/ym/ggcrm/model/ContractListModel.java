package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper holding one page of contracts.
 */
public class ContractListModel {

    private String status;
    /**
     * This response has no message, and data is null when absent.
     */
    private List<ContractItemModel> data;

    public String getStatus() {
        return status;
    }

    public List<ContractItemModel> getData() {
        return data;
    }
}
