package velrato.android.common.domain.model.club.service

import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel

/**
 * Only text and icon are kept from the json model; the service id is read during construction and
 * then dropped.
 */
class ClubService(clubServiceJsonModel: ClubServiceJsonModel) {
    init {
        // the service id is read but not kept
        clubServiceJsonModel.service_id
    }

    val text = clubServiceJsonModel.text

    val icon = clubServiceJsonModel.icon
}
