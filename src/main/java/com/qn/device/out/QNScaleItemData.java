/*
 * An immutable name and value pair; both are set once in the constructor and only read afterwards.
 */
package com.qn.device.out;

/** One body indicator of a measurement ("body fat rate", "bone mass" ...) and its value. */
public class QNScaleItemData {
    private final String name;
    private final double value;

    public QNScaleItemData(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
