/*
 * Loads messages and likers from the API and maps JSON models into domain entities. Collaborators
 * are field-injected after construction, so they must be set before any call. getFromGroups makes
 * a suspending Retrofit call on the IO dispatcher, while getLikers builds an Rx Single through the
 * inherited sendRequest, parsing the response into JSON models and then mapping them to
 * UserCompact entities.
 */
package velrato.android.common.domain.api.message.requester

import androidx.annotation.IntRange
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.message.request.MessageLikersApiRequestGet
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.message.Message
import velrato.android.common.domain.model.message.MessageMapper
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single

class MessageRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var messageMapper: MessageMapper

    @Inject
    lateinit var userCompactApiResponseParser: UserCompactApiResponseParser

    @Inject
    lateinit var userCompactMapper: UserCompactMapper

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Also read directly by MessageByRemoteIdOnSubscribe, along with messageMapper.
     */
    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Returns messages from a group feed for a specific club.
     *
     * The page size is 30. Minimum page is [1]; a smaller page is set to [1] instead.
     */
    suspend fun getFromGroups(groupId: Int, @IntRange(from = 1) page: Int): List<Message> =
        withContext(Dispatchers.IO) {
            // The club id is read from userDetails on each call, so it follows the user's current
            // club.
            val response = retrofitApiClient
                .groupApi
                .getGroupMessages(
                    groupId = groupId,
                    currentClubId = userDetails.currentClubId,
                    limit = 30,
                    page = max(1, page)
                )

            // A missing body or null result yields an empty list instead of an error.
            messageMapper.toEntities(response.body()?.result.orEmpty())
        }

    fun getLikers(messageId: Int, @IntRange(from = 1) page: Int,
                  @IntRange(from = 1) maxResults: Int): Single<List<UserCompact>> {

        // Unlike getFromGroups, page is passed as given here, with no clamping to 1.
        val apiRequestGet = MessageLikersApiRequestGet(messageId, page, maxResults)
        return sendRequest(apiRequestGet)
                .map(ParseApiResponseToJsonModels(userCompactApiResponseParser))
                .map(MapJsonModelsToEntities(userCompactMapper))
    }
}
