/*
 * Top-level node of a category tree. The id, sName and parentId fields carry the @NodeId,
 * @NodeName and @ParentId annotations from com.valteto.view.tree. The sCode and subCode fields are
 * plain data. The categoryTwoBeen list starts empty and holds CategoryTwoBean children.
 */
package com.telnono.smartpos.hsjapos.bean.category;

import com.valteto.view.tree.NodeId;
import com.valteto.view.tree.NodeName;
import com.valteto.view.tree.ParentId;

import java.util.ArrayList;
import java.util.List;

public class CategoryOneBean {

    @NodeId
    private int id;
    @NodeName
    private String sName;
    @ParentId
    private int parentId;
    private String sCode;
    private String subCode;
    public List<CategoryTwoBean> categoryTwoBeen = new ArrayList<>();

    /**
     * The argument order differs from the field order: parentId comes second, followed by the
     * name, code and sub-code strings. The id and parentId fields have no setters, so the values
     * set here are fixed.
     */
    public CategoryOneBean(int id, int parentId, String CATEGORYNAME, String CATEGORYCODE, String SUBCODE) {
        this.id = id;
        this.parentId = parentId;
        this.sName = CATEGORYNAME;
        this.sCode = CATEGORYCODE;
        this.subCode = SUBCODE;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsCode() {
        return sCode;
    }

    public void setsCode(String sCode) {
        this.sCode = sCode;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }
}
