package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.widget.TextView

import velrato.android.virtuagym.pro.jongpersonaltraining.R

// Action 0 fades in the day of week and then runs action 2, action 1 fades in the day number,
// any other action marks the header item as no longer collapsed.
class DiaryHeaderAnimator(val holder: DiaryDayHeaderDelegateAdapter.ViewHolder, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            // Action 0 chains into action 2 on animation end, so the item is marked not collapsed
            // only after the day-of-week fade finishes.
            0 -> holder.itemView.findViewById<TextView>(R.id.day_of_week).animate().alpha(1f)
                .withEndAction(DiaryHeaderAnimator(holder, 2)).setDuration(500L)
            // The day number fade has no end action and never clears the collapsed flag.
            1 -> holder.itemView.findViewById<TextView>(R.id.number_of_month).animate().alpha(1f).setDuration(500L)
            else -> holder.item.isCollapsed = false
        }
    }

}
