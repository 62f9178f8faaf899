/*
 * Immutable user profile whose only constructor fixes the defaults: height 175, age 22, gender 1,
 * weight 65.
 */
package com.belnolix.devicelib.base.entity;

public class BaseUserInfo {
    public final int height;
    public final int age;
    public final int gender;
    public final float weight;

    public BaseUserInfo() {
        height = 175;
        age = 22;
        gender = 1;
        weight = 65f;
    }

}
