package com.telnono.smartpos.hsjapos.util;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.newland.newpaysdk.NldPaySDK;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;

/**
 * 商户信息相关配置, 将配置保存到偏好设置
 */
public class PosOptionLoader {

    /**
     * Copies five option rows from the database into preferences under the same names, and points
     * the newland pay SDK at the gateway named by the nldBaseUrl row. A missing row skips its key
     * and leaves any earlier value for that key in place.
     */
    public static void storeOptions(Context mContext) {

        try {
            PosOptBean optItem = DbHelper.getPosOpt(mContext, "organizationNo");
            if (optItem != null) {

                PreferenceUtil.put(mContext, "organizationNo", optItem.getOptValue());
            }

            optItem = DbHelper.getPosOpt(mContext, "merchantId2");
            if (optItem != null) {

                PreferenceUtil.put(mContext, "merchantId2", optItem.getOptValue());
            }

            optItem = DbHelper.getPosOpt(mContext, "terminalId");
            if (optItem != null) {

                PreferenceUtil.put(mContext, "terminalId", optItem.getOptValue());
            }

            optItem = DbHelper.getPosOpt(mContext, "devKey");
            if (optItem != null) {

                PreferenceUtil.put(mContext, "devKey", optItem.getOptValue());
            }

            optItem = DbHelper.getPosOpt(mContext, "nldBaseUrl");
            if (optItem != null) {

                NldPaySDK.getInstance().setBaseUrl(optItem.getOptValue());
            }

            optItem = DbHelper.getPosOpt(mContext, "ordertitle");
            if (optItem != null) {

                PreferenceUtil.put(mContext, "ordertitle", optItem.getOptValue());
            }


        } catch (DbException e) {
            // A DbException stops the remaining copies. Keys already written stay written.
            e.printStackTrace();
        }

    }
}
