/*
 * Reads a service's id, text and icon address from its JSON model once at construction. Only
 * checked changes afterwards.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog

import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel

/**
 * One club service in the search dialog's list; [checked] is the user's selection in the dialog.
 */
class ClubFinderSearchServiceItem(jsonModel: ClubServiceJsonModel) {
    val id: String = jsonModel.service_id
    val name: String = jsonModel.text
    val iconUrl: String = jsonModel.icon
    var checked = false
}
