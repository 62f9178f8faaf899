/*
 * Holds three required non-null strings written as the JSON body of a report.
 */
package velrato.android.common.domain.api.report.requestbody

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportRequestBody(
    val report_type: String,
    val reported_subject_id: String,
    val report_reason: String
)
