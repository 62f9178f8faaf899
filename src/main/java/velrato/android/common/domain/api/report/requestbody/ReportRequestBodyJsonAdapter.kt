/*
 * Reads and writes ReportRequestBody as a JSON object whose three keys all map to strings through
 * one shared String adapter. fromJson scans the object, collecting each field into a nullable
 * local and skipping unknown keys. It builds the object only after the closing brace. A key that
 * carries a JSON null therefore fails at once, while a key that never appears fails at the end.
 * toJson writes all three keys in a fixed order.
 */
package velrato.android.common.domain.api.report.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReportRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ReportRequestBody>() {
    /**
     * Each name's position here is the index selectName returns, and the branches in fromJson
     * depend on it. Reordering this list would remap the fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("report_type", "reported_subject_id",
                "report_reason")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "report_type")

    override fun fromJson(reader: JsonReader): ReportRequestBody {
        var reportType: String? = null
        var reportedSubjectId: String? = null
        var reportReason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws the exception built by Util.unexpectedNull instead
                // of storing null. A repeated key simply overwrites the earlier value.
                0 -> reportType = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("report_type", "report_type", reader)
                1 -> reportedSubjectId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("reported_subject_id", "reported_subject_id",
                    reader)
                2 -> reportReason = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("report_reason", "report_reason", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"report_type":"spam","report_reason":"x"} arrives here with reportedSubjectId
        // still null, so the missingProperty exception for reported_subject_id is thrown.
        return ReportRequestBody(
            report_type = reportType ?: throw Util.missingProperty("report_type",
                    "report_type", reader),
            reported_subject_id = reportedSubjectId ?: throw
                    Util.missingProperty("reported_subject_id", "reported_subject_id", reader),
            report_reason = reportReason ?: throw Util.missingProperty("report_reason",
                    "report_reason", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReportRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("report_type")
        stringAdapter.toJson(writer, value_.report_type)
        writer.name("reported_subject_id")
        stringAdapter.toJson(writer, value_.reported_subject_id)
        writer.name("report_reason")
        stringAdapter.toJson(writer, value_.report_reason)
        writer.endObject()
    }

    /**
     * The capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ReportRequestBody").append(')')
    }
}
