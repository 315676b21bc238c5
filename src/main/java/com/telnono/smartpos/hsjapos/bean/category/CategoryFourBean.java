/*
 * Holds a content string and an initially empty list of CategoryFiveBean children.
 */
package com.telnono.smartpos.hsjapos.bean.category;

import java.util.ArrayList;
import java.util.List;

public class CategoryFourBean {

    public List<CategoryFiveBean> categoryFiveBeen = new ArrayList<>();
    public String content;

}
