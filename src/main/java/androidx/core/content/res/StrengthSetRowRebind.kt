package androidx.core.content.res

import android.view.View
import android.view.ViewGroup
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView

/**
 * Work the app posts to run after the next layout, chosen by [index]: 2 rebinds the strength set
 * row at [position], so it shows its rest time.
 */
class StrengthSetRowRebind(private val target: View, private val position: Int, private val index: Int) : Runnable {

    override fun run() {
        when (index) {
            2 -> ((target as ViewGroup).getChildAt(position) as? StrengthSetRowView)?.bindSet(position)
        }
    }
}
