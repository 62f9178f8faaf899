/*
 * Maps the hub's work mode, either the external network or the hub's own hotspot, to and from its
 * numeric wire value.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

/**
 * workMode
 */
public enum InternalOrExternalNetMode {
    External(0x00), // External Network mode
    Internal(0x01), // Internal Network mode(HUB热点)
    ;

    private int val;

    InternalOrExternalNetMode(int val) {
        this.val = val;
    }

    public static InternalOrExternalNetMode getInstance(int id) {
        InternalOrExternalNetMode[] ss = InternalOrExternalNetMode.values();
        // Searches by val rather than by position, so reordering the constants does not change
        // results; 1 gives Internal, and an unknown id such as 2 gives null.
        for (int i = 0; i < ss.length; i++) {
            if (id == ss[i].getVal()) {
                return ss[i];
            }
        }
        return null;
    }

    public int getVal() {
        return val;
    }

    @Override
    public String toString() {
        // Prints val followed by the constant name, e.g. InternalOrExternalNetMode{val=0}
        // External.
        return "InternalOrExternalNetMode{" +
                "val=" + val +
                "} " + super.toString();
    }
}
