/*
 * Contract for loading clubs, delivered once as a whole list by an rx Single.
 */
package velrato.android.common.domain.api.club.requester

import velrato.android.common.domain.model.club.Club
import rx.Single

interface IClubRequester {
    fun getClubs(): Single<List<Club>>
}
