/*
 * Converts pause time frames between JSON arrays and models through Moshi list adapters that are
 * built anew on each call. parsePauses decodes via parsePauseJsonModels, then copies each entry's
 * start and end timestamps into a TrainingSessionPauseTimeFrame; serializePauses writes a list of
 * JSON models back to a string.
 */
package velrato.android.activity_core.trainingsessions.parser

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionPauseJsonModel

object TrainingSessionPausesJsonParser {

    fun parsePauses(json: String?): List<TrainingSessionPauseTimeFrame> {
        // A null or empty string returns an empty list without calling Moshi.
        if (json == null || json.isEmpty()) {
            return emptyList()
        }

        val pauses: MutableList<TrainingSessionPauseTimeFrame> = ArrayList()
        // When the JSON is the literal null, the adapter yields null, so the safe call skips
        // mapping and an empty list is returned.
        parsePauseJsonModels(json)?.map {
            pauses.add(TrainingSessionPauseTimeFrame(it.ts_start, it.ts_end))
        }

        return pauses
    }

    fun serializePauses(pauses: List<TrainingSessionPauseJsonModel>?): String {
        val moshi = Moshi.Builder().build()
        val type = Types.newParameterizedType(List::class.java, TrainingSessionPauseJsonModel::class.java)
        return moshi.adapter<List<TrainingSessionPauseJsonModel>>(type).toJson(pauses)
    }

    fun parsePauseJsonModels(gpsData: String): List<TrainingSessionPauseJsonModel>? {
        return Moshi.Builder().build().adapter<List<TrainingSessionPauseJsonModel>>(
            Types.newParameterizedType(List::class.java, TrainingSessionPauseJsonModel::class.java))
            .fromJson(gpsData)
    }
}
