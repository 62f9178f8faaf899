/*
 * Shows one club row in the club finder list. On construction it injects its dependencies and
 * caches the row's child views. bind then fills those views from a ClubFinderListItem each time
 * the holder is reused. The logo URL is chosen by preference, the icon background is tinted with
 * the club's gradient colour, and the hours text falls back to a dash or the closed string. A tap
 * posts the item through ClubFinderBus's static click subject.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class ClubFinderListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val defaultViewType = 0
    }

    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var clubFinderBus: ClubFinderBus

    private var clubIcon: ImageView? = null
    private var clubIconBackground: RelativeLayout? = null
    private var clubName: TextView? = null
    private var clubAddress: TextView? = null
    private var clubOpeningHours: TextView? = null

    init {
        // Injection must run before any bind, because bind uses imageLoader, and reading a
        // lateinit field before it is set throws.
        Injector.viewComponent(this.itemView).injectClubFinderListItemViewHolder(this)

        clubIcon = itemView.findViewById<ImageView>(R.id.club_icon)
        clubIconBackground = itemView.findViewById<RelativeLayout>(R.id.club_icon_background)
        clubName = itemView.findViewById<TextView>(R.id.club_name)
        clubAddress = itemView.findViewById<TextView>(R.id.club_address)
        clubOpeningHours = itemView.findViewById<TextView>(R.id.club_opening_hours)
        itemView.findViewById<View>(R.id.club_opening_hours_container)
    }

    fun bind(clubFinderListItem: ClubFinderListItem) {
        // Empty strings count as missing, so a blank print logo falls through to the regular logo;
        // when both are empty, null is passed to the loader.
        val logoUrl: String? = if (!clubFinderListItem.printLogo.isNullOrEmpty()) {
            clubFinderListItem.printLogo
        } else {
            if (!clubFinderListItem.logo.isNullOrEmpty()) {
                clubFinderListItem.logo
            } else {
                null
            }
        }

        imageLoader.load(logoUrl, ImageQualityPath.CLUB_IMAGE_300_120).into(clubIcon!!)
        // mutate() gives this row its own drawable state, so tinting a recycled row does not
        // recolour other views that share the same background drawable.
        clubIconBackground!!.background.mutate().setColorFilter(clubFinderListItem.gradientColor, PorterDuff.Mode.SRC_IN)

        clubName!!.text = clubFinderListItem.name
        clubAddress!!.text = clubFinderListItem.streetName

        val openingPeriodHandler = clubFinderListItem.openingPeriodHandler
        val numberOfOpeningPeriods = openingPeriodHandler.openingPeriods.size

        // No periods at all shows a dash, while periods with an empty text for today are shown as
        // closed.
        if (numberOfOpeningPeriods == 0) {
            clubOpeningHours!!.text = "-"
        } else {
            val openingHoursString: String = openingPeriodHandler.getTodayOpeningText()
            if (openingHoursString.isNotEmpty()) {
                clubOpeningHours!!.text = openingHoursString
            } else {
                clubOpeningHours!!.text = itemView.resources.getString(R.string.closed)
            }
        }

        // The listener is replaced on every bind, so a recycled view always reports the item it
        // was bound to last.
        itemView.setOnClickListener {
            ClubFinderBus.sOnClubListItemClicked.onNext(ClubFinderListItemClicked(clubFinderListItem))
        }
    }
}
