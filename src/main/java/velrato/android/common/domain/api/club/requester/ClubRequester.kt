/*
 * Sends club requests through the inherited sendRequest and turns each answer into Club entities
 * in two map steps. The response is first parsed into JSON models by an injected parser, and then
 * each model is mapped by ClubMapper. The list request and the add request differ only in the
 * parser they use. The fields are injected after construction, so a method that is called before
 * injection finishes fails on an uninitialized lateinit property.
 */
package velrato.android.common.domain.api.club.requester

import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.request.ClubAddApiRequestPut
import velrato.android.common.domain.api.club.request.ClubApiRequestGet
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubMapper
import javax.inject.Inject
import rx.Single

open class ClubRequester @Inject constructor(): ApiRequester(), IClubRequester {

    @Inject lateinit var apiResponseParser: ClubV0ApiResponseParser
    /**
     * This parser is used for the add answer, which holds a single club; its models still come out
     * as a List<Club>.
     */
    @Inject lateinit var singleApiResponseParser: ClubV0SingleApiResponseParser
    @Inject lateinit var clubMapper: ClubMapper
    @Inject lateinit var userDetails: UserDetails

    /**
     * ClubApiRequestGet with no id asks for every club changed since the last club sync.
     */
    override fun getClubs(): Single<List<Club>> = requestClubs(ClubApiRequestGet())

    /**
     * This method is open to any ClubApiRequestGet, so a subclass or an id-bearing request reuses
     * the same parse and map chain.
     */
    fun requestClubs(apiRequestGet: ClubApiRequestGet): Single<List<Club>> = sendRequest(apiRequestGet)
            .map(ParseApiResponseToJsonModels(apiResponseParser))
            .map(MapJsonModelsToEntities(clubMapper))

    /**
     * Adds the current user to a club; the answer holds the added club.
     */
    fun addClub(apiRequestPut: ClubAddApiRequestPut): Single<List<Club>> = sendRequest(apiRequestPut)
            .map(ParseApiResponseToJsonModels(singleApiResponseParser))
            .map(MapJsonModelsToEntities(clubMapper))

}
