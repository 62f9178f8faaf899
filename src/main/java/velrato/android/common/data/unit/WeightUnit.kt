package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Weight units; initial is the short code the API and the body metric definitions use.
 */
enum class WeightUnit(val initial: String, val nameResId: Int) {
    KG("kg", R.string.weight_unit_metric),
    LBS("lbs", R.string.weight_unit_imperial);
}
