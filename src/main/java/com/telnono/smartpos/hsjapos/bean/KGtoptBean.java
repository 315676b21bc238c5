/*
 * Maps one name and value option row of the kgtopt table through xUtils. Both parts are strings,
 * so any numeric or boolean option must be parsed by the caller.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "kgtopt")
public class KGtoptBean {
    private int id;
    private String OptName;
    private String OptValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptName(String optName) {
        OptName = optName;
    }

    public void setOptValue(String optValue) {
        OptValue = optValue;
    }

    public String getOptName() {
        return OptName;
    }

    public String getOptValue() {
        return OptValue;
    }
}
