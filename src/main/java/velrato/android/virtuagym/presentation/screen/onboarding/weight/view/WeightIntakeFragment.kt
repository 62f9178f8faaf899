/*
 * Intake screen where the user enters a body weight in kilograms or pounds, starting from the
 * stored weight and unit. The kg and lbs chips convert the shown value between units. A
 * WeightValueTextWatcher keeps currentWeight in step with typing, and isSettingText lets code
 * write the field without that watcher reacting. Pressing done on the keyboard runs initPresenter,
 * which floors the weight, records whether the unit changed, saves a changed weight in a coroutine
 * and goes back through the listener.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.weight.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.coroutineScope
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.extensions.doOnKeyboardDone
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricWeightInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_intake_weight.*
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.math.max

class WeightIntakeFragment : BreadCrumbFragment() {

    private lateinit var currentWeightUnit: WeightUnit
    var currentWeight = 0f
    @Inject lateinit var weightConverter: WeightConverter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var softKeyboardController: SoftKeyboardController
    @Inject lateinit var bodyMetricWeightInteractor: BodyMetricWeightInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    companion object {}

    private var weightValueTextWatcher: WeightValueTextWatcher? = null

    // Flag to prevent TextWatcher from firing when we programmatically set weight text.
    var isSettingText = false

    /**
     * Replaces the whole editable content while isSettingText is true, so the watcher's
     * afterTextChanged returns early. The flag is reset only after replace returns, since the
     * watcher is called from inside replace.
     */
    fun setWeightTextSilently(editText: AppCompatEditText, text: String) {
        isSettingText = true
        editText.editableText.replace(0, editText.editableText.length, text)
        isSettingText = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.get(this).inject(this)
        setTitle(R.string.intake_weight_title)

        setContentView(View.inflate(context, R.layout.fragment_intake_weight, null))

        weight_kg_chip.chipText = resources.getString(R.string.weight_unit_metric)
        weight_lbs_chip.chipText = resources.getString(R.string.weight_unit_imperial)

        // The unit is set to the stored one first, so the switch call below finds no mismatch and
        // only updates the label and chip colours, with no conversion.
        currentWeightUnit = userDetails.weight.unit
        currentWeight = userDetails.weight.amount

        if (currentWeightUnit == WeightUnit.LBS) {
            switchToImperial()
            setWeightTextSilently(weight_input, currentWeight.toString())
        } else {
            switchToMetric()
            setWeightTextSilently(weight_input, currentWeight.toString())
        }

        weight_lbs_chip.setOnClickListener {
            switchToImperial()
        }

        weight_kg_chip.setOnClickListener {
            switchToMetric()
        }

        weight_input.doOnKeyboardDone {
            initPresenter()
        }
    }

    private fun switchToMetric() {
        // Converts only when coming from pounds, so a second tap on the kg chip only refreshes the
        // label and colours. The setText below is not silent, so an attached watcher parses the
        // converted text back into currentWeight.
        if (currentWeightUnit == WeightUnit.LBS) {
            currentWeightUnit = WeightUnit.KG

            // Convert the weight
            currentWeight = WeightConverter.lbsToKg(currentWeight)
            weight_input.setText(currentWeight.toString())

            // Select all digits
            weight_input.selectAll()
        }

        weight_unit_label.text = resources.getString(R.string.weight_unit_metric)

        weight_lbs_chip.initColors()
        weight_kg_chip.refreshColors()
    }

    private fun switchToImperial() {
        // Mirror of switchToMetric: converts only when coming from kilograms.
        if (currentWeightUnit == WeightUnit.KG) {
            currentWeightUnit = WeightUnit.LBS

            // Convert the weight
            currentWeight = WeightConverter.kgToLbs(currentWeight)
            weight_input.setText(currentWeight.toString())

            // Select all digits
            weight_input.selectAll()
        }

        weight_unit_label.text = resources.getString(R.string.weight_unit_imperial)

        weight_lbs_chip.refreshColors()
        weight_kg_chip.initColors()
    }

    override fun bindViews() {
    }

    override fun initPresenter() {
        weight_input?.removeTextChangedListener(weightValueTextWatcher)
        softKeyboardController.hideKeyboard(weight_input.windowToken)

        // Values below 20 are raised to 20 in the current unit, so 12 lbs is saved as 20 lbs. No
        // upper bound is applied here, because the watcher already caps input at 799.9.
        val newWeight = Weight(max(currentWeight, 20.0f), currentWeightUnit)
        // Compared against the stored unit before the coroutine below can overwrite
        // userDetails.weight.
        val didWeightUnitChange = currentWeightUnit != userDetails.weight.unit

        VelratoAppBase.prefs.setBoolean(
            "intake_weight_unit_changed",
            didWeightUnitChange,
        )

        lifecycle.coroutineScope.launch {
            // Writes only when newWeight is not equal to the stored weight, so submitting an
            // unchanged entry does not save again.
            if (newWeight != userDetails.weight) {
                userDetails.weight = newWeight
                bodyMetricWeightInteractor.saveWeight(newWeight)
            }
        }

        // Navigation happens right after the save is launched, without waiting for it to finish.
        listener?.onBackClicked()
    }

    override fun onResume() {
        super.onResume()
        weight_input.requestFocus()
        weight_input.selectAll()
        // Focus and select-all make typing replace the whole value, and the keyboard is then
        // hidden through hideKeyboardDeferred.
        softKeyboardController.hideKeyboardDeferred(weight_input)

        // Protect against adding multiple watchers in case onResume is
        // called more than once.
        weightValueTextWatcher?.let { weight_input.removeTextChangedListener(it) }

        // A fresh watcher is kept in the field so that initPresenter and the next onResume can
        // detach it.
        val watcher = WeightValueTextWatcher(this)
        weight_input.addTextChangedListener(watcher)
        weightValueTextWatcher = watcher

        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_WEIGHT)
    }

    override fun getAnalyticsScreen(): AnalyticsScreen = AnalyticsScreen.INTAKE_WEIGHT
}
