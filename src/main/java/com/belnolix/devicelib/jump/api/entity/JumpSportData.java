/*
 * A serializable jump-sport record with no fields; toString always reports a zero rate, zero jump
 * count and zero time.
 */
package com.belnolix.devicelib.jump.api.entity;

import java.io.Serializable;

public class JumpSportData implements Serializable {

    @Override
    public final String toString() {
        return new StringBuilder("JumpSportData{jumpDataRate=").append(0.0F).append(", jumpNumbers=").append(0)
                .append(", jumpTime=").append(0).append('}').toString();
    }
}
