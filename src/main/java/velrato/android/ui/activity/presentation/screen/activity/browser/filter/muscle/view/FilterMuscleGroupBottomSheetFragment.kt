/*
 * Shows a bottom sheet with a rotating muscle-group selector, highlights the group passed to
 * setup, and reports the user's choice to a Listener before dismissing itself. onViewCreated binds
 * the views, injects the presenter, wires the clear action and selector clicks, and registers the
 * fragment as the presenter's view. Both paths call back through presenter.view into
 * confirmSelection. If no listener was set, the sheet dismisses immediately and binds nothing.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import velrato.android.common.extensions.onClick
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter.FilterMuscleGroupPresenter
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class FilterMuscleGroupBottomSheetFragment : BottomSheetDialogFragment(), FilterMuscleGroupPresenter.View {

    /**
     * Renaming the property setter on the JVM avoids a signature clash with the
     * setSelectedMuscleGroup(String?) override from the View interface.
     */
    @set:JvmName("setSelectedMuscleGroupValue")
    var selectedMuscleGroup: String? = null
    lateinit var listener: Listener
    @Inject
    lateinit var presenter: FilterMuscleGroupPresenter

    private lateinit var toolbar: Toolbar
    private lateinit var topActionText: BrandAwareTextView
    private lateinit var selectMuscleGroup: RotatingSelectMuscleGroupView

    interface Listener {
        fun onMuscleGroupSelected(key: String?, name: String?)
    }

    /** Must be called before the sheet is shown; onViewCreated dismisses it otherwise. */
    fun setup(selectedMuscleGroup: String?, listener: Listener) {
        this.selectedMuscleGroup = selectedMuscleGroup
        this.listener = listener
    }

    override fun setSelectedMuscleGroup(muscleGroup: String?) {
        selectMuscleGroup.presenter.highlightMuscleGroup(muscleGroup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_muscle_filter_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is only set by setup and is not restored, so a fragment recreated by the
        // framework arrives here without it.
        if (!::listener.isInitialized) {
            Logger.d("setup() was not called or fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }

        toolbar = view.findViewById(R.id.toolbar)
        topActionText = view.findViewById(R.id.top_action_text)
        selectMuscleGroup = view.findViewById(R.id.select_muscle_group)

        // Injection runs before the presenter is touched below. The click handlers read
        // presenter.view only when clicked, after it has been assigned.
        InjectorActivityUI.fragmentComponent(this).injectFilterMuscleGroupBottomSheetFragment(this)

        toolbar.navigationIcon = null
        toolbar.title = resources.getString(R.string.activity_filter_muscle_group_title)

        // Clearing removes the highlight and reports null key and name, meaning no muscle-group
        // filter.
        topActionText.onClick {
            presenter.view.setSelectedMuscleGroup(null)
            presenter.view.confirmSelection(null, null)
        }

        selectMuscleGroup.setMuscleGroupClickedListener(object : SelectMuscleGroupPresenter.MuscleGroupClickedListener {
            override fun onMuscleGroupClicked(key: String?, name: String?) {
                presenter.view.confirmSelection(key, name)
            }
        })

        presenter.view = this

        // Applies the group given to setup once selectMuscleGroup is bound, since the highlight
        // call needs that view.
        setSelectedMuscleGroup(selectedMuscleGroup)
    }


    /**
     * Dismisses with state loss allowed, so a selection made after state saving still closes the
     * sheet instead of throwing.
     */
    override fun confirmSelection(key: String?, name: String?) {
        listener.onMuscleGroupSelected(key, name)
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).apply { installShowListener() }
    }
}
