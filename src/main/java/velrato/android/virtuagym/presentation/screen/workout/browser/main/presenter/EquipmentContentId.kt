/*
 * Stateless singleton. Unlike the option content ids, it needs no conversion because the key is
 * already text.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import velrato.android.common.domain.model.equipment.FilterEquipmentItem

/**
 * Uses the equipment item's key directly as its analytics content id.
 */
internal object EquipmentContentId : (FilterEquipmentItem) -> String {
    override fun invoke(item: FilterEquipmentItem): String {
        return item.key
    }
}
