/*
 * Updates an existing activity at activity/<id> and sends the prepared body unchanged. The query
 * string carries act_as_club plus the distance and weight units that the stored preferences
 * select.
 */
package velrato.android.activity_core.domain.api.activity.request

import android.net.Uri
import velrato.android.activity_core.domain.api.activity.requestbody.ActivityJsonRequestBody
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.WeightUnit
import org.json.JSONObject

class ActivityApiRequestPut(val body: ActivityJsonRequestBody, val activityId: Long) : ApiRequestPut() {
    override fun readMethod(): String {
        val builder = Uri.parse("activity").buildUpon()
            .appendPath(activityId.toString())

        builder.appendQueryParameter("act_as_club", VelratoAppBase.prefs.actAsClub().toString())
        val usesMetricDistance = VelratoAppBase.prefs.isDistanceMetric()
        // A metric distance preference maps to KM and anything else to MILES; only that unit's
        // initial is sent.
        val distanceUnitType = when (usesMetricDistance) {
            true -> DistanceUnit.KM
            else -> DistanceUnit.MILES
        }.initial
        builder.appendQueryParameter("distance_unit_type", distanceUnitType)
        // The weight unit is read straight from a shared-preferences key, not from a prefs helper.
        // When the key was never written, the default true selects KG.
        val usesMetricWeight = VelratoAppBase.prefs.sharedPreferences.getBoolean("profile.weight_uses_metric", true)
        val weightUnitType = when (usesMetricWeight) {
            true -> WeightUnit.KG
            else -> WeightUnit.LBS
        }.initial
        builder.appendQueryParameter("weight_unit_type", weightUnitType)

        return builder.build().toString()
    }

    override fun getJsonBody(): JSONObject {
        return body
    }
}
