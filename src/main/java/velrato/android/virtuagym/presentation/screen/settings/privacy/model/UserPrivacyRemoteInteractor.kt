/*
 * Fetches the user's privacy settings with a GET request, parses the raw response body with
 * LoganSquare into UserPrivacyApiResponse and passes on only its settings object. Writes the
 * settings back with a PUT request. Neither method applies schedulers, so callers choose the
 * threads.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import com.bluelinelabs.logansquare.LoganSquare
import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel
import velrato.android.common.domain.api.userprivacy.request.UserPrivacyApiRequestGet
import velrato.android.common.domain.api.userprivacy.request.UserPrivacyApiRequestPut
import velrato.android.common.domain.api.userprivacy.requester.UserPrivacyRequester
import velrato.android.common.domain.api.userprivacy.response.UserPrivacyApiResponse
import javax.inject.Inject

/**
 * Reads and writes the current user's privacy settings on the server.
 */
class UserPrivacyRemoteInteractor @Inject constructor() {

    @Inject
    lateinit var userPrivacyRequester: UserPrivacyRequester

    /**
     * Emits null when the response carries no settings.
     */
    fun getUserPrivacy(): Single<UserPrivacyJsonModel?> =
        userPrivacyRequester.sendRequest(UserPrivacyApiRequestGet()).map { response ->
            LoganSquare.parse(response.responseBody, UserPrivacyApiResponse::class.java).userPrivacySettings
        }

    /**
     * The whole settings object is passed to the request, not only the field that changed, and the
     * ApiResponse comes back unparsed.
     */
    fun updateUserPrivacy(userPrivacy: UserPrivacyJsonModel): Single<ApiResponse> =
        userPrivacyRequester.sendRequest(UserPrivacyApiRequestPut(userPrivacy))
}
