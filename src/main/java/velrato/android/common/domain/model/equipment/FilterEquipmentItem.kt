/*
 * Holds one equipment filter option with a mutable selection flag, and exposes the string resource
 * ids for the "all equipment" and "no equipment" labels.
 */
package velrato.android.common.domain.model.equipment

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.Serializable

data class FilterEquipmentItem(
    val key: String,
    val name: String,
    var isSelected: Boolean
) : Serializable {
    companion object {
        @JvmField @StringRes val allEquipmentLabel = R.string.filter_option_all_equipment
        @JvmField @StringRes val noEquipmentLabel = R.string.filter_option_equipment_none
    }
}
