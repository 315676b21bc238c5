/*
 * Holds one row of the tDepSet goods-category table for the xUtils database layer. xUtils maps the
 * class to the table through @Table and maps each field to a column of the same name. The class
 * does no work of its own: each setter stores its argument and the matching getter returns it,
 * with no checks. Values such as IsLeaf, DepLevel and UpCode are therefore only as consistent as
 * whatever fills them. toString lists all sixteen fields for logging.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * The table name comes from this annotation, not from the class name, so renaming the class keeps
 * the same table while renaming a field changes the column it maps to.
 */
@Table(name = "tDepSet")
public class TDepSetBean {
    private int id;
    /**
     * 商品类别主键
     */
    private int Pid;
    /**
     * 商品类别编码
     */
    private String DepCode;
    /**
     * 父节点编码
     */
    private String UpCode;
    /**
     * 商品类别层级
     */
    private int DepLevel;
    /**
     * 商品类别名称
     */
    private String DepName;
    /**
     * 明细目
     */
    private String SubCode;
    /**
     * 明细目辅助码
     */
    private String AidCode;
    /**
     * 末级标记
     */
    private int IsLeaf;
    /**
     * 收入率
     */
    private int GatherRate;
    /**
     * 是否删除
     */
    private String IsDel;
    /**
     * 备注
     */
    private String DepMemo;
    /**
     * 税率
     */
    private int tcRate;
    /**
     * POS 机销售标识
     */
    private String IsPosShow;
    /**
     * 商品小类毛利率
     */
    private int ProfitRate;
    /**
     * 商品类别特殊码
     */
    private int SpecTag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * IsLeaf is a plain int, so nothing here limits it to 0 and 1, and an unset value reads back
     * as 0.
     */
    public void setIsLeaf(int isLeaf) {
        IsLeaf = isLeaf;
    }

    public void setTcRate(int tcRate) {
        this.tcRate = tcRate;
    }

    public void setIsPosShow(String isPosShow) {
        IsPosShow = isPosShow;
    }

    public void setProfitRate(int profitRate) {
        ProfitRate = profitRate;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public void setPid(int pid) {
        Pid = pid;
    }

    public void setAidCode(String aidCode) {
        AidCode = aidCode;
    }

    public void setDepLevel(int depLevel) {
        DepLevel = depLevel;
    }

    public void setDepCode(String depCode) {
        DepCode = depCode;
    }

    public void setGatherRate(int gatherRate) {
        GatherRate = gatherRate;
    }

    public void setDepMemo(String depMemo) {
        DepMemo = depMemo;
    }

    /**
     * IsDel is a String in this table but an int in TRoleRightBean, so code that tests the flag
     * must compare in the type each class declares.
     */
    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public void setSubCode(String subCode) {
        SubCode = subCode;
    }

    public void setSpecTag(int specTag) {
        SpecTag = specTag;
    }

    public void setUpCode(String upCode) {
        UpCode = upCode;
    }

    public int getIsLeaf() {
        return IsLeaf;
    }

    public int getTcRate() {
        return tcRate;
    }

    public String getIsPosShow() {
        return IsPosShow;
    }

    public int getProfitRate() {
        return ProfitRate;
    }

    public String getDepName() {
        return DepName;
    }

    public int getPid() {
        return Pid;
    }

    public String getAidCode() {
        return AidCode;
    }

    public int getDepLevel() {
        return DepLevel;
    }

    public String getDepCode() {
        return DepCode;
    }

    public int getGatherRate() {
        return GatherRate;
    }

    public String getDepMemo() {
        return DepMemo;
    }

    public String getIsDel() {
        return IsDel;
    }

    public String getSubCode() {
        return SubCode;
    }

    public int getSpecTag() {
        return SpecTag;
    }

    public String getUpCode() {
        return UpCode;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset String field as the word null inside the quotes, so
        // a row with no name shows DepName='null', and an unset int shows 0. Fields appear in this
        // fixed order, not in declaration order.
        return "TDepSetBean{" +
                "id=" + id +
                ", IsLeaf=" + IsLeaf +
                ", tcRate=" + tcRate +
                ", IsPosShow='" + IsPosShow + '\'' +
                ", ProfitRate=" + ProfitRate +
                ", DepName='" + DepName + '\'' +
                ", Pid=" + Pid +
                ", AidCode='" + AidCode + '\'' +
                ", DepLevel=" + DepLevel +
                ", DepCode='" + DepCode + '\'' +
                ", GatherRate=" + GatherRate +
                ", DepMemo='" + DepMemo + '\'' +
                ", IsDel='" + IsDel + '\'' +
                ", SubCode='" + SubCode + '\'' +
                ", SpecTag=" + SpecTag +
                ", UpCode='" + UpCode + '\'' +
                '}';
    }
}
