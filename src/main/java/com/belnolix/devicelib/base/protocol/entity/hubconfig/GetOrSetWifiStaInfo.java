/*
 * Names the two hub Wi-Fi station operations, read and set, each with its wire value. The outer
 * class has no fields and prints fixed null placeholders.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public class GetOrSetWifiStaInfo {

    public static enum Operation {
        GetWifiStaInfo(0x00), //get
        SetWifiStaInfoDirectly(0x01),  //set
        ;
        private int val;

        Operation(int val) {
            this.val = val;
        }

        public static Operation getInstance(int id) {
            Operation[] operations = Operation.values();
            // Looks up by array position, which equals val here: 0 gives GetWifiStaInfo, 1 gives
            // SetWifiStaInfoDirectly, and any other id gives null.
            if (id >= 0 && id < operations.length) {
                return operations[id];
            } else {
                return null;
            }
        }


        @Override
        public String toString() {
            // Prints val followed by the constant name, e.g. Operation{val=1}
            // SetWifiStaInfoDirectly; name() still returns the bare constant name.
            return "Operation{" +
                    "val=" + val +
                    "} " + super.toString();
        }

        public int getVal() {
            return val;
        }

    }

    @Override
    public final String toString() {
        return "GetOrSetWifiStaInfo{operation=null, wifiStaInfo=null}";
    }
}
