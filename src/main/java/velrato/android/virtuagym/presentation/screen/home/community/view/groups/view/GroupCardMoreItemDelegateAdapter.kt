/*
 * Renders the "more" card, which leads from the group list to the group overview. createViewHolder
 * makes it square at 42.5% of the parent width, the same size as a group card. bindViewHolder
 * forces the inner card to a 1:1 ratio and sets a search icon and a title string. It also draws a
 * dashed, rounded border in the injected accent color and opens the overview on tap. The holder's
 * accentColor and navigator are injected when it is built.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.view

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class GroupCardMoreItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_action_explore_item, false)
        // Uses the same factor as GroupCardGroupItemDelegateAdapter so both card kinds line up: an
        // 800 px parent gives 340 px.
        val cardSize = (parent.measuredWidth * 0.425f).toInt()

        view.layoutParams.width = cardSize
        view.layoutParams.height = cardSize

        return GroupCardMoreItemViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val vh = holder as GroupCardMoreItemViewHolder
        val card = vh.itemView.findViewById<CardView>(R.id.card)
        val params = card.layoutParams as ConstraintLayout.LayoutParams
        // Changes the card's existing ConstraintLayout params in place, asking the layout to keep
        // the card square.
        params.dimensionRatio = "1:1"

        vh.itemView.findViewById<BrandAwareImageView>(R.id.card_icon).setImageResource(R.drawable.ic_search_24dp)
        vh.itemView.findViewById<BrandAwareTextView>(R.id.card_text).text = vh.itemView.resources.getString(
            R.string.group_card_item_more_title
        )

        // A new drawable is built on every bind, so the border always uses the accent color read
        // at bind time.
        val drawable = GradientDrawable()
        val resources = vh.itemView.resources
        // The width is truncated to whole pixels because this setStroke overload takes an int
        // width. Dash width and gap stay as floats.
        val strokeWidth = resources.getDimension(R.dimen.empty_state_stroke_width).toInt()
        val color = vh.accentColor.getColor()
        drawable.setStroke(
            strokeWidth,
            color,
            resources.getDimension(R.dimen.empty_state_dash_width),
            resources.getDimension(R.dimen.empty_state_dash_gap)
        )

        drawable.cornerRadius = resources.getDimension(R.dimen.items_corner_radius)
        // The dashed border goes on a separate stroke_view, not on the CardView itself.
        vh.itemView.findViewById<View>(R.id.stroke_view).background = drawable

        // The tap does not depend on any item data; it always opens the group overview.
        vh.itemView.setOnClickListener {
            vh.navigator.openGroupOverview()
        }
    }

    class GroupCardMoreItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            const val initialValue = 0
        }

        @Inject
        lateinit var accentColor: AccentColor

        @Inject
        lateinit var navigator: Navigator

        init {
            Injector.obtain(view).injectGroupCardMoreItemViewHolder(this)
        }
    }
}
