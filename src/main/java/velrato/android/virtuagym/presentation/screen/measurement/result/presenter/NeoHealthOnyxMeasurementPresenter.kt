/*
 * Shows one Onyx scale reading and lets the user save it. When the view is created, a coroutine
 * takes the measurement from the view and stores it in the model. It then pushes the device image
 * and name, the weight, a BMI result and the body-composition rows back to the view. Saving goes
 * through the model and then replaces this screen with the body-composition screen.
 * saveMeasurement relies on the model already holding the measurement, which onViewCreated sets.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.presenter

import androidx.annotation.DrawableRes
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.progress.domain.bmi.BmiInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementModel
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class NeoHealthOnyxMeasurementPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var bmiInteractor: BmiInteractor
    @Inject lateinit var userDetails: UserDetails
    lateinit var view: View
    @Inject lateinit var model: NeoHealthOnyxMeasurementModel
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    val subscriptions = CompositeSubscription()

    fun onViewCreated(view: View) {
        this.view = view
        coroutineScope.launch {
            // A null measurement ends the coroutine before anything reaches the view, so nothing
            // is shown.
            val measurement = view.getMeasurement() ?: return@launch
            // This must run first, because bodyMetrics and getListItems below both read from the
            // model.
            model.setMeasurement(measurement)
            // A null scale model leaves the image and name unset. ONYX_SE selects the SE device
            // and its drawable, and every other model gets the standard Onyx pair.
            measurement.scaleModel?.let { scaleModel ->
                with(
                    when (scaleModel) {
                        NeoHealthOnyxMeasurement.ScaleModel.ONYX_SE -> neoHealthOnyxSe to R.drawable.neo_health_onyx_se_detail
                        else -> neoHealthOnyx to R.drawable.neo_health_onyx_detail
                    }
                ) {
                    view.setImage(second)
                    view.setName(first.getDisplayName())
                }
            }

            // Body Mass Index.
            val weight = model.bodyMetrics.firstOrNull { metric ->
                metric.type == "weight"
            }
            // Only a unit string equal to the kilogram initial gives KG, and any other unit, such
            // as an unknown one, is treated as pounds. The number itself is kept as measured and
            // not converted.
            val weightInLbs = weight?.let { measuredWeight ->
                Weight(
                    measuredWeight.value,
                    if (measuredWeight.unit == WeightUnit.KG.initial) WeightUnit.KG else WeightUnit.LBS
                )
            }
            // Without a weight metric no BMI is calculated, so both setWeight and setBmiInfo
            // receive null.
            val bmiInfo = weightInLbs?.let { weightInLbsValue ->
                val clientLengthCm = when (userDetails.hasCoachingFeatures()) {
                    true -> userDetails.getCoachClientLength()
                    else -> userDetails.getLengthCm()
                }
                bmiInteractor.calculateAndCheckBmiOutput(
                    weightInLbsValue,
                    Height(clientLengthCm, HeightUnit.CM)
                )
            }

            view.setWeight(weightInLbs)
            view.setBmiInfo(bmiInfo)
            view.setBodyCompositionItems(model.getListItems())
        }
    }

    fun saveMeasurement() {
        coroutineScope.launch {
            // This is called before the activity closes, so the reading is saved before
            // navigation.
            model.saveMeasurement()
            navigator.closeActivity()
            // Passing 0 for both animations removes the closing transition, so the
            // body-composition screen appears at once.
            navigator.activity.overridePendingTransition(0, 0)
            navigator.navigateToBodyComposition(null, "weight")
        }
    }

    /**
     * Implemented by the screen. getMeasurement supplies the input, and the setters receive the
     * results, with weight and BMI possibly null.
     */
    interface View {
        fun getMeasurement(): NeoHealthOnyxMeasurement?
        fun setBodyCompositionItems(items: List<BodyCompositionListItem>)
        fun setWeight(weight: Weight?)
        fun setImage(@DrawableRes imageRes: Int)
        fun setName(name: String)
        fun setBmiInfo(bmiInfo: BmiInteractor.BmiInfo?)
    }
}
