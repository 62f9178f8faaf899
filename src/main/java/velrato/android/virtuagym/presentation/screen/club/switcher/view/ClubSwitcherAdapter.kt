/*
 * Binds club switcher items to RecyclerView rows. Each row shows the club image on a background
 * tinted with the club colour, the club name, and today's opening hours when any exist. The
 * current club's row is disabled and gets a different background. Taps on the other rows go to the
 * listener, which must be set before the first tap.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.view

import velrato.android.common.extensions.tint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ClubSwitcherAdapter @Inject constructor() : RecyclerView.Adapter<ClubSwitcherAdapter.ViewHolder>() {
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var primaryColor: PrimaryColor

    /**
     * The activity assigns this before notifying; an empty list shows no rows.
     */
    var items: List<ClubSwitcherItem> = emptyList()

    lateinit var listener: Listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = UIExtensionsUtils.inflate(parent, R.layout.view_holder_club_switcher_list_item, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setupView(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface Listener {
        fun onItemClick(switcherItem: ClubSwitcherItem)
    }

    /**
     * Looks up its views once when created and rebinds them for each item. item holds the club
     * bound most recently, so after recycling a tap reports what the row shows now.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView
        private val iconBackground: View
        private val clubName: TextView
        val root: View
        private val openingHoursIcon: ImageView
        private val openingHours: TextView

        lateinit var item: ClubSwitcherItem

        init {
            root = view.findViewById<View>(R.id.root)
            iconBackground = view.findViewById<View>(R.id.club_icon_background)
            icon = view.findViewById<ImageView>(R.id.club_icon)
            clubName = view.findViewById<TextView>(R.id.club_name)
            openingHoursIcon = view.findViewById<ImageView>(R.id.opening_hours_icon)
            openingHours = view.findViewById<TextView>(R.id.club_opening_hours)
        }

        fun setupView(switcherItem: ClubSwitcherItem) {
            this.item = switcherItem
            // mutate gives this row its own drawable state, so tinting it does not recolour other
            // rows that share the same background drawable.
            val tintedBackground = this.iconBackground.background.mutate()
            tintedBackground.tint(this.item.color)

            val requestBuilder = imageLoader.load(this.item.imageUrl)
            requestBuilder.centerInside()
            requestBuilder.into(icon)

            clubName.text = this.item.name

            // An empty string hides both the text and its icon. Both branches set visibility,
            // because recycled rows otherwise keep the previous item's state.
            if (this.item.openingHours.isNotEmpty()) {
                openingHours.text = this.item.openingHours
                openingHoursIcon.setColorFilter(primaryColor.getColor())
                UIExtensionsUtils.show(openingHours)
                UIExtensionsUtils.show(openingHoursIcon)
            } else {
                UIExtensionsUtils.hide(openingHours)
                UIExtensionsUtils.hide(openingHoursIcon)
            }

            // Enabled state and background are set in both branches for the same recycling reason;
            // the presenter also ignores taps on the current club.
            root.isEnabled = !this.item.isCurrent
            if (this.item.isCurrent) {
                root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bg_screen_secondary))
            } else {
                root.setBackgroundColor(ContextCompat.getColor(itemView.context, com.brightcove.player.R.color.white))
            }

            // The handler is set again on every bind and reads item and listener only when the row
            // is tapped.
            UIExtensionsUtils.setOnClick(root) { listener.onItemClick(this.item) }
        }
    }
}
