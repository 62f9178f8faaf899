/*
 * Draws one day cell of a month page in either a selected or an unselected state. The page
 * fragment creates one per cell, assigns day, month and monthSetup, then calls one of the two bind
 * methods. The grid layout later switches cells between the two states by calling the same
 * methods.
 */
package velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view

import android.graphics.Typeface
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.brightcove.player.R
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.CalendarPageBus
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import javax.inject.Inject

class CalendarDayViewHolder(
    val itemView: android.view.View
) {

    lateinit var day: Timestamp
    lateinit var month: Timestamp
    @Inject lateinit var bus: CalendarPageBus
    @Inject lateinit var primaryColor: PrimaryColor
    lateinit var monthSetup: MonthCalendarSetup

    /**
     * The grid's clearSelection reads this to find the cell to unbind.
     */
    var selected: Boolean = false

    init {
        // Injection runs in the constructor, so bus and primaryColor are ready before any bind
        // call.
        CommonInjector.getViewComponent(itemView).injectCalendarDayViewHolder(this)
    }

    fun bindSelected() {
        // Days from neighbouring months that pad the grid are never highlighted; the call does
        // nothing, and selected keeps its old value.
        if (!day.isSameMonth(month)) return
        selected = true

        itemView.findViewById<TextView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.date).setTextColor(
            ResourcesCompat.getColor(
                itemView.resources, R.color.white, null
            )
        )
        itemView.findViewById<TextView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.date).setTypeface(
            itemView.findViewById<TextView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.date).typeface,
            Typeface.BOLD
        )

        itemView.findViewById<BrandAwareImageView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.circle).visible()
    }

    fun bindUnselected() {
        selected = false

        // INVISIBLE rather than GONE keeps the circle's space, so the cell layout does not shift.
        itemView.findViewById<BrandAwareImageView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.circle).visibility =
            android.view.View.INVISIBLE

        var textColor = ContextCompat.getColor(
            itemView.context, velrato.android.virtuagym.pro.jongpersonaltraining.R.color.fg_text_primary
        )

        // Today keeps the brand colour even when it is outside the range. Otherwise, a day before
        // minDate or after maxDate is shown in the secondary colour and made unclickable, and a
        // null bound does not limit that side.
        if (day.isToday) {
            textColor = primaryColor.color
        } else if (monthSetup.minDate?.let { day.isBefore(it) } == true || monthSetup.maxDate?.let { day.isAfter(it) } == true) {
            textColor = ContextCompat.getColor(
                itemView.context, velrato.android.virtuagym.pro.jongpersonaltraining.R.color.fg_text_secondary
            )
            itemView.findViewById<ConstraintLayout>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.day).isClickable = false
        }

        itemView.findViewById<TextView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.date).setTextColor(textColor)
        // Rebuilding the typeface with NORMAL removes the bold style that bindSelected applied.
        itemView.findViewById<TextView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.date).setTypeface(
            Typeface.create(itemView.findViewById<TextView>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.date).typeface, Typeface.NORMAL),
            Typeface.NORMAL
        )
    }
}
