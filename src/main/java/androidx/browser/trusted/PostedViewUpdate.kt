/*
 * Applies one deferred view change when posted: kind chooses the change, target is what it changes
 * and argument is its input. Each branch casts both objects to the types it expects, so a kind
 * built with mismatched objects throws ClassCastException. Two branches widen a touch area through
 * a TouchDelegate, one trims surplus rows, two fill a search bar, and the rest restyle a button,
 * open the keyboard, start a smooth scroll or fill club header and services views.
 */
package androidx.browser.trusted

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearSmoothScroller

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton

import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.features.progress.presentation.screen.overview.metrics.view.ProgressMetricsFragment
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.ui.activity.presentation.screen.activity.history.view.ParallelLinearLayoutManager
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.virtuagym.domain.extensions.addChip
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class PostedViewUpdate(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        // Kinds 20 to 28 each have their own branch; every other kind, 29 or any other value,
        // falls through to the club services branch.
        when (kind) {
            20 -> {
                val view = target as View
                val parent = argument as View

                val hitRect = Rect()
                // getHitRect reports the view's bounds in its parent's coordinates, so the
                // delegate only lines up when argument is that direct parent.
                view.getHitRect(hitRect)

                val padding = view.resources.getDimensionPixelSize(R.dimen.keyline1)
                // The area grows by keyline1 on every side; if keyline1 resolves to 16 px, a 48 by
                // 48 view gets an 80 by 80 touch area.
                hitRect.top -= padding
                hitRect.left -= padding
                hitRect.right += padding
                hitRect.bottom += padding

                // A view holds one TouchDelegate, so this replaces any delegate the parent had
                // before.
                parent.touchDelegate = TouchDelegate(hitRect, view)
            }
            21 -> {
                val button = target as MaterialButton
                // A null argument selects the accent colour instead.
                val newColor = argument as Int?

                button.setEnabled(true)
                button.setTextColor(Color.WHITE)
                // ColorStateList.valueOf yields a single colour, so the button gets the same tint
                // in every state.
                button.setBackgroundTintList(
                    ColorStateList.valueOf(
                        newColor ?: ContextCompat.getColor(
                            button.context,
                            R.color.accent,
                        ),
                    ),
                )
            }
            22 -> {
                val view = target as View
                val keyboardController = argument as SoftKeyboardController

                // Focus comes first so the keyboard opens for a focused view; flags 0 asks for no
                // extra show mode.
                view.requestFocus()
                keyboardController.inputMethodManager.showSoftInput(view, 0)
            }
            23 -> {
                val progressMetricsFragment = target as ProgressMetricsFragment
                val listItems = argument as List<*>
                // requireView throws when the fragment has no view, and nothing is removed when
                // there are no more rows than items.
                if (progressMetricsFragment.requireView().findViewById<LinearLayout>(R.id.container).childCount > listItems.size) {
                    // remove the views that no longer have a list item
                    val deprecatedCount = progressMetricsFragment.requireView().findViewById<LinearLayout>(R.id.container).childCount - listItems.size
                    // Rows from index listItems.size onwards are removed; with 7 rows and 5 items
                    // this removes 2 rows starting at index 5.
                    progressMetricsFragment.requireView().findViewById<LinearLayout>(R.id.container).removeViews(listItems.size, deprecatedCount)
                }
            }
            24 -> {
                val videoWorkoutOverviewActivity = target as VideoWorkoutOverviewActivity
                val searchQuery = argument as String
                // The query replaces whatever text the activity's search bar holds.
                videoWorkoutOverviewActivity.findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).setText(searchQuery)
            }
            25 -> {
                val layoutManager = target as ParallelLinearLayoutManager
                val smoothScroller = argument as LinearSmoothScroller
                try {
                    // Only IllegalArgumentException is caught; any other exception from starting
                    // the scroll still propagates.
                    layoutManager.startSmoothScroll(smoothScroller)
                } catch (ignore: IllegalArgumentException) {
                    // the scroll is skipped
                }
            }
            26 -> {
                val activityListItemViewHolder = target as ActivityListItemViewHolder
                val view = argument as View
                // hitAreaPadding holds the item's checkbox, whose hit rect is the base of the
                // enlarged area.
                val hitAreaPadding = activityListItemViewHolder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox)
                val hitRect = Rect()
                hitAreaPadding.getHitRect(hitRect)

                // The padding comes from the item view's resources and, as in kind 20, is added to
                // all four sides.
                val padding = activityListItemViewHolder.itemView.resources.getDimensionPixelSize(R.dimen.keyline1)
                hitRect.top -= padding
                hitRect.left -= padding
                hitRect.right += padding
                hitRect.bottom += padding

                // The delegate sits on argument but forwards to the checkbox, and the rect is in
                // the checkbox's parent coordinates, so argument has to be that parent for touches
                // to line up.
                view.touchDelegate = TouchDelegate(hitRect, activityListItemViewHolder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox))
            }
            27 -> {
                val challengeOverViewActivity = target as ChallengeOverviewActivity
                val searchQuery = argument as String
                challengeOverViewActivity.findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).setText(searchQuery)
            }
            28 -> {
                val clubNameHeader = target as ClubNameHeader
                val item = argument as ClubContactItem

                clubNameHeader.findViewById<TextView>(R.id.club_name).text = item.name
                // The brand colour travels in resId; a stored club keeps none.
                item.resId?.let { clubNameHeader.findViewById<RelativeLayout>(R.id.club_icon_background).background?.mutate()?.setTint(it) }

                // The logo is loaded from item.subtitle, and R.drawable.club_logo_fallback is set
                // as the error image.
                val builder = clubNameHeader.imageLoader.load(item.subtitle).setErrorResource(R.drawable.club_logo_fallback)
                builder.centerInside()
                builder.into(clubNameHeader.findViewById<ImageView>(R.id.club_icon))
            }
            else -> {
                val clubServicesCard = target as ClubServicesCard
                val item = argument as ClubServicesItem

                (clubServicesCard.servicesGrid as FlexboxLayout).removeAllViews()
                for (service in item.services) {
                    (clubServicesCard.servicesGrid as FlexboxLayout).addChip(service.serviceName)
                }
            }
        }
    }
}
