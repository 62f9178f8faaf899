/*
 * Lets the user enter a height in centimetres or in feet and inches, then saves it to the injected
 * user details. The height is kept in both units at once, and each text watcher recomputes both
 * values, clamps them, and rewrites the field through setTextWithoutWatcher. currentHeight records
 * the unit on screen and is replaced on every rewrite, so switching chips also switches the unit
 * that gets saved. onViewCreated loads the stored height and wires the chips and keyboard actions.
 * onResume picks the visible unit and registers fresh watchers. initPresenter detaches them,
 * commits the height and navigates back.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.height.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.LengthConverter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.doOnKeyboardDone
import velrato.android.common.extensions.doOnKeyboardNext
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class HeightIntakeFragment : BreadCrumbFragment() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    /**
     * Each watcher is kept so it can be removed before onResume replaces it, and again in
     * initPresenter.
     */
    private var cmTextWatcher: TextWatcher? = null
    private var inchTextWatcher: TextWatcher? = null
    private var feetTextWatcher: TextWatcher? = null
    /**
     * True only while setTextWithoutWatcher writes a field. Every watcher returns at once while it
     * is set, so a programmatic write does not trigger another recalculation and write.
     */
    private var isUpdatingText = false

    /**
     * Height in the unit currently shown. It is set from userDetails in onViewCreated, which must
     * run before onResume reads it.
     */
    private lateinit var currentHeight: Height
    /**
     * heightCm and heightInches hold the same height in both units. Each watcher updates both, so
     * switching chips shows the converted value.
     */
    private var heightCm: Int = 0
    private var heightInches: Int = 0

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    /**
     * Commits the entered height and leaves the screen. Watchers are detached first so later text
     * changes cannot alter the fields. The unit-changed flag compares against userDetails.height
     * before it is overwritten, so the order matters: a stored CM height saved as INCH writes
     * true.
     */
    override fun initPresenter() {
        view?.findViewById<TextView>(R.id.inch_input)?.removeTextChangedListener(inchTextWatcher)
        view?.findViewById<TextView>(R.id.feet_input)?.removeTextChangedListener(feetTextWatcher)
        view?.findViewById<TextView>(R.id.cm_input)?.removeTextChangedListener(cmTextWatcher)
        VelratoAppBase.prefs.putBoolean("intake_height_unit_changed", currentHeight.unit != userDetails.height.unit)
        userDetails.height = currentHeight
        userDetails.updateLastModified()
        listener?.onBackClicked()
    }

    /**
     * Makes CM the current unit and shows heightCm in the centimetre field. The view must exist
     * because it is dereferenced with !!.
     */
    fun updateCmInput() {
        currentHeight = Height(heightCm, HeightUnit.CM)
        val cmInput = view!!.findViewById<AppCompatEditText>(R.id.cm_input)
        setTextWithoutWatcher(cmInput, heightCm.toString())
    }

    fun updateImperialInputs() {
        currentHeight = Height(heightInches, HeightUnit.INCH)
        // Splits total inches into feet and a remainder; for example, 70 gives 5 feet and 10
        // inches.
        val feet = currentHeight.value / 12
        val inches = currentHeight.value % 12
        val inchInput = view!!.findViewById<AppCompatEditText>(R.id.inch_input)
        setTextWithoutWatcher(inchInput, inches.toString())
        val feetInput = view!!.findViewById<AppCompatEditText>(R.id.feet_input)
        setTextWithoutWatcher(feetInput, feet.toString())
    }

    /**
     * Replaces the field's whole content in place. The flag is raised around the write so the
     * attached watcher ignores it.
     */
    private fun setTextWithoutWatcher(editText: AppCompatEditText, text: String) {
        isUpdatingText = true
        val editable = editText.editableText
        editable.replace(0, editable.length, text)
        isUpdatingText = false
    }

    private fun focusAndShowKeyboard(editText: AppCompatEditText) {
        editText.requestFocus()
        editText.selectAll()
        softKeyboardController.hideKeyboardDeferred(editText)
    }


    /**
     * First rewrites the feet and inch fields from heightInches, which also sets currentHeight to
     * INCH. It then swaps the visible container and chip colours and focuses the feet field.
     */
    fun showImperialInput() {
        updateImperialInputs()
        val imperialInputContainer = view!!.findViewById<ConstraintLayout>(R.id.imperial_input_container)
        imperialInputContainer.visible()
        val metricInputContainer = view!!.findViewById<ConstraintLayout>(R.id.metric_input_container)
        metricInputContainer.gone()
        val imperialChip = view!!.findViewById<BrandAwareOutlinedChip>(R.id.height_imperial_chip)
        imperialChip.refreshColors()
        val metricChip = view!!.findViewById<BrandAwareOutlinedChip>(R.id.height_metric_chip)
        metricChip.initColors()
        val feetInput = view?.findViewById<AppCompatEditText>(R.id.feet_input)
        feetInput?.let {
            focusAndShowKeyboard(it)
        }
    }

    /**
     * Metric counterpart of showImperialInput. It sets currentHeight to CM from heightCm, shows
     * the centimetre container and focuses its field.
     */
    fun showMetricInput() {
        updateCmInput()
        val metricInputContainer = view!!.findViewById<ConstraintLayout>(R.id.metric_input_container)
        metricInputContainer.visible()
        val imperialInputContainer = view!!.findViewById<ConstraintLayout>(R.id.imperial_input_container)
        imperialInputContainer.gone()
        val metricChip = view!!.findViewById<BrandAwareOutlinedChip>(R.id.height_metric_chip)
        metricChip.refreshColors()
        val imperialChip = view!!.findViewById<BrandAwareOutlinedChip>(R.id.height_imperial_chip)
        imperialChip.initColors()
        val cmInput = view?.findViewById<AppCompatEditText>(R.id.cm_input)
        cmInput?.let {
            focusAndShowKeyboard(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Restores the layout for the unit last shown or loaded from userDetails.
        if (currentHeight.unit == HeightUnit.INCH) {
            showImperialInput()
            updateImperialInputs()
        } else {
            showMetricInput()
            updateCmInput()
        }
        if (currentHeight.unit == HeightUnit.CM) {
            val cmInput: AppCompatEditText? = view?.findViewById(R.id.cm_input)
            cmInput?.let {
                focusAndShowKeyboard(it)
            }
        } else {
            val feetInput: AppCompatEditText? = view?.findViewById(R.id.feet_input)
            feetInput?.let {
                focusAndShowKeyboard(it)
            }
        }

        // A watcher from an earlier resume is removed before a new one is made, so repeated
        // resumes do not stack watchers on the same field.
        cmTextWatcher?.let {
            view?.findViewById<TextView>(R.id.cm_input)?.removeTextChangedListener(it)
        }
        cmTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //do nothing
            }

            // Empty or non-numeric text throws NumberFormatException and leaves both heights
            // unchanged. Values above 250 are clamped: typing 300 stores 250 and rewrites the
            // field to 250. heightInches gets the converted value truncated to an Int.
            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingText) return
                s?.let { text ->
                    try {
                        val newCm = text.toString().toInt()
                        heightCm = if (newCm > 250) 250 else newCm
                        heightInches = LengthConverter.cmToInches(heightCm.toFloat()).toInt()
                        updateCmInput()
                    } catch (e: NumberFormatException) {
                        // ignore invalid input
                    }
                }
            }
        }
        view!!.findViewById<TextView>(R.id.cm_input).addTextChangedListener(cmTextWatcher)

        inchTextWatcher?.let {
            view?.findViewById<TextView>(R.id.inch_input)?.removeTextChangedListener(it)
        }
        inchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingText) return
                s?.let { text ->
                    try {
                        // Total inches combine the feet field with the inch field just edited. If
                        // the feet field does not parse, nothing is updated.
                        val feet = view!!.findViewById<AppCompatEditText>(R.id.feet_input)
                            .editableText.toString().toInt() * 12
                        heightInches = feet + text.toString().toInt()
                        // Clamped to 95 inches. For example, 8 feet 0 inches gives 96, which is
                        // stored as 95 and redisplayed as 7 feet 11 inches.
                        heightInches = if (heightInches > 95) 95 else heightInches
                        heightCm = LengthConverter.inchesToCm(heightInches.toFloat()).toInt()
                        updateImperialInputs()
                    } catch (e: NumberFormatException) {
                        // ignore invalid input
                    }
                }
            }
        }
        view!!.findViewById<TextView>(R.id.inch_input).addTextChangedListener(inchTextWatcher)

        feetTextWatcher?.let {
            view?.findViewById<TextView>(R.id.feet_input)?.removeTextChangedListener(it)
        }

        feetTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingText) return
                s?.let { text ->
                    try {
                        // Mirror of the inch watcher. A feet edit is applied only when the inch
                        // field also parses; for example, feet 5 with inches 10 gives 70 inches.
                        val inches = view!!.findViewById<AppCompatEditText>(R.id.inch_input)
                            .editableText.toString().toInt()
                        heightInches = inches + text.toString().toInt() * 12
                        heightInches = if (heightInches > 95) 95 else heightInches
                        heightCm = LengthConverter.inchesToCm(heightInches.toFloat()).toInt()
                        updateImperialInputs()
                    } catch (e: NumberFormatException) {
                        // ignore invalid input
                    }
                }
            }
        }
        view!!.findViewById<TextView>(R.id.feet_input).addTextChangedListener(feetTextWatcher)

        // The screen is tracked on every resume, not only on first display.
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_HEIGHT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before userDetails and softKeyboardController are used below.
        Injector.obtain(this).inject(this)
        setTitle(R.string.intake_height_title)
        // The chip and field lookups below go through the fragment's view, so they expect
        // setContentView to have placed this inflated layout inside it.
        val contentContainer = View.inflate(context, R.layout.fragment_intake_height, null)
        setContentView(contentContainer)
        val cmChip = view!!.findViewById<BrandAwareOutlinedChip>(R.id.height_metric_chip)
        cmChip.setChipText(resources.getString(R.string.cm))
        val inchChip = view!!.findViewById<BrandAwareOutlinedChip>(R.id.height_imperial_chip)
        inchChip.setChipText(resources.getString(R.string.inch))

        currentHeight = userDetails.height
        // Both unit values are loaded up front, so either input can be shown without another
        // conversion.
        heightCm = userDetails.lengthCm.toInt()
        heightInches = userDetails.lengthInches.toInt()

        // Option 0 selects metric and option 1 selects imperial, matching HeightChipClickListener.
        view!!.findViewById<BrandAwareOutlinedChip>(R.id.height_metric_chip)
            .setOnClickListener(HeightChipClickListener(this, 0))
        view!!.findViewById<BrandAwareOutlinedChip>(R.id.height_imperial_chip)
            .setOnClickListener(HeightChipClickListener(this, 1))

        val feetInput = view!!.findViewById<AppCompatEditText>(R.id.feet_input)
        // Next on the feet field moves to the inch field. Done on the inch or centimetre field
        // saves the height and goes back through initPresenter.
        feetInput.doOnKeyboardNext {
            focusAndShowKeyboard(view!!.findViewById(R.id.inch_input))
        }
        val inchInput = view!!.findViewById<AppCompatEditText>(R.id.inch_input)
        inchInput.doOnKeyboardDone {
            initPresenter()
        }

        val cmInput = view!!.findViewById<AppCompatEditText>(R.id.cm_input)
        cmInput.doOnKeyboardDone {
            initPresenter()
        }
    }

    override fun bindViews() {
    }

    override fun getAnalyticsScreen(): AnalyticsScreen =
        AnalyticsScreen.INTAKE_HEIGHT
}
