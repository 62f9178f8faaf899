/*
 * Reads and writes VideoOnDemandVideoResponse as a JSON object with a single Results field, using
 * a list adapter obtained from the given Moshi instance for the array. fromJson scans the object's
 * keys, skips unknown ones, and throws if Results is null or absent; toJson writes only that one
 * field.
 */
package velrato.android.features.vod.domain.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.features.vod.domain.api.jsonmodel.VideoOnDemandVideoJsonModel

class VideoOnDemandVideoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoOnDemandVideoResponse>() {

  /**
   * selectName returns 0 for Results and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Results")

  private val listAdapter: JsonAdapter<List<VideoOnDemandVideoJsonModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
              VideoOnDemandVideoJsonModel::class.java), emptySet(), "Results")

  override fun fromJson(reader: JsonReader): VideoOnDemandVideoResponse {
    var results: List<VideoOnDemandVideoJsonModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A later duplicate Results key overwrites the value read earlier.
        0 -> results = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Results", "Results", reader)
      }
    }
    reader.endObject()
    return VideoOnDemandVideoResponse(Results = results ?: throw Util.missingProperty("Results", "Results", reader))
  }

  override fun toJson(writer: JsonWriter, value: VideoOnDemandVideoResponse?) {
    // Null values are rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Results")
    listAdapter.toJson(writer, value.Results)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(VideoOnDemandVideoResponse)"
}
