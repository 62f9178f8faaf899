/*
 * A vertical LinearLayout that wraps a RadioGroup holding one RadioButton per DisplayDensity, each
 * tagged with its value. A checked change reads the tag back and reports it to the listener.
 * refresh checks the option that matches the interactor's density in use, with the listener
 * detached so this programmatic check is not reported. Injection must happen before refresh
 * because refresh reads the injected interactor; in edit mode neither step runs.
 */
package velrato.android.ui.activity.presentation.screen.training.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Lifecycle
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import javax.inject.Inject

/**
 * Lets the user pick how much of an activity the training lists show (one option per
 * [DisplayDensity]); the option in use is checked.
 */
class ActivityListDisplayDensitySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The callbacks of the screens that show the selector; each overrides the ones it needs. */
    interface Listener {
        /**
         * Within this view, only the first two callbacks are called: onDisplayDensitySelected,
         * then onDisplayDensityChanged, once for each checked change.
         */
        fun onDisplayDensitySelected(displayDensity: DisplayDensity) {}
        fun onDisplayDensityChanged() {}
        fun onDisplayDensityConfirmed() {}
        fun onSelectorOpened() {}
        fun onSelectorClosed() {}
    }

    @Inject
    lateinit var lifecycle: Lifecycle

    /**
     * This is the source of the density in use, read by refresh and by the displayDensity
     * fallback. It is lateinit, so reading it in edit mode, where nothing is injected, throws.
     */
    @Inject
    lateinit var displayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    /**
     * The setter is renamed because the property setter and the setListener function below would
     * otherwise have the same JVM signature.
     */
    @set:JvmName("assignListener")
    var listener: Listener? = null

    /**
     * Property initializers run before the init block, so the group already exists when init adds
     * the options to it.
     */
    private val options = RadioGroup(context)

    init {
        orientation = VERTICAL
        if (!isInEditMode) {
            InjectorActivityUI.viewComponent(this).injectActivityListDisplayDensitySelectorView(this)
        }
        DisplayDensity.values().forEach { displayDensity ->
            val option = RadioButton(context)
            // Each option needs a unique id, because RadioGroup checks options and reports changes
            // by id, and findViewById looks options up by id.
            option.id = generateViewId()
            // The tag carries the option's DisplayDensity and is read back by the change listener,
            // the displayDensity getter and refresh.
            option.tag = displayDensity
            option.text = resources.getString(displayDensity.nameResId)
            options.addView(option)
        }
        // When the check is cleared, checkedId is -1, findViewById finds nothing, and the listener
        // is not called.
        options.setOnCheckedChangeListener { group, checkedId ->
            val selected = group.findViewById<RadioButton>(checkedId)?.tag as? DisplayDensity
            if (selected != null) {
                listener?.onDisplayDensitySelected(selected)
                listener?.onDisplayDensityChanged()
            }
        }
        addView(options)
        if (!isInEditMode) {
            // This runs only outside edit mode, because the interactor it reads is injected only
            // there.
            refresh()
        }
    }

    /**
     * This does the same as assigning the listener property; both replace any earlier listener.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** The display density whose option is checked; the one in use while none is. */
    val displayDensity: DisplayDensity
        get() = options.findViewById<RadioButton>(options.checkedRadioButtonId)?.tag as? DisplayDensity
                ?: displayDensityInteractor.displayDensity

    /** Checks the option of the display density in use, without telling the listener. */
    fun refresh() {
        // If no option's tag equals the current density, nothing is checked here and any earlier
        // check stays.
        val current = displayDensityInteractor.displayDensity
        val listenerBefore = listener
        // While the listener is null, the change callback triggered by check has no one to notify.
        listener = null
        for (i in 0 until options.childCount) {
            val option = options.getChildAt(i) as RadioButton
            // Each DisplayDensity value has exactly one option, so at most one option matches.
            if (option.tag == current) {
                options.check(option.id)
            }
        }
        listener = listenerBefore
    }

    companion object {
        /** The value of a selector field that has not been filled in. */
        const val DEFAULT_INT = -1
    }
}
