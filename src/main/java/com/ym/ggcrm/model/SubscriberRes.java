/*
 * Public-field holder for a count, a data value and a status, all Strings.
 */
package com.ym.ggcrm.model;

public class SubscriberRes {
    public String count;
    public String data;
    public String status;
}
