/*
 * Shows a fit-zone promotion as a bottom sheet whose only wired control, the action button, closes
 * it. onCreateDialog supplies a CustomBottomSheetDialog with its show listener installed.
 * onCreateView inflates the promotion layout. onViewCreated injects the heart-rate fragment
 * component and then finds, styles and wires the button.
 */
package velrato.android.features.heartrate.presentation.widget.fitzone.promotion

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.prepareButton
import velrato.android.common.extensions.setOnClick
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.features.heartrate.injection.HeartRateFragmentComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class FitzonePromotionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated. Because it is lateinit, reading it earlier throws.
     */
    lateinit var actionButton: BrandAwareRaisedButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_fitzone_promotion, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The component is cast to HeartRateFragmentComponent, so any other type returned here
        // throws a ClassCastException.
        val component = CommonInjector.get().getFragmentComponent(HeartRateFragmentComponent::class, this) as HeartRateFragmentComponent
        component.inject()

        actionButton = view.findViewById(R.id.action_button)
        actionButton.prepareButton()

        // A tap only dismisses the sheet. Nothing is reported back to the host.
        actionButton.setOnClick { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returning this dialog makes the fragment show it in place of the default
        // BottomSheetDialog.
        val dialog = CustomBottomSheetDialog(requireContext())
        dialog.installShowListener()
        return dialog
    }
}
