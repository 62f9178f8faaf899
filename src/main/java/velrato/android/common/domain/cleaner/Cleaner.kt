/*
 * clean is a plain call, while the unit and club cleanups suspend and must run in a coroutine.
 */
package velrato.android.common.domain.cleaner

import velrato.android.common.domain.model.club.Club

/**
 * Removes stored data that no longer fits the signed-in user: everything on a change of user or
 * language, the unit-dependent data on a change of units, and the data of clubs the user left.
 */
interface Cleaner {

    fun clean()

    suspend fun cleanUnitData()

    suspend fun cleanClubData(clubs: List<Club>)
}
