/*
 * Selects the length unit: centimetres, inches, or feet with inches.
 */
package com.dravanex.qnble.constant;

public enum LengthEnum {
    /**
     * 公制单位
     */
    UNIT_CM,
    /**
     * 英制单位
     */
    UNIT_IN,
    /**
     * 英制，英尺和英寸
     */
    UNIT_FT_IN

}
