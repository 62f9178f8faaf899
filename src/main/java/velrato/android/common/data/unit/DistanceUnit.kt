package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class DistanceUnit(val initial: String, val nameResId: Int) {
    KM("km", R.string.distance_unit_metric),
    MILES("mi", R.string.distance_unit_imperial);
}
