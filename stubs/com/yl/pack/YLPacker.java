// Stand-in for the scale SDK's YLPacker (com.yl.pack, a native unpacker shipped inside the vendor
// AAR, which no registry serves). The vendor's packed format cannot be read here: packed text
// stays unreadable (null), so the SDK's config and app-id checks fail closed. Text that is not
// packed (a plain JSON config or server answer) is passed through unchanged.
package com.yl.pack;

public final class YLPacker {
    private YLPacker() {
    }

    /** unpack: the plain text of a packed string, or null when it cannot be unpacked. */
    public static String b(String packed) {
        if (packed == null) return null;
        String text = packed.trim();
        return text.startsWith("{") || text.startsWith("[") ? text : null;
    }
}
