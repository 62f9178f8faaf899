package velrato.android.features.habits.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.dialog.RoundedCornerDialogFragment
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The listener is a constructor argument; the instance the system recreates (after a rotation) is
 * built without one and closes.
 */
class HabitIntroductionDialog(
    val okClickedListener: OkDialog.OkClickedListener? = null
) : RoundedCornerDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system restores (after a rotation) has no listener, so it closes.
        if (okClickedListener == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_habit_introduction, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every dismissal notifies the listener, whether by the OK button, back press or outside
     * touch.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Passes the fragment's own dialog, which may be null here, not the interface argument.
        okClickedListener?.onOkClicked(this.dialog)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<BrandAwareFlatButton>(R.id.ok_button).setOnClickListener {
            dialog?.dismiss()
        }

        // Make sure that dialog width size is the 90% of the screen width.
        val habitDialog: ConstraintLayout = requireView().findViewById(R.id.habit_dialog)
        // 90 is the percentage of the screen width the dialog takes.
        applyWidthPercent(this, habitDialog, 90)

        (CommonInjector.componentFactory().createComponent(HabitViewComponent::class, view) as HabitViewComponent)
            .injectHabitIntroductionDialog(this)

        // Called after injection so injected fields are ready for the base class.
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
