package velrato.android.common.domain.api.image

import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/**
 * Sends image uploads (ImageUploadApiRequest); the answer names the stored file.
 */
class ImageUploadRequester @Inject constructor() : ApiRequester()
