/*
 * Expands a bottom sheet dialog fully as soon as it is shown. On show, it finds the dialog's
 * design_bottom_sheet frame and sets its behavior to skip the collapsed state, peek at the sheet's
 * measured height and open in the expanded state. Every branch of the mode switch runs the same
 * steps, so any mode value gives the same result.
 */
package velrato.android.common.presentation.widget.bottomsheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * mode only picks a branch of the when in onShow; CustomBottomSheetDialog passes DEFAULT_MODE.
 */
class BottomSheetShowListener(val mode: Int): DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {

        var bottomSheetDialog: BottomSheetDialog

        when(mode) {
            CustomBottomSheetDialog.DEFAULT_MODE -> {
                // The cast throws ClassCastException if the listener is set on a dialog that is
                // not a BottomSheetDialog.
                bottomSheetDialog = dialog as BottomSheetDialog

                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // The !! throws if the dialog's layout has no design_bottom_sheet view.
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
                sheetBehavior.setSkipCollapsed(true)
                // With the peek height equal to the measured height, a collapsed sheet would still
                // show all of its content.
                sheetBehavior.setPeekHeight(bottomSheet.measuredHeight)
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            1 -> {
                bottomSheetDialog = dialog as BottomSheetDialog

                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
                sheetBehavior.setSkipCollapsed(true)
                sheetBehavior.setPeekHeight(bottomSheet.measuredHeight)
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            else -> {
                bottomSheetDialog = dialog as BottomSheetDialog

                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
                sheetBehavior.setSkipCollapsed(true)
                sheetBehavior.setPeekHeight(bottomSheet.measuredHeight)
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
