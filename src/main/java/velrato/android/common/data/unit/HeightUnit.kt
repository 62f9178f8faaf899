package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class HeightUnit(val initial: String, val nameResId: Int) {
    CM("cm", R.string.cm),
    INCH("inch", R.string.inch);
}
