/*
 * Holds five process-wide string values, each starting at KGNULL, and five marker strings they can
 * take. Every getter and setter reads or writes the static fields. As a result, every instance
 * returned by getInstance sees and changes the same values.
 */
package com.zaltatro.pay.android.utils;

public class KGConstants {
    public static final String KGNULL = "KGNULL";
    public static final String KGFIRST = "KGFIRST";
    public static final String KGSECOND = "KGSECOND";
    public static final String KGTHREE = "KGTHREE";
    public static final String KGSFOUR = "KGSFOUR";

    public static String userCenterBack = KGNULL;
    public static String registerBack = KGNULL;
    public static String rechargeBack = KGNULL;
    public static String loginBack = KGNULL;
    public static String changeUserBack = KGNULL;

    public static String getUserCenterBack() {
        return userCenterBack;
    }

    public String getChangeUserBack() {
        return changeUserBack;
    }

    public String getLoginBack() {
        return loginBack;
    }

    public String getRechargeBack() {
        return rechargeBack;
    }

    public String getRegisterBack() {
        return registerBack;
    }

    public void setChangeUserBack(String changeUserBack) {
        KGConstants.changeUserBack = changeUserBack;
    }

    public void setLoginBack(String loginBack) {
        KGConstants.loginBack = loginBack;
    }

    public void setRechargeBack(String rechargeBack) {
        KGConstants.rechargeBack = rechargeBack;
    }

    public void setRegisterBack(String registerBack) {
        KGConstants.registerBack = registerBack;
    }

    public void setUserCenterBack(String userCenterBack) {
        KGConstants.userCenterBack = userCenterBack;
    }

    /**
     * Creates a new object on every call. Since all state is static, any instance behaves the
     * same.
     */
    public static KGConstants getInstance() {
        return new KGConstants();
    }
}
