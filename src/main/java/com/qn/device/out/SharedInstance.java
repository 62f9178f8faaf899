/*
 * Holds one lazily created SharedInstance: the JVM initializes InstanceHolder, and with it the
 * instance, on the first getInstance call.
 */
package com.qn.device.out;

public class SharedInstance {

    public static class InstanceHolder {
        public static final SharedInstance instance = new SharedInstance();
    }

    public static SharedInstance getInstance() {
        return InstanceHolder.instance;
    }
}
