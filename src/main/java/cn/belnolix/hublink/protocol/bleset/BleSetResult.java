/*
 * Result of a BLE-set command: BleSetCmd plus a success flag, false until set.
 */
package cn.belnolix.hublink.protocol.bleset;

public class BleSetResult extends BleSetCmd {

    public boolean success = false;

    @Override
    public final String toString() {
        return "BleSetResult{"
                + "isSuccess=" + success +
                "} " + super.toString();
    }
}
