/*
 * Carries a view target, a boolean and a kind code inside a Runnable, so that a screen update can
 * be posted and run later on the screen it was built for. run dispatches on kind. One branch
 * animates an activity title's scale. Another ends a session screen with either a warning label or
 * confetti. The default branch syncs a select-all checkbox and its label. The secondary
 * constructor only swaps the argument order, so both forms build the same object.
 */
package androidx.camera.camera2.interop

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Guideline
import velrato.android.common.extensions.updateView
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.CheckedChangeListener
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView
import velrato.android.virtuagym.domain.extensions.startConfettiExplosion
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import nl.dionsegijn.konfetti.KonfettiView

/**
 * Runs one of several actions, selected by [kind], on the target [target] using the flag [flag].
 */
class ViewStateUpdate(@JvmField val target: Any?, @JvmField val flag: Boolean, @JvmField val kind: Int) : Runnable {

    /**
     * Same fields with the flag first; lets call sites pass the Boolean before the target while
     * [kind] still picks the action.
     */
    constructor(flag: Boolean, target: Any?, kind: Int) : this(target, flag, kind)

    /**
     * Every branch reads and changes views, so run has to execute on the main thread, as Android
     * requires for view changes.
     */
    override fun run() {
        // Each branch casts [target] to a different type, so [kind] must match the object passed; a
        // mismatch throws ClassCastException when the runnable runs.
        when (kind) {
            // With flag true the title scales back to normal size, otherwise it grows to 1.12
            // times. Either way it moves to translationY 0 over 200 ms with no start delay.
            TYPE_TRANSFORMATION_UPDATE -> {
                (target as ActivityPlayerActivity)
                    .findViewById<TextView>(R.id.activity_title)
                    .animate()
                    .translationY(0f)
                    .scaleX(if (flag) 1f else 1.12f)
                    .scaleY(if (flag) 1f else 1.12f)
                    .setStartDelay(0L)
                    .setDuration(200L)
                    .start()
            }
            TYPE_UPDATE_STATUS_LABEL -> {
                (target as CoachAntSessionActivity)
                    .apply activity@{
                        // The flag picks between a disconnect warning on the status label (true)
                        // and a confetti burst (false).
                        if (flag) {
                            // The colour, message and icon are all assigned before updateLabel is
                            // called at the end of this block.
                            findViewById<StatusLabelWidget>(R.id.status_label).apply {
                                setStatusColor(StatusLabelWidget.StatusColor.WARNING)
                                message = this@activity.resources.getString(R.string.ant_session_socket_disconnected_info)
                                iconRes = R.drawable.ic_warning_triangle
                                updateLabel()
                            }
                        } else {
                            val confettiView = findViewById<KonfettiView>(R.id.confetti)
                            // The guideline's y is read when run executes, so the burst starts
                            // wherever the layout has placed the guideline at that moment.
                            val confettiGuideLinePosY = findViewById<Guideline>(R.id.confetti_guideline).y
                            // Confetti starts at the guideline's y position, using the primary and
                            // accent colours.
                            confettiView.startConfettiExplosion(
                                confettiGuideLinePosY,
                                *intArrayOf(primaryColor.color, accentColor.color)
                            )
                        }

                        // Runs in both cases: the finished text is refreshed, the toolbar title
                        // cleared and the action bar shown.
                        val finishedText = findViewById<TrainingFinishedAnimationView>(R.id.finished_animation)
                            .findCachedViewById(R.id.workout_finished) as TextView
                        finishedText.updateView()
                        findViewById<Toolbar>(R.id.toolbar).title = ""
                        // displayCancel is handed the same toolbar whose title was just cleared,
                        // with true as its second argument.
                        displayCancel(findViewById<Toolbar>(R.id.toolbar), true)
                        supportActionBar?.show()
                    }
            }
            else -> {
                // This local shadows the target field, so the rest of the branch works on the
                // TrainingDetailsActivity cast.
                val target = target as TrainingDetailsActivity
                // The listener is removed before setting isChecked so this programmatic change
                // does not fire it, then a new one is attached.
                target.findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).setOnCheckedChangeListener(null)
                target.findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).isChecked = flag
                // Each time run executes, a new CheckedChangeListener built from this activity and
                // the code 6 replaces the one removed above.
                target.findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).setOnCheckedChangeListener(CheckedChangeListener(target, 6))
                // The label follows the flag: a checked box offers deselect all, and an unchecked
                // one offers select all.
                if (flag) {
                    target.findViewById<TextView>(R.id.select_all_label).text = target.getString(R.string.deselect_all)
                } else {
                    target.findViewById<TextView>(R.id.select_all_label).text = target.getString(R.string.select_all)
                }
            }
        }
    }

    /**
     * The codes are private, so callers outside the class pass the raw values 3 and 4. Any other
     * value, including 0 to 2, runs the default checkbox branch.
     */
    companion object {
        // 0 to 2 were the libraries' own callbacks (camera control, video capture, skip silence),
        // left out: they call the libraries' internal members.
        private const val TYPE_TRANSFORMATION_UPDATE = 3
        private const val TYPE_UPDATE_STATUS_LABEL = 4
    }
}
