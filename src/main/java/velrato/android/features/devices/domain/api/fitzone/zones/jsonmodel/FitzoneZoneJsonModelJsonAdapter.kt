/*
 * Converts between FitzoneZoneJsonModel and a JSON object with six required keys. fromJson walks
 * the keys in whatever order they arrive, dispatching on each key's index in the options table to
 * one of four shared primitive or String adapters. Values are parked in nullable locals until the
 * object closes. A null value fails at once; an absent key fails after the whole object is
 * consumed. toJson writes all six keys back in declaration order with the same adapters, so
 * nothing beyond the constructor's adapter lookup is repeated per call.
 */
package velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FitzoneZoneJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FitzoneZoneJsonModel>() {
    /**
     * The index of each name here is its case label in fromJson, running from 0 for zone_id to 5
     * for connected_clients. Reordering or inserting names requires renumbering those cases.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "zone_id",
            "name",
            "active",
            "club_id",
            "default_zone",
            "connected_clients"
        )

    /**
     * One String adapter serves both zone_id and name. The zone_id argument only labels it for
     * Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "zone_id"
        )

    /**
     * This adapter is shared by active and default_zone in the same way.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "active"
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "club_id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "connected_clients"
    )

    /**
     * Every local starts as null so that, after the loop, the method can tell which keys never
     * appeared. A repeated key overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): FitzoneZoneJsonModel {
        var zoneId: String? = null
        var name: String? = null
        var active: Boolean? = null
        var clubId: Long? = null
        var defaultZone: Boolean? = null
        var connectedClients: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    // The String adapter returns null for a JSON null. That null becomes a
                    // JsonDataException carrying the field name and reader path instead of being
                    // stored.
                    if (zoneId == null) {
                        throw Util.unexpectedNull(
                            "zone_id",
                            "zone_id",
                            reader
                        )
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                    }
                }

                2 -> {
                    active = booleanAdapter.fromJson(reader)
                    if (active == null) {
                        throw Util.unexpectedNull(
                            "active",
                            "active",
                            reader
                        )
                    }
                }

                3 -> {
                    clubId = longAdapter.fromJson(reader)
                    if (clubId == null) {
                        throw Util.unexpectedNull(
                            "club_id",
                            "club_id",
                            reader
                        )
                    }
                }

                4 -> {
                    defaultZone = booleanAdapter.fromJson(reader)
                    if (defaultZone == null) {
                        throw Util.unexpectedNull(
                            "default_zone",
                            "default_zone",
                            reader
                        )
                    }
                }

                5 -> {
                    connectedClients = intAdapter.fromJson(reader)
                    if (connectedClients == null) {
                        throw Util.unexpectedNull(
                            "connected_clients", "connected_clients", reader
                        )
                    }
                }
            }
        }
        // The closing brace is consumed before the presence checks, because keys may come in any
        // order. The checks run in declaration order, so an object missing both name and club_id
        // reports name.
        reader.endObject()
        if (zoneId == null) {
            throw Util.missingProperty(
                "zone_id",
                "zone_id",
                reader
            )
        }
        if (name == null) {
            throw Util.missingProperty(
                "name",
                "name",
                reader
            )
        }
        if (active == null) {
            throw Util.missingProperty(
                "active",
                "active",
                reader
            )
        }
        if (clubId == null) {
            throw Util.missingProperty(
                "club_id",
                "club_id",
                reader
            )
        }
        if (defaultZone == null) {
            throw Util.missingProperty(
                "default_zone",
                "default_zone",
                reader
            )
        }
        if (connectedClients == null) {
            throw Util.missingProperty(
                "connected_clients",
                "connected_clients",
                reader
            )
        }
        // By this point each local has passed its null check above, so all six are smart-cast to
        // non-null types.
        return FitzoneZoneJsonModel(
            zoneId,
            name,
            active,
            clubId,
            defaultZone,
            connectedClients
        )
    }

    override fun toJson(writer: JsonWriter, value_: FitzoneZoneJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order whatever order they were read in. Every field is
        // always written, so this output read back by fromJson never triggers a missing-property
        // error.
        writer.beginObject()
        writer.name("zone_id")
        stringAdapter.toJson(
            writer, value_.zone_id
        )
        writer.name("name")
        stringAdapter.toJson(
            writer, value_.name
        )
        writer.name("active")
        booleanAdapter.toJson(
            writer,
            value_.active
        )
        writer.name("club_id")
        longAdapter.toJson(
            writer,
            value_.club_id
        )
        writer.name("default_zone")
        booleanAdapter.toJson(
            writer,
            value_.default_zone
        )
        writer.name("connected_clients")
        intAdapter.toJson(
            writer,
            value_.connected_clients
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("FitzoneZoneJsonModel").append(')')
        }
}
