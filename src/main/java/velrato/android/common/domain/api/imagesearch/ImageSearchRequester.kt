package velrato.android.common.domain.api.imagesearch

import javax.inject.Inject

/**
 * Requester for image searches; it has no injected dependencies.
 */
class ImageSearchRequester @Inject constructor()
