/*
 * Holds one club's row data, copying display fields from the JSON model and building its
 * opening-period handler when constructed. The init blocks and property initialisers run in
 * declaration order, so each can read fields set above it.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.graphics.Color

import com.google.android.gms.maps.model.LatLng

import velrato.android.common.domain.api.club.ClubOpeningPeriodHandler
import velrato.android.common.domain.api.club.jsonmodel.ClubV1JsonModel
import velrato.android.logging.Logger

class ClubFinderListItem(val jsonModel: ClubV1JsonModel) {

    init {
        jsonModel.club_id
    }

    val logo: String? = jsonModel.logo
    val printLogo: String? = jsonModel.print_logo
    val name: String = jsonModel.name
    val streetName: String = jsonModel.street_name

    init {
        // Throws for clubs without a GPS location or with unparsable coordinates
        LatLng(jsonModel.gps_location!!.lat.toDouble(), jsonModel.gps_location!!.lng.toDouble())
    }

    val openingPeriodHandler: ClubOpeningPeriodHandler = ClubOpeningPeriodHandler(jsonModel.opening_periods)
    var gradientColor = 0

    init {
        try {
            // The JSON value has no leading hash, so one is prepended; if parsing fails, the raw
            // value is logged and gradientColor stays 0.
            gradientColor = Color.parseColor("#" + jsonModel.gradient_light)
        } catch (e: Exception) {
            Logger.log("Color : " + jsonModel.gradient_light)
            Logger.recordException(e)
        }

    }

}
