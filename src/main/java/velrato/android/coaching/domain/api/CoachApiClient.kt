/*
 * Hands out Retrofit proxies for the coaching endpoints. The factory is injected into a field, and
 * one Retrofit is built from it the first time any client is read. Each client proxy is then
 * created from that shared Retrofit on its own first read and reused for the life of this object.
 * Two of the clients are reached through getter methods instead of public properties.
 */
package velrato.android.coaching.domain.api

import velrato.android.coaching.domain.api.clubmember.coaches.client.ClubMemberCoachesApiClient
import velrato.android.coaching.domain.api.clubmember.permission.client.ClubMemberApiClient
import velrato.android.coaching.domain.api.clubmemberdevice.client.ClubMemberDeviceApiClient
import velrato.android.coaching.domain.api.coachprofile.client.CoachProfileApiClient
import velrato.android.coaching.domain.api.credit.client.ClubMemberCreditApiClient
import velrato.android.coaching.domain.api.note.client.ClubMemberNoteApiClient
import velrato.android.common.data.api.MonolithRetrofitFactory
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The coaching API clients, all on the monolith's Retrofit instance.
 */
class CoachApiClient @Inject constructor() {

    /**
     * Field injection; must be set before any client is first used.
     */
    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * Built once, on the first client access, and shared by all clients.
     */
    private val monolithRetroFit: Retrofit by lazy { monolithRetrofitFactory.createRetrofit() }

    /**
     * lazy with no mode given is synchronized, so concurrent first reads still create a single
     * proxy; the first read also builds the shared Retrofit.
     */
    val service: ClubMemberCoachesApiClient by lazy {
        monolithRetroFit.create(ClubMemberCoachesApiClient::class.java)
    }

    /**
     * Created on the first read and reused afterwards.
     */
    val creditApi: ClubMemberCreditApiClient by lazy {
        monolithRetroFit.create(ClubMemberCreditApiClient::class.java)
    }

    /**
     * Created on the first read and reused afterwards.
     */
    val clubMemberNoteApi: ClubMemberNoteApiClient by lazy {
        monolithRetroFit.create(ClubMemberNoteApiClient::class.java)
    }

    /**
     * Created on the first read and reused afterwards.
     */
    val clubMemberDeviceApi: ClubMemberDeviceApiClient by lazy {
        monolithRetroFit.create(ClubMemberDeviceApiClient::class.java)
    }

    /**
     * Private; callers reach it through coachProfileApiClient().
     */
    private val coachProfileApi: CoachProfileApiClient by lazy {
        monolithRetroFit.create(CoachProfileApiClient::class.java)
    }

    /**
     * Private; callers reach it through clubMemberApiClient().
     */
    private val clubMemberApi: ClubMemberApiClient by lazy {
        monolithRetroFit.create(ClubMemberApiClient::class.java)
    }

    /**
     * Returns the same instance on every call.
     */
    fun coachProfileApiClient(): CoachProfileApiClient = coachProfileApi

    /**
     * Returns the same instance on every call.
     */
    fun clubMemberApiClient(): ClubMemberApiClient = clubMemberApi
}
