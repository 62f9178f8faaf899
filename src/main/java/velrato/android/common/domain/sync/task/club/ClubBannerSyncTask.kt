/*
 * Fetches club banners from the API, maps them to Banner entities and writes them locally by
 * running DeleteBanners and InsertBanners at the same time. Success goes to the shared timestamp
 * helper with the BANNER option. A failure in the request, the parsing or the database work goes
 * to OnSyncError.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.api.banner.request.BannerApiRequestGet
import velrato.android.common.domain.api.banner.requester.BannerRequester
import velrato.android.common.domain.db.banner.BannerDataMapper
import velrato.android.common.domain.db.banner.operation.DeleteBanners
import velrato.android.common.domain.db.banner.operation.InsertBanners
import velrato.android.common.domain.model.banner.Banner
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber

class ClubBannerSyncTask @Inject constructor() : Single.OnSubscribe<Void> {

    @Inject
    lateinit var requester: BannerRequester

    @Inject
    lateinit var dataMapper: BannerDataMapper

    override fun call(subscriber: SingleSubscriber<in Void>) {

        val syncFinished =
            CommonOnSuccessUpdateSyncTimestamp(
                subscriber as SingleSubscriber<in Long>,
                "club banners sync task finished",
                CommonSyncTimestampTracker.Options.BANNER,
            )
        val error = OnSyncError(subscriber as SingleSubscriber<in Long>)

        requester
            .sendRequest(BannerApiRequestGet())
            .map(ParseApiResponseToJsonModels(requester.apiResponseParser))
            .map<List<Banner>>(MapJsonModelsToEntities(requester.bannerMapper))
            .map { banners ->
                runBlocking {
                    // partition puts banners whose enabled flag is true in the first list and all
                    // others in the second; for example, three banners with enabled true, false
                    // and true give lists of two and one.
                    val (deleteBanners, updateBanners) = banners.partition { banner -> banner.enabled }

                    // runBlocking holds the Rx map thread until both async jobs finish. awaitAll
                    // rethrows the first failure, which then reaches the error subscriber.
                    listOf(
                        async {
                            // Fails early when the data mapper has not been injected
                            dataMapper
                            DeleteBanners(deleteBanners).execute()
                        },
                        async {
                            // Fails early when the data mapper has not been injected
                            dataMapper
                            InsertBanners(updateBanners).execute()
                        },
                    ).awaitAll()
                }
            }.subscribe(syncFinished, error)
    }
}
