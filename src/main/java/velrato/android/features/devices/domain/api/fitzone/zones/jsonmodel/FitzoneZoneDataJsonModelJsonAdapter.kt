/*
 * Converts between FitzoneZoneDataJsonModel and a JSON object with the keys total_zones_count and
 * zones. Each list element is handled by whatever adapter the same Moshi instance supplies for
 * FitzoneZoneJsonModel. fromJson reads the keys in any order, matching them through the prebuilt
 * options table. It keeps each value in a nullable local until the object closes, then rejects
 * null or absent fields with Moshi's data exceptions. toJson always writes both keys in a fixed
 * order. All adapters are resolved once, in the constructor, and reused on every call.
 */
package velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FitzoneZoneDataJsonModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FitzoneZoneDataJsonModel>() {
    /**
     * The position of each name in this table is its case label in fromJson: 0 for
     * total_zones_count and 1 for zones. Reordering the names means renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_zones_count", "zones")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total_zones_count")

    /**
     * The list type is built at runtime, so Moshi reads each array element with the zone model's
     * adapter. An error in any element propagates out of fromJson unchanged.
     */
    private val zonesAdapter: JsonAdapter<List<FitzoneZoneJsonModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FitzoneZoneJsonModel::class.java),
            emptySet(),
            "zones"
        )

    override fun fromJson(reader: JsonReader): FitzoneZoneDataJsonModel {
        // Null means the key has not been seen yet. A repeated key overwrites the earlier value.
        var totalZonesCount: Int? = null
        var zones: List<FitzoneZoneJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values. Extra fields in the
                    // response therefore do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    totalZonesCount = intAdapter.fromJson(reader)
                    if (totalZonesCount == null) {
                        throw Util.unexpectedNull(
                            "total_zones_count", "total_zones_count", reader
                        )
                    }
                }

                1 -> {
                    // For a JSON null, the list adapter returns null rather than throwing, which
                    // is why the explicit check is needed.
                    zones = zonesAdapter.fromJson(reader)
                    if (zones == null) {
                        throw Util.unexpectedNull("zones", "zones", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the closing brace, because keys may come in either order.
        // For example, {"zones":[]} fails here on total_zones_count.
        // {"total_zones_count":5,"zones":[]} is accepted, since the count is never compared with
        // the list size.
        if (totalZonesCount == null) {
            throw Util.missingProperty(
                "total_zones_count", "total_zones_count", reader
            )
        }
        if (zones == null) {
            throw Util.missingProperty("zones", "zones", reader)
        }
        return FitzoneZoneDataJsonModel(totalZonesCount, zones)
    }

    override fun toJson(writer: JsonWriter, value_: FitzoneZoneDataJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is always written, so output from this method read back by fromJson never
        // reaches the missing-property errors.
        writer.beginObject()
        writer.name("total_zones_count")
        intAdapter.toJson(writer, value_.total_zones_count)
        writer.name("zones")
        zonesAdapter.toJson(writer, value_.zones)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("FitzoneZoneDataJsonModel").append(')')
        }
}
