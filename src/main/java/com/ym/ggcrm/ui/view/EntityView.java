/*
 * Generic pair: model receives one entity of type T, and Error receives a failure message.
 */
package com.ym.ggcrm.ui.view;

public interface EntityView<T> {
    void model(T entity);

    void Error(String msg);
}
