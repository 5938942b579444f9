/*
 * Wraps a list of SignInBean records with status and a string count.
 */
package com.ym.ggcrm.model;

import java.util.ArrayList;

public class SignRecordModel {

    public String status;
    public String count;
    public ArrayList<SignInBean> data;

}
