/*
 * Maps a numeric punch-kind code to one of four constants.
 */
package cn.belnolix.hublink.protocol.result.fist;

/** Kind of punch reported by a boxing sensor (byte 5 of the first fist frame). */
public enum FistType {
    UNKNOWN(0), STRAIGHT(1), HOOK(2), UPPERCUT(3);

    public final int code;

    FistType(int code) {
        this.code = code;
    }

    /**
     * Linear search over the constants. Any code without a match, such as 7 or a negative one,
     * returns UNKNOWN, never null.
     */
    public static FistType getInstance(int code) {
        for (FistType type : values()) {
            if (type.code == code) return type;
        }
        return UNKNOWN;
    }
}
