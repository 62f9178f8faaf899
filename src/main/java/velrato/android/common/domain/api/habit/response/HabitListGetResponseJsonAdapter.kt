/*
 * Reads and writes HabitListGetResponse as JSON through Moshi, handing each field to its own
 * adapter, for the HabitJsonModel list, the Long and PaginationMetaJsonModel. fromJson collects
 * the three fields in any order and skips unknown names. If data was present, it calls the plain
 * constructor. If not, it goes through the Kotlin defaults constructor so that data falls back to
 * emptyList(). timestamp and meta are required on both paths.
 */
package velrato.android.common.domain.api.habit.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.habit.jsonmodel.HabitJsonModel
import velrato.android.networking.api.pagination.PaginationMetaJsonModel
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class HabitListGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HabitListGetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "timestamp", "meta")

  private val dataAdapter: JsonAdapter<List<HabitJsonModel>> =
      moshi.adapter<List<HabitJsonModel>>(Types.newParameterizedType(List::class.java,
      HabitJsonModel::class.java), emptySet(), "data")

  private val timestampAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "timestamp")

  private val metaAdapter: JsonAdapter<PaginationMetaJsonModel> =
      moshi.adapter<PaginationMetaJsonModel>(PaginationMetaJsonModel::class.java, emptySet(), "meta")

  @Volatile
  private var constructorRef: Constructor<HabitListGetResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("HabitListGetResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): HabitListGetResponse {
    var data_: List<HabitJsonModel>? = null
    var timestamp: Long? = null
    var meta: PaginationMetaJsonModel? = null
    // Each set bit marks a parameter that still needs its default. Bit 0 is data, and starting at
    // -1 marks every bit as defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          // Clears bit 0: -1 and 0xfffffffe gives 0xfffffffe, so data counts as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> timestamp = timestampAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp", "timestamp", reader)
        2 -> meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 is cleared only after a non-null data_ was read, so the unchecked cast just narrows a
    // value already checked.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return HabitListGetResponse(
        data = data_ as List<HabitJsonModel>,
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        meta = meta ?: throw Util.missingProperty("meta", "meta", reader)
      )
    } else {
      // data was missing, so mask0 is still -1. The defaults constructor receives data_ as null
      // plus the mask and substitutes emptyList() for the defaulted parameter. The trailing null
      // fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      return (constructorRef ?:
          HabitListGetResponse::class.java.getDeclaredConstructor(List::class.java,
          Long::class.javaPrimitiveType, PaginationMetaJsonModel::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
          data_,
          timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          meta ?: throw Util.missingProperty("meta", "meta", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three fields every time, including an empty data list, so the output never omits
   * data.
   */
  override fun toJson(writer: JsonWriter, value_: HabitListGetResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }
}
