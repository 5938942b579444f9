/*
 * Groups a list of BadgeBean items with one IntergralBean employee record.
 */
package com.ym.ggcrm.model;

import com.ym.ggcrm.model.bean.BadgeBean;
import com.ym.ggcrm.model.bean.IntergralBean;

import java.util.ArrayList;

public class InterModel {

    public ArrayList<BadgeBean> badgeList;

    public IntergralBean employee;
}
