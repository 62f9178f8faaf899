/*
 * Serializable holder of a club's opening periods and optional notes. The constructor's ArrayList
 * is stored as-is and exposed as a read-only List, so later changes to the passed list still show
 * through.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours

import velrato.android.common.domain.model.club.openingperiod.ClubOpeningPeriod
import java.io.Serializable

class ClubOpeninghoursItem(openingPeriods: ArrayList<ClubOpeningPeriod>, val notes: String?) : Serializable {

    val openingPeriods: List<ClubOpeningPeriod>

    init {
        this.openingPeriods = openingPeriods
    }
}
