/*
 * Holds the single non-null guid returned in a medical-info post response.
 */
package velrato.android.coaching.domain.api.medicalinfo.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
class MedicalInfoPostResponseJsonModel(
    var guid: String
) : JsonModel
