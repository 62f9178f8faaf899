/*
 * Converts UserConnectionJsonModel to and from JSON with Moshi. fromJson matches each key against
 * a fixed options list and keeps each value in a nullable local. It builds the model only after
 * the object closes, so every required field is checked at the end. toJson writes the three keys
 * in a fixed order, and a single string adapter serves both string fields.
 */
package velrato.android.features.connections.domain.api.connections.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserConnectionJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserConnectionJsonModel>() {
    /**
     * The order here sets the indexes that selectName returns (0 app, 1 is_active, 2
     * activation_redirect), so it must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app", "is_active",
            "activation_redirect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "app")

    /**
     * A JSON null read for is_active comes back as null and is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "is_active")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("UserConnectionJsonModel").append(')') }

    override fun fromJson(reader: JsonReader): UserConnectionJsonModel {
        var _reader: JsonReader = reader
        var app: String? = null
        var is_active: Boolean? = null
        var activation_redirect: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // A key that is present with a null value fails at once through unexpectedNull, and a
            // repeated key keeps its last value. An unknown key has both its name and its value
            // skipped, so the reader lands on the next key.
            when (_reader.selectName(options)) {
                0 -> app = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("app",
                        "app", _reader)

                1 -> is_active = booleanAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "is_active", "is_active", _reader)

                2 -> activation_redirect = stringAdapter.fromJson(_reader)
                        ?: throw Util.unexpectedNull("activation_redirect", "activation_redirect",
                        _reader)

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        // Missing keys are detected only here, after the whole object is consumed:
        // {"app":"x","is_active":true} throws missingProperty for activation_redirect.
        _reader.endObject()
        return UserConnectionJsonModel(
            app = app ?: throw Util.missingProperty("app", "app", _reader),
            is_active = is_active ?: throw Util.missingProperty("is_active", "is_active", _reader),
            activation_redirect = activation_redirect ?: throw
                    Util.missingProperty("activation_redirect", "activation_redirect", _reader)
        )
    }

    /**
     * A null value throws rather than writing JSON null; callers needing nullable output must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserConnectionJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are always written in this order, whatever order they arrived in.
        writer.beginObject()
        writer.name("app")
        stringAdapter.toJson(writer, value_.app)
        writer.name("is_active")
        booleanAdapter.toJson(writer, value_.is_active)
        writer.name("activation_redirect")
        stringAdapter.toJson(writer, value_.activation_redirect)
        writer.endObject()
    }
}
