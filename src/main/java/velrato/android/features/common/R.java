package velrato.android.features.common;

public final class R {
    public static final class anim {
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class interpolator {
    }

    public static final class layout {
    }

    public static final class menu {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] CircularProgressIndicator = { 2130968875, 2130968876, 2130968877 };
        public static final int[] CircularProgressIndicatorTrack = { 2130970086 };
        public static final int[] ShapeAppearance = { 2130968617 };
        public static final int[] ShapeAppearanceOverlay = { 2130969272, 2130969661, 2130969868, 2130970082 };
        public static final int[] ShapeableImageView = { 16842948, 16842964, 2130968832, 2130968871, 2130968873, 2130968874, 2130969672, 2130969722, 2130969836 };
        public static final int[] ShapeableImageViewPadding = { 2130968637, 2130969711, 2130969714, 2130969817, 2130969820, 2130969870, 2130969871, 2130969989 };
        public static final int[] ShapeableImageViewCarousel = { 2130969411, 2130969743 };
        public static final int[] StyledLabel = { 2130968690, 2130968868, 2130968869, 2130969030, 2130970079 };
        public static final int[] StyledText = { 2130968997 };
        public static final int[] SwitchMaterial = { 2130969223, 2130969262, 2130969264, 2130969265, 2130969266, 2130969438, 2130970029, 2130970030 };
    }

    public static final class xml {
    }
}
