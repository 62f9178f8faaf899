/*
 * Builds the text naming who liked a stream item. loadLikers fetches likers from the message
 * requester for sticky updates or the social update requester otherwise, turns any fetch error
 * into an empty list, moves the active user to the front, then passes the list through
 * MultiCallback and casts the outcome to String, working on the IO scheduler and delivering on the
 * main thread. getLikerName swaps the active user's name for the localized "you" string.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.message.requester.MessageRequester
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import javax.inject.Inject

class StreamItemLikersInteractor @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var socialUpdateRequester: SocialUpdateRequester

    @Inject
    lateinit var messageRequester: MessageRequester

    fun loadLikers(item: StreamItem): Single<String> {
        val socialUpdate = item.socialUpdate
        val clubId = socialUpdate.clubId

        var likersFetchRequest = if (socialUpdate.isSticky) {
            messageRequester.getLikers(clubId, 1, 200)
        } else {
            socialUpdateRequester.fetchLikers(clubId, 1, 200)
        }

        val defaultValue = ArrayList<UserCompact>()
        // A failed fetch is not reported to the caller; it continues as an empty list, so the rest
        // of the chain still runs.
        likersFetchRequest = likersFetchRequest.onErrorResumeNext(Single.just(defaultValue))

        return likersFetchRequest.map(SortUserFirst())
                .map(MultiCallback(this, 18).asFunc1()).map { it as String }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getLikerName(compact: UserCompact): String {
        val nameText = compact.name
        val currentUserId = userDetails.activeUserId
        return if (compact.userId.toLong() == currentUserId) resourceRetriever.getString(R.string.social_you) else nameText
    }

    /**
     * Returns a mutable copy with the first entry matching the active user moved to index 0 and
     * the rest in their old order: likers A, B, C with C active become C, A, B, and a list without
     * the active user is returned unchanged.
     */
    inner class SortUserFirst : Func1<List<UserCompact>, List<UserCompact>> {
        override fun call(likers: List<UserCompact>): List<UserCompact> {
            val sortedUserCompacts: MutableList<UserCompact> = likers.toMutableList()
            var currentUser: UserCompact? = null
            for (u in sortedUserCompacts) {
                if (u.userId.toLong() == userDetails.activeUserId) {
                    currentUser = u
                    break
                }
            }
            if (currentUser != null) {
                sortedUserCompacts.remove(currentUser)
                sortedUserCompacts.add(0, currentUser)
            }
            return sortedUserCompacts
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
