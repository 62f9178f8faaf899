package velrato.android.virtuagym.domain.api.qrcode.requester

import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/**
 * Sends the QR code requests (see QrCodeApiRequestPut) through the monolith API client.
 */
class QrCodeRequester @Inject constructor() : ApiRequester()
