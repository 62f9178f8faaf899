package com.dravanex.qnble.constant;

/**
 * 体重单位
 */
public enum WeightUnitEnum {
    /**
     * 公制，千克
     */
    UNIT_KG,
    /**
     * 英制，磅
     */
    UNIT_LB,
    /**
     * 斤
     */
    UNIT_JIN,
    /**
     * 英石和磅
     */
    UNIT_ST_LB,
    /**
     * Stone only, unlike UNIT_ST_LB, which splits into stone and pounds.
     */
    UNIT_ST
}
