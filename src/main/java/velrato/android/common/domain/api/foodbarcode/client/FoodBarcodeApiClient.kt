package velrato.android.common.domain.api.foodbarcode.client

/**
 * Retrofit client of this API resource; no request of it is made by the app yet.
 */
interface FoodBarcodeApiClient
