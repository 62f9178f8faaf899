/*
 * Maps hub login results to and from their wire values and checks whether a hub password has an
 * acceptable size.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

import com.belnolix.devicelib.utils.HexUtil;

/**
 * 登录状态
 */
public enum LoginStatus {
    NotNeedPwd(0x00),    //不需要hub密码
    LoginFailed(0x01),   //登录失败
    LoginSuccess(0x02),  //登录成功
    ;

    private int val;

    LoginStatus(int val) {
        this.val = val;
    }

    public static LoginStatus getInstance(int id) {
        LoginStatus[] ss = LoginStatus.values();
        // Linear search by val: 2 gives LoginSuccess, and any unlisted id gives null.
        for (int i = 0; i < ss.length; i++) {
            if (id == ss[i].getVal()) {
                return ss[i];
            }
        }
        return null;
    }

    public static boolean isValidHubPwd(String hubPwd) {
        // Converted with HexUtil.toByteArray; only a non-null result of 6 to 20 bytes inclusive
        // passes, so 5 or 21 bytes fail.
        byte[] hubPwdByte = HexUtil.toByteArray(hubPwd);
        return hubPwdByte != null && hubPwdByte.length >= 6 && hubPwdByte.length <= 20;
    }

    public int getVal() {
        return val;
    }

    @Override
    public String toString() {
        return "LoginStatus{" +
                "val=" + val +
                "} " + super.toString();
    }
}
