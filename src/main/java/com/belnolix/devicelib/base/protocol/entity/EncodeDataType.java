/*
 * Pairs an encoded byte array with a length stored separately; nothing checks that the length
 * matches bytes.length.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.Arrays;

public class EncodeDataType {
    public int dataLegth;
    public byte[] bytes;

    public EncodeDataType() {
        this.dataLegth = 0;
        this.bytes = null;
    }

    public EncodeDataType(int dataLegth, byte[] bytes) {
        this.dataLegth = 0;
        this.bytes = null;
        // The caller's array reference is stored as is, not copied, so later changes to that array
        // show through this object.
        this.dataLegth = dataLegth;
        this.bytes = bytes;
    }

    @Override
    public final String toString() {
        return "EncodeDataType{dataLegth=" + this.dataLegth + ", bytes=" + Arrays.toString(this.bytes) + '}';
    }
}
