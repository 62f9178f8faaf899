/*
 * Identifies a command by container index, command id and version. Equality and hashing use
 * exactly those three fields and agree with each other, so instances can serve as map or set keys.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class CommandType {
    /**
     * 容器id
     */
    public int containerIdx = 0;
    /**
     * 命令id
     */
    public byte cmdId;
    /**
     * 命令版本号
     */
    public byte version;


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // CommandType, even with the same three values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommandType that = (CommandType) o;
        if (this.containerIdx != that.containerIdx) {
            return false;
        }
        if (this.cmdId != that.cmdId) {
            return false;
        }
        if (this.version != that.version) {
            return false;
        }


        return true;
    }


    @Override
    public final int hashCode() {
        // Polynomial hash over the fields equals compares, with bytes widened with their sign;
        // containerIdx 1, cmdId 2 and version 3 give (31+2)*31+3 = 1026.
        return ((this.containerIdx * 31) + this.cmdId) * 31 + this.version;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CommandType{containerIdx=");
        sb.append(this.containerIdx);
        sb.append(", cmdID=");
        sb.append(this.cmdId);
        sb.append(", version=");
        sb.append(this.version);
        sb.append('}');
        return sb.toString();
    }

}
