package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * The table name comes from the annotation, not the class name, so renaming the class keeps the
 * mBarCode table.
 */
@Table(name="mBarCode")
public class MBarCodeBean {

    private int id;//ID
    private String prodcode;//商品编码
    /**
     * EditDate is kept as text; its format is not checked.
     */
    private String EditDate;//修改时间
    private String prodname;//商品名称
    /**
     * Nothing here makes barcode unique or ties it to one prodcode, so a lookup by barcode can
     * return several rows.
     */
    private String barcode;//条码
    private String spec;//规格

    /**
     * 得到ID
     * @return
     */
    public int getId(){
        return id;
    }
    /**
     * 设置ID
     * @param id
     */
    public void setId(int id){
        this.id = id;
    }
    /**
     * 设置商品编码
     * @param prodcode
     */
    public void setProdcode(String prodcode) {
        this.prodcode = prodcode;
    }
    /**
     * 设置修改时间
     * @param EditDate
     */
    public void setEditDate(String EditDate) {
        this.EditDate = EditDate;
    }
    /**
     * 设置商品名称
     * @param prodname
     */
    public void setProdname(String prodname) {
        this.prodname = prodname;
    }
    /**
     * 设置条码
     * @param barcode
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    /**
     * 设置规格
     * @param spec
     */
    public void setSpec(String spec) {
        this.spec = spec;
    }
    /**
     * 得到商品编码
     * @return
     */
    public String getProdcode() {
        return prodcode;
    }
    /**
     * 得到修改时间
     * @return
     */
    public String getEditDate() {
        return EditDate;
    }
    /**
     * 得到商品名称
     * @return
     */
    public String getProdname() {return prodname;
    }
    /**
     * 得到条码
     * @return
     */
    public String getBarcode() {return barcode;
    }
    /**
     * 得到规格
     * @return
     */
    public String getSpec() {return spec;
    }



}
