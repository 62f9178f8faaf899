/*
 * Wraps one raw, untyped ArrayList that is created empty with the object; the list can be filled
 * but never replaced.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.ArrayList;

public class DataContainer {

    public final ArrayList byteList = new ArrayList();

    @Override
    public String toString() {
        return "DataContainer{byteList=" + this.byteList + "}";
    }
}
