/*
 * Shows a promotion layout in a bottom sheet whose single button closes the sheet. The fragment
 * lifecycle drives it: onCreateDialog supplies the custom dialog, onCreateView injects and then
 * inflates, and onViewCreated binds the button.
 */
package velrato.android.ui.activity.presentation.widget.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.prepareButton
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class GpsTrackingPromotionFragment : BottomSheetDialogFragment() {

    /**
     * Set only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionButton: BrandAwareRaisedButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException if the factory returns another type for this key.
        val viewComponent = CommonInjector.getFactory().get(ActivityUIFragmentComponent::class, this) as ActivityUIFragmentComponent
        viewComponent.injectFragment()
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_open_workout_promotion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionButton = view.findViewById(R.id.action_button)

        actionButton.prepareButton()
        actionButton.onClick {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default bottom sheet dialog; requireContext throws if the fragment is
        // detached.
        return CustomBottomSheetDialog(requireContext()).also {
            dialog -> dialog.installShowListener()
        }
    }
}
