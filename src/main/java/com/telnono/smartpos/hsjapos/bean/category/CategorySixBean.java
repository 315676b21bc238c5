/*
 * Empty type used as the element type of the child list in CategoryFiveBean.
 */
package com.telnono.smartpos.hsjapos.bean.category;

public class CategorySixBean {
}
