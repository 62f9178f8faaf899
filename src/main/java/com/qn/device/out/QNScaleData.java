/*
 * Holds one weight, fixed at construction, and a mutable list of indicator items that starts
 * empty.
 */
package com.qn.device.out;

import java.util.ArrayList;
import java.util.List;

/** One measurement of a scale: the weight in kg and the body indicators computed from it. */
public class QNScaleData {
    private final double weight;
    private final List<QNScaleItemData> allItem = new ArrayList<>();

    public QNScaleData(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Returns the list itself, not a copy, so items are added through it.
     */
    public List<QNScaleItemData> getAllItem() {
        return allItem;
    }
}
