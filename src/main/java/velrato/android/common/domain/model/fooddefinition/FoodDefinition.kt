/*
 * Describes one food with its nutrients, portions, barcodes, ownership and sync state, and holds
 * both a nullable local id and a nullable remote id. Mutable fields such as localId, image,
 * imageBitmap, isDirty, timestampEdit and portions let callers update an instance in place instead
 * of copying it.
 */
package velrato.android.common.domain.model.fooddefinition

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.domain.model.nutrient.NutrientValue
import velrato.android.common.domain.sync.movetolibrary.SyncableObject

/**
 * Generated equals and hashCode use only constructor properties, so imageUploaded is ignored.
 * imageBitmap is a ByteArray, so it is compared by reference and not by its contents.
 */
data class FoodDefinition(
        var localId: Long?,
        val remoteId: String?,
        val name: String,
        var image: String?,
        val kcal: Double,
        val userIdOwner: Int,
        val clubId: Int,
        val nutritionValues: List<NutrientValue>,
        val isVerified: Boolean,
        val isAllowedToAddOrEdit: Boolean,
        val type: Int,
        val mealProducts: String?,
        val groupCode: Int?,
        val dbId: Int?,
        val brand: String?,
        val description: String?,
        val searchField: String?,
        val urlId: String?,
        val barcodes: List<FoodBarcode>,
        var imageBitmap: ByteArray?,
        var isDirty: Boolean,
        val isDeleted: Boolean,
        var timestampEdit: Timestamp,
        val isReported: Boolean = false,
        var portions: List<FoodPortion>
) : SyncableObject() {

    /**
     * Set by the sync once the image bytes were sent and the stored file name taken over.
     */
    var imageUploaded: Boolean = false

    companion object

}
