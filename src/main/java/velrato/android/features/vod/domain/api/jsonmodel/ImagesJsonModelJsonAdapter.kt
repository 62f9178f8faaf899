/*
 * Converts between JSON objects and ImagesJsonModel with Moshi for its single Thumb key. fromJson
 * records in bit 0 of a mask whether Thumb appeared. If it did, the model is built directly;
 * otherwise a cached reflective default-arguments constructor applies Thumb's declared default.
 * toJson always writes Thumb.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImagesJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<ImagesJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Thumb")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "Thumb")

    /**
     * Filled on the first object that lacks Thumb and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<ImagesJsonModel>? = null
    /**
     * Capacity 37 equals the 21 + 15 + 1 characters appended.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ImagesJsonModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ImagesJsonModel? {
        var thumb: String? = null
        // A set bit marks a property that was absent, so its default value applies
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    thumb = stringAdapter.fromJson(reader)
                    // A JSON null Thumb is an error and does not fall back to the default.
                    if (thumb == null) {
                        throw Util.unexpectedNull("Thumb", "Thumb", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit 0 means Thumb was read, so thumb is non-null here; with no Thumb key,
        // mask0 stays -1 and the else branch runs.
        if (mask0 == 0x1.inv()) {
            return ImagesJsonModel(
                    thumb as String
            )
        } else {
            val localConstructor: Constructor<ImagesJsonModel> =
                    constructorRef ?: ImagesJsonModel::class.java.getDeclaredConstructor(
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@ImagesJsonModelJsonAdapter.constructorRef = this
                    }
            // A mask0 of -1 makes the synthetic constructor use Thumb's default, and the null
            // fills its marker parameter.
            return localConstructor.newInstance(
                    thumb,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImagesJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Thumb")
        stringAdapter.toJson(writer, value_.Thumb)
        writer.endObject()
    }
}
