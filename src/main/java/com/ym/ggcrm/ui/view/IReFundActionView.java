/*
 * Empty subtype: it carries exactly BaseView's four callbacks under a separate type.
 */
package com.ym.ggcrm.ui.view;

public interface IReFundActionView extends BaseView {
}
