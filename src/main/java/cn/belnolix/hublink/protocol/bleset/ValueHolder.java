/*
 * Mutable holder for a nullable Integer and an untyped extra object.
 */
package cn.belnolix.hublink.protocol.bleset;

public class ValueHolder {
    public Integer value;
    public Object extra;

    public ValueHolder() {

    }

    public ValueHolder(Integer value) {
        this.value = value;
        this.extra = null;
    }

}
