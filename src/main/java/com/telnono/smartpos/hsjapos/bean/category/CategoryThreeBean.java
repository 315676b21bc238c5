/*
 * Third-level node of a category tree. The id, parentId and sName fields carry the @NodeId,
 * @ParentId and @NodeName annotations from com.valteto.view.tree. The sCode and subCode fields are
 * plain data. The categoryFourBeen list starts empty and holds CategoryFourBean children.
 */
package com.telnono.smartpos.hsjapos.bean.category;

import com.valteto.view.tree.NodeId;
import com.valteto.view.tree.NodeName;
import com.valteto.view.tree.ParentId;

import java.util.ArrayList;
import java.util.List;

public class CategoryThreeBean {


    @NodeId
    private int id;
    @ParentId
    private int parentId;
    @NodeName
    private String sName;
    private String sCode;
    private String subCode;
    public List<CategoryFourBean> categoryFourBeen = new ArrayList<>();

    /**
     * The argument order differs from the field order: parentId comes second, followed by the
     * name, code and sub-code strings. The id and parentId fields have no setters, so the values
     * set here are fixed.
     */
    public CategoryThreeBean(int id, int parentId, String CATEGORYNAME, String CATEGORYCODE, String SUBCODE) {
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
