/*
 * Moshi-readable wrapper that holds a nullable list of medical info entries under the key result
 * and fulfils the GetResponseWithListResult contract.
 */
package velrato.android.coaching.domain.api.medicalinfo.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.medicalinfo.jsonmodel.MedicalInfoJsonModel
import velrato.android.networking.api.response.GetResponseWithListResult

@JsonClass(generateAdapter = true)
data class MedicalInfoGetResponse(
    override var result: MutableList<MedicalInfoJsonModel>?
) : GetResponseWithListResult
