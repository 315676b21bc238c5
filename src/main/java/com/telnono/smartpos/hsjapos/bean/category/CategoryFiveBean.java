/*
 * Holds a content string and an initially empty list of CategorySixBean children.
 */
package com.telnono.smartpos.hsjapos.bean.category;

import java.util.ArrayList;
import java.util.List;

public class CategoryFiveBean {

    public List<CategorySixBean> categorySixBeen = new ArrayList<>();
    public String content;

}
