/*
 * Loads a club's zones for the selection list: it asks the zone requester for them, keeps only
 * active ones, orders them and maps each to a ZoneItem on the default dispatcher.
 */
package velrato.android.features.devices.presentation.widget.fitzone.selection.model

import velrato.android.common.domain.UserDetails
import velrato.android.features.devices.domain.api.fitzone.zones.requester.FitzoneZoneRequester
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FitzoneSelectionItemInteractor @Inject constructor() {

    @Inject
    lateinit var fitzoneZoneRequester: FitzoneZoneRequester

    @Inject
    lateinit var userDetails: UserDetails

    suspend fun getZoneItems(clubId: Long?): List<ZoneItem> = withContext(Dispatchers.Default) {
        // A null clubId falls back to the user's current club, so callers without an explicit club
        // still get zones.
        fitzoneZoneRequester.getZones(clubId?: userDetails.currentClubId)
            .filter { jsonModel -> jsonModel.active }
            // Busiest zones first, then alphabetically by name
            .sortedWith(compareBy({ -it.connected_clients }, { it.name }))
            .map { jsonModel -> ZoneItem(jsonModel.zone_id, jsonModel.name, jsonModel.connected_clients) }
    }
}
