/*
 * Request body that holds a single barcode string, for which the annotation asks Moshi to supply
 * an adapter.
 */
package velrato.android.common.domain.api.foodbarcode.requestbody

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class FoodBarcodeJsonRequestBody(val barcode: String) : JsonModel
