/*
 * Lists the display modules that a scale can report, with DEFAULT as the first constant.
 */
package com.qn.device.constant;

/** Which display module a scale has. */
public enum QNDisplayModuleType {
    DEFAULT,
    LED,
    LCD
}
