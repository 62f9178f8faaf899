/*
 * Renders one day cell of the month calendar: the style of its date text, its selection circle and
 * a row of activity icons. The holder injects its dependencies from the view component of its own
 * item view as soon as it is constructed. day, month and monthSetup are lateinit and are read by
 * highlightDayInMonth and resetStyle, so they must be set before either is called. resetStyle
 * writes the base look and highlightDayInMonth writes the selected look, both to the same date
 * text and circle. addIcon fills the icon container independently of the text styling.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.view

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.flexbox.FlexboxLayout

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.setVisible
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class ActivityCalendarDayViewHolder(val itemView: View) {
    @Inject
    lateinit var activityCalendarPageBus: ActivityCalendarPageBus
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var accentColor: AccentColor
    /**
     * Keyed by drawable resource id, so each distinct icon appears at most once per cell, in the
     * order it was first added.
     */
    val iconViews = mutableMapOf<Int, ImageView>()

    init {
        InjectorActivityUI.viewComponent(itemView).injectActivityCalendarDayViewHolder(this)
    }

    /**
     * A repeated resource id is ignored; a new one gets an ImageView with 2 dp of horizontal
     * padding, appended to the flexbox container.
     */
    fun addIcon(@DrawableRes imageRes: Int) {
        if (!iconViews.contains(imageRes)) {
            val iconView = ImageView(context)
            iconView.setImageResource(imageRes)
            iconView.setPadding(2.dpToPx(context), 0, 2.dpToPx(context), 0)

            iconViews[imageRes] = iconView
            itemView.findViewById<FlexboxLayout>(R.id.icon_container).addView(iconView)
        }
    }

    lateinit var day: Timestamp
    lateinit var month: Timestamp
    /**
     * True after highlightDayInMonth has styled an in-month day, false after resetStyle.
     */
    var highlighted: Boolean = false
    lateinit var monthSetup: MonthCalendarSetup

    fun highlightDayInMonth() {
        // A day outside month is left with its current style, and highlighted keeps its previous
        // value.
        if (day.isSameMonth(month)) {
            highlighted = true
            itemView.findViewById<TextView>(R.id.date).setTextColor(
                ResourcesCompat.getColor(
                    itemView.resources,
                    R.color.white,
                    null,
                ),
            )
            itemView.findViewById<TextView>(R.id.date).setTypeface(
                itemView.findViewById<TextView>(R.id.date).typeface,
                Typeface.BOLD,
            )
            itemView.findViewById<BrandAwareImageView>(R.id.circle).setVisible()
        }
    }

    fun resetStyle() {
        highlighted = false
        itemView.findViewById<BrandAwareImageView>(R.id.circle).visibility = View.INVISIBLE

        var textColor = ContextCompat.getColor(
            itemView.context,
            R.color.fg_text_primary,
        )

        // Today is checked first, so today gets the accent colour and its clickable state is not
        // changed, even when it lies outside the min/max range.
        when {
            day.isToday() -> {
                textColor = accentColor.color
            }
            isOutOfRangeDay(day) -> {
                textColor = ContextCompat.getColor(
                    itemView.context,
                    R.color.fg_text_secondary,
                )

                itemView.findViewById<ConstraintLayout>(R.id.day).isClickable = false
            }
        }
        itemView.findViewById<TextView>(R.id.date).setTextColor(textColor)
        itemView.findViewById<TextView>(R.id.date).setTypeface(
            itemView.findViewById<TextView>(R.id.date).typeface,
            Typeface.NORMAL,
        )
    }

    /**
     * A missing minDate or maxDate imposes no bound on that side. For example, with only a minDate
     * set, a day for which isBefore(minDate) holds is out of range, and no day can fail the max
     * check.
     */
    private fun isOutOfRangeDay(day: Timestamp): Boolean {
        val outOfMinRange = monthSetup.minDate?.let { minDate ->
            day.isBefore(minDate)
        } ?: false
        val outOfMaxRange = monthSetup.maxDate?.let { maxDate ->
            day.isAfter(maxDate)
        } ?: false

        return outOfMinRange || outOfMaxRange
    }
}
