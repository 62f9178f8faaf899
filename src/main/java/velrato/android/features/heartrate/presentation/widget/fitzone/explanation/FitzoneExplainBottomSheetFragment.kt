/*
 * Bottom sheet fragment that uses a CustomBottomSheetDialog as its dialog and a
 * FitzoneExplainBottomSheetContent as its view, with the content's action callback wired to
 * dismiss.
 */
package velrato.android.features.heartrate.presentation.widget.fitzone.explanation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog

/**
 * The FitZone explanation shown as a bottom sheet; its action button closes the sheet.
 */
class FitzoneExplainBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * The content is built in code with the fragment's context rather than inflated, so inflater,
     * container and saved state go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FitzoneExplainBottomSheetContent(requireContext()).apply {
            setListener(object : FitzoneExplainBottomSheetContent.Listener {
                override fun onActionClicked() {
                    dismiss()
                }
            })
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).apply {
            // installShowListener is called on the new dialog before it is returned, so it is in
            // place before the fragment shows the dialog.
            installShowListener()
        }
    }
}
