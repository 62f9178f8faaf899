/*
 * Shows a celebration dialog that pages through completed-habit states. The caller must set
 * habitCompletedDialogStateList before the view is created. onViewCreated turns each state into a
 * HabitCompletedDialogModel in list order and feeds them to a HabitCompletedDialogPagerAdapter on
 * the view pager. It shows the page indicator only when there are several pages, and 200 ms later
 * it inserts confetti behind the content.
 */
package velrato.android.features.habits.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.runDelayed
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.dialog.RoundedCornerDialogFragment
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton
import velrato.android.common.presentation.widget.circlepageindicator.CirclePageIndicator
import velrato.android.common.presentation.widget.confetti.ConfettiView
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.common.presentation.widget.resizableviewpager.ResizableViewPager
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class HabitCompletedDialog : RoundedCornerDialogFragment() {

    lateinit var habitCompletedDialogPagerAdapter: HabitCompletedDialogPagerAdapter
    lateinit var confettiView: ConfettiView
    /**
     * Read in onViewCreated, so that access throws if it was never assigned. An empty list leaves
     * the pager without pages and the indicator hidden.
     */
    lateinit var habitCompletedDialogStateList: List<HabitCompletedDialogState>

    lateinit var okClickedListener: OkDialog.OkClickedListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_habit_goal_confirmation, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog restored from saved state is dismissed instead of shown again.
        if (savedInstanceState != null) {
            // Returning here skips the pager, confetti and injection for a restored instance.
            dismissAllowingStateLoss()
            return
        }
        view.findViewById<BrandAwareFlatButton>(R.id.ok_button).setOnClickListener {
            dialog?.dismiss()
        }

        val models = arrayListOf<HabitCompletedDialogModel>()
        habitCompletedDialogStateList.forEach { model ->
            models.add(HabitCompletedDialogModel(model))
        }

        // childFragmentManager keeps the page fragments owned by this dialog rather than by its
        // activity.
        habitCompletedDialogPagerAdapter = HabitCompletedDialogPagerAdapter(childFragmentManager, models)
        requireView().findViewById<ResizableViewPager>(R.id.view_pager).adapter = habitCompletedDialogPagerAdapter

        // With one state, e.g. only STEPS_DAY, the indicator is hidden. With two or more it
        // follows the pager from page 0 and uses the primary text colour.
        if (models.size > 1) {
            requireView().findViewById<CirclePageIndicator>(R.id.indicator)
                .setViewPager(requireView().findViewById<ResizableViewPager>(R.id.view_pager))
            requireView().findViewById<CirclePageIndicator>(R.id.indicator).setCurrentItem(0)
            requireView().findViewById<CirclePageIndicator>(R.id.indicator)
                .setStrokeColor(resources.getColor(R.color.fg_text_primary))
            requireView().findViewById<CirclePageIndicator>(R.id.indicator)
                .setFillColor(resources.getColor(R.color.fg_text_primary))
            requireView().findViewById<CirclePageIndicator>(R.id.indicator).show()
        } else {
            requireView().findViewById<CirclePageIndicator>(R.id.indicator).hide()
        }

        // Make sure that dialog width size is the 90% of the screen width.
        val habitDialog: ConstraintLayout = requireView().findViewById(R.id.habit_dialog)
        applyWidthPercent(this, habitDialog, 90)

        // Show the confetti behind the dialog content after a short delay.
        runDelayed(200L) {
            // The activity check skips the confetti if the dialog has been detached during the
            // delay. The height is read when the delay fires, so the confetti spans the dialog as
            // it is at that moment.
            activity?.let {
                confettiView = ConfettiView(it.applicationContext)
                val height = requireView().findViewById<ConstraintLayout>(R.id.habit_dialog).height
                confettiView.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )

                // Index 0 adds the confetti as the first child, so it draws beneath the dialog's
                // other children.
                requireView().findViewById<ViewGroup>(R.id.habit_dialog).addView(confettiView, 0)
                confettiView.startConfetti()
            }
        }

        (CommonInjector.componentFactory().createComponent(HabitViewComponent::class, view) as HabitViewComponent)
            .injectHabitCompletedDialog(this)

        // null matches savedInstanceState here, because a non-null bundle already returned above.
        super.onViewCreated(view, null)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
