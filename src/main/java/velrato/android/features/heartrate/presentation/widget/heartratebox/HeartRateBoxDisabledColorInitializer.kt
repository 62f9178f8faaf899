/*
 * Function0 that resolves the box's disabled colour resource through the box view's getColorCompat
 * each time it is invoked.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal class HeartRateBoxDisabledColorInitializer(private val heartRateBoxView: HeartRateBoxView) : Function0<Int> {

    /**
     * Colour used for the disabled state, read from the box view's resources.
     */
    override fun invoke() = heartRateBoxView.getColorCompat(R.color.grey_neutral_300)
}
