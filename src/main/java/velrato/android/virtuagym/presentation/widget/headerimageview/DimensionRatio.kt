/*
 * Each entry pairs the text ratio with its number; FOUR_BY_THREE is 4/3, about 1.333.
 */
package velrato.android.virtuagym.presentation.widget.headerimageview

/**
 * Width to height ratios of header images: ratio in the "width:height" form of ConstraintLayout,
 * ratioValue as width divided by height.
 */
enum class DimensionRatio(val ratio: String, val ratioValue: Float) {
    ONE_BY_ONE("1:1", 1f),
    FOUR_BY_THREE("4:3", 4f / 3f),
    TWO_BY_ONE("2:1", 2f)
}
