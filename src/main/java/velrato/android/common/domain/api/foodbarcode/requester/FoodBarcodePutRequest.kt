/*
 * Typed as suspend (CoroutineScope) -> Unit, so an instance can be passed straight to launch; it
 * keeps the requester, barcode and definition it was built with as public properties, and internal
 * visibility keeps it inside the module.
 */
package velrato.android.common.domain.api.foodbarcode.requester

import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope

internal class FoodBarcodePutRequest(
  val requester: FoodBarcodeRequester,
  val barcode: FoodBarcode,
  val definition: FoodDefinition
) : suspend (CoroutineScope) -> Unit {
  /**
   * Every call throws, so launching this block always fails without any request being made.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // The foodBarcodeMapper lateinit property is never set, so reading it always fails
    throw UninitializedPropertyAccessException("lateinit property foodBarcodeMapper has not been initialized")
  }
}
