/*
 * Subclasses give the ARGB value in getColor, and the other accessors and the alpha helper all
 * build on it.
 */
package velrato.android.common.domain.branding;

/**
 * A brand colour (ARGB int) resolved when it is asked for, so a club switch shows at once.
 */
public abstract class Color {

    public abstract int getColor();

    public int get() {
        return getColor();
    }

    public int colorValue() {
        return getColor();
    }

    public int getColorValue() {
        return getColor();
    }

    /** The colour with the given alpha (0 to 1) in place of its own. */
    public int attachAlphaToColor(float alpha) {
        // Alpha is clamped to 0..1 and scaled: 0.5 gives round(127.5) = 128, so 0xFF3366CC becomes
        // 0x803366CC; 2 gives 255.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return (getColor() & 0x00FFFFFF) | (a << 24);
    }
}
