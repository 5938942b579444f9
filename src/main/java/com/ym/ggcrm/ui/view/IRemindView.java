/*
 * Empty BaseView subtype that adds no callbacks of its own.
 */
package com.ym.ggcrm.ui.view;

public interface IRemindView extends BaseView {
}
