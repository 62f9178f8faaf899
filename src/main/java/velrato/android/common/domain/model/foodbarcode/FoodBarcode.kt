/*
 * Links a barcode to the local id of its food and records whether the link is dirty.
 */
package velrato.android.common.domain.model.foodbarcode

import velrato.android.common.domain.sync.movetolibrary.SyncableObject

data class FoodBarcode(val barcode: String, val localFoodId: Long, val isDirty: Boolean) : SyncableObject()
