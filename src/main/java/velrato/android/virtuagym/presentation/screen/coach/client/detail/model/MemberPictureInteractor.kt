/*
 * Holds the three dependencies the picture upload flow uses. The upload listener reads them
 * straight from this object; it calls no methods here.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.model

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.api.image.ImageUploadRequester
import javax.inject.Inject

/**
 * Uploads a new picture for the selected client; the uploaded file name is then stored on the
 * client through the repository and data mapper.
 */
class MemberPictureInteractor @Inject constructor() {

    @Inject lateinit var imageUploadRequester: ImageUploadRequester
    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var coachClientDataMapper: CoachClientDataMapper
}
