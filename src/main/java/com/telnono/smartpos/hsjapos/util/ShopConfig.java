/*
 * Exposes the shop settings chosen at login from preferences through PreferenceUtil, with "" when
 * a key is unset. The public fields are filled once, when the class loads. The synchronized
 * getters re-read preferences on every call, so values saved later appear only through the getters
 * unless a field is reassigned.
 */
package com.telnono.smartpos.hsjapos.util;

import android.content.Context;

import com.telnono.smartpos.hsjapos.base.BaseApplication;

/**
 * 初始化登录时已选的门店参数
 */
public class ShopConfig {

    /**
     * Must stay declared first: static initializers run in order, and the field initializers below
     * call getters that use this context.
     */
    private static Context context = BaseApplication.getInstance();
    public static String shopCode = getShopCode();
    public static String posCode = getPosCode();
    public static String userName = getUserName();
    public static String url = getUrl();
    public static String userCode = getUserCode();
    public static String shopName = getShopName();
    public synchronized static String getShopCode() {
        return (String) PreferenceUtil.get(context, "shopCode", "");
    }

    public synchronized static String getPosCode() {
        return (String) PreferenceUtil.get(context, "posCode", "");
    }

    public synchronized static String getUserName() {
        return (String) PreferenceUtil.get(context, "userName", "");
    }


    public synchronized static String getUrl(){
        return (String) PreferenceUtil.get(context, "URL", "");
    }
    public synchronized static String getUserCode(){
        return (String) PreferenceUtil.get(context, "UserCode", "");
    }
    public synchronized static String getShopName()
    {
        return (String) PreferenceUtil.get(context, "ShopName", "");
    }

}
