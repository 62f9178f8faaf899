package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class SpeedUnit(val initial: String, val nameResId: Int) {
    KPH("km/h", R.string.speed_unit_metric),
    MPH("mph", R.string.speed_unit_imperial);
}
