/*
 * Holds everything the club detail screen renders for one club: its id, the required contact block
 * and the optional opening hours, location and services blocks, where a null block means that
 * section is hidden. Equality, hashing and the text form are built from these five values only.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.model

import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesItem

import java.io.Serializable

class ClubDetailItem(
    val clubId: Long,
    val contact: ClubContactItem,
    val openingHours: ClubOpeninghoursItem?,
    val location: ClubLocationItem?,
    val services: ClubServicesItem?
) : Serializable {

    /**
     * Mutable flag that the presenter reads when deciding whether the promo shows. It is left out
     * of equals, hashCode and toString, so two items that differ only here compare equal.
     */
    var isPromoVisible = true

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ClubDetailItem) return false

        if (this.clubId != other.clubId) return false
        if (this.contact != other.contact) return false
        if (this.openingHours != other.openingHours) return false
        if (this.location != other.location) return false
        if (this.services != other.services) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clubId.hashCode()
        result = result * 31 + contact.hashCode()
        result = result * 31 + openingHours.hashCode()
        result = result * 31 + location.hashCode()
        result = result * 31 + services.hashCode()
        return result
    }

    override fun toString(): String = "ClubDetailItem(clubId=$clubId, contact=$contact, openingHours=$openingHours, location=$location, services=$services)"
}
