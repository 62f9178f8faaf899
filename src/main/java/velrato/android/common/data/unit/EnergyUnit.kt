package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class EnergyUnit(val initial: String, val nameResId: Int) {
    KCAL("kcal", R.string.kcal);
}
