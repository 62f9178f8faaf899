/*
 * Shows a bottom sheet with a caller-supplied title and one button that dismisses it. The title is
 * written into the view in onViewCreated, kept in the saved state, and read back from it when the
 * fragment is recreated. The dialog itself is a CustomBottomSheetDialog whose show listener is
 * installed before it is returned.
 */
package velrato.android.virtuagym.presentation.widget.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import velrato.android.common.extensions.setOnClick
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.virtuagym.data.injection.component.FitnessFragmentComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class NotifyBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_notify, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The initialization check is needed because reading an unset lateinit property throws.
        if (this::title.isInitialized) outState.putString("title", title)
    }

    /**
     * Callers must assign this before the view is created, because onViewCreated reads it and an
     * unset lateinit throws.
     */
    open lateinit var title: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A title saved before recreation replaces whatever value the property holds.
        savedInstanceState?.getString("title")?.let { title = it }
        CommonInjector.factory.createComponent(FitnessFragmentComponent::class, this) as FitnessFragmentComponent
        requireView()
            .findViewById<TextView>(R.id.confirmation_title)
            .text = title
        view.findViewById<BrandAwareRaisedButton>(R.id.action_button).setOnClick {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =  CustomBottomSheetDialog(requireContext())
        dialog.installShowListener()

        return dialog
    }
}
