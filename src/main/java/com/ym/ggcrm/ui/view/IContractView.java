/*
 * Single callback delivering the ContractItemModel list; no failure callback is declared.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.ContractItemModel;

import java.util.List;

public interface IContractView {
    void onContractsSuccess(List<ContractItemModel> list);
}
