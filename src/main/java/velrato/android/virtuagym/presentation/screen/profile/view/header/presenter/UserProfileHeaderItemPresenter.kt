/*
 * Presents a profile header item through a passive View. bindItem stores the item and pushes its
 * profile into the view, and toggleFollow and toggleLike change state and then call bindItem again
 * to redraw. The profile's isPremium flag serves as "followed", isVerified as "liked" and age as
 * the like count. The view must be assigned and bindItem called before the toggles or
 * onNameClicked, since they read item.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.presenter

import android.graphics.Bitmap
import android.text.TextUtils
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.userprofile.request.UserProfileFollowApiRequestPut
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileFollowInteractor
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileLikeInteractor
import velrato.android.virtuagym.presentation.screen.profile.view.header.model.UserProfileHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.subscriptions.CompositeSubscription
import java.util.Locale
import javax.inject.Inject

class UserProfileHeaderItemPresenter @Inject
constructor() {
    // Must be assigned before the first bindItem, because every rendering step writes to it.
    lateinit var view: View
    @Inject
    lateinit var userProfileBus: UserProfileBus
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var followInteractor: UserProfileFollowInteractor
    @Inject
    lateinit var likeInteractor: UserProfileLikeInteractor
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var blockUserInteractor: BlockUserInteractor
    val subscriptions = CompositeSubscription()
    // Set by bindItem; the toggles and onNameClicked fail with
    // UninitializedPropertyAccessException if no item has been bound yet.
    lateinit var item: UserProfileHeaderItem

    // Later view calls can override earlier ones. For a profile not visible to the viewer, stats
    // hidden by hideFollowStats are shown again by showFollowStats. A gender-neutral profile gets
    // hideLocation and then showLocation.
    fun bindItem(item: UserProfileHeaderItem) {
        this.item = item
        val genderNeutral = item.genderNeutral
        val profile = item.profile
        if (!genderNeutral) {
            view.setAvatarUrl(profile.userAvatar)
        } else {
            view.setImage(R.drawable.ic_gender_neutral)
        }
        view.setName(profile.userDisplayname)
        if (profile.isVisibleToViewer || genderNeutral) {
            view.hideLocation()
        } else {
            // Builds "city, country": city Paris with code FR gives "Paris, France" in an English
            // default locale, no city gives "France", and both empty gives "".
            var location = ""
            val city = profile.city
            if (!TextUtils.isEmpty(city)) {
                location += city
            }
            val countryCode = profile.countryCode
            if (!TextUtils.isEmpty(countryCode)) {
                val country = Locale("", countryCode).displayCountry
                if (!TextUtils.isEmpty(country)) {
                    if (!TextUtils.isEmpty(city)) {
                        location += ", "
                    }
                    location += country
                }
            }
            view.setLocation(location)
        }
        // Own profile is detected by comparing the shown user's id, widened to Long, with the
        // signed-in user's id.
        val selfProfile = profile.userId.toLong() == userDetails.userId
        val isBlocked = BlockUserInteractor.isBlocked(userDetails.userId.toInt())
        // Follower, following and like counts come from stored preferences, each defaulting to 0.
        // They appear only on one's own profile, outside non-fitness clubs and when not blocked.
        if (selfProfile && !ClubFeatures.isNonFitnessClub() && !isBlocked) {
            view.setNumberOfFollowers(VelratoAppBase.prefs.getLong("profile.nr_followers", 0L))
            view.setNumberOfFollowings(VelratoAppBase.prefs.getLong("profile.nr_following", 0L))
            view.setNumberOfLikes(VelratoAppBase.prefs.getLong("profile.nr_likes", 0L))
            view.showFollowStatsButton()
        } else {
            view.hideFollowStats()
        }
        // A followed profile gets the unfollow text and button; any other profile gets follow.
        view.setFollowButtonText(if (profile.isPremium) R.string.social_user_profile_unfollow else R.string.social_user_profile_follow)
        if (profile.isPremium) {
            view.showUnfollowButton()
        } else {
            view.showFollowButton()
        }

        if (profile.isVisibleToViewer || genderNeutral) {
            view.hideInfo()
        } else {
            view.showInfo()
        }

        // A liked profile gets the formatted string with age as its argument. Otherwise the text
        // is age, a space and the plain likes string, so 12 gives "12 " plus that string.
        view.setLikeButtonText(if (profile.isVerified)
            resourceRetriever.getString(R.string.social_user_profile_likes_amount, profile.age)
        else
            profile.age.toString() + " " + resourceRetriever.getString(R.string.social_user_profile_likes)
        )
        if (profile.isVerified) {
            view.showLiked()
        } else {
            view.showUnliked()
        }

        if (profile.isVisibleToViewer) {
            view.showActions()
        } else {
            view.showFollowStats()
        }

        if (profile.userId.toLong() != userDetails.userId && !profile.isVisibleToViewer && !genderNeutral) {
            view.hideActions()
        } else {
            view.showLocation()
        }
    }

    // HTTP errors show their message in the view; any other error is only recorded by the logger.
    fun handleError(error: Throwable) {
        if (error is HttpError) {
            view.showError(error.errorMessage)
        } else {
            Logger.recordException(error)
        }
    }

    /** Leaves a breadcrumb for a tap on the shown user's name. */
    fun onNameClicked() {
        Logger.log("Profile name clicked for user " + item.profile.userId)
    }

    // Sends a PUT with the follow flag opposite to the current isPremium. The flag flips and the
    // header redraws only after success, so a failed request leaves it unchanged.
    fun toggleFollow() {
        val profile = item.profile
        if (profile.isPremium) {
            val followReq = UserProfileFollowApiRequestPut(profile.userId, userDetails.currentClubId, false)
            val obs = RxJavaExtensionsUtils.applySchedulers(followInteractor.userProfileRequester.sendRequest(followReq))
            subscriptions.add(
                    obs.subscribe({
                        // Reads the item bound at callback time, which may differ from the one the
                        // request was sent for.
                        val item = item
                        item.profile.isPremium = false
                        bindItem(item)
                    }, { this.handleError(it) }
                    ))
        } else {
            val followReq = UserProfileFollowApiRequestPut(profile.userId, userDetails.currentClubId, true)
            val obs = RxJavaExtensionsUtils.applySchedulers(followInteractor.userProfileRequester.sendRequest(followReq))
            subscriptions.add(
                    obs.subscribe({
                        val item = item
                        item.profile.isPremium = true
                        bindItem(item)
                    }, { this.handleError(it) }
                    ))
        }
    }

    // Updates optimistically: the flag and count flip and the header redraws before the request,
    // then redraws again on success.
    fun toggleLike() {
        val profile = item.profile
        if (profile.isVerified) {
            profile.isVerified = false
            // The like count is kept in age, so 5 likes drop to 4 here.
            profile.age--
            this.bindItem(this.item)
            subscriptions.add(likeInteractor.unlike(item).subscribe({
                bindItem(item)
            }, { this.handleError(it) }))
        } else {
            profile.isVerified = true
            profile.age++
            this.bindItem(this.item)
            subscriptions.add(likeInteractor.like(item).subscribe({
                bindItem(item)
                // Only a successful like, not an unlike, posts the item on the bus so other
                // listeners refresh.
                UserProfileBus.profileHeaderRefreshes.onNext(item)
            }, OnErrorLogException()))
        }
    }

    // setFollowButtonText takes a string resource id, while setLikeButtonText takes finished text.
    interface View {
        fun setImage(imageResId: Int)
        fun setImage(bitmap: Bitmap)
        fun setAvatarUrl(url: String)
        fun setName(name: String)
        fun setLocation(location: String)
        fun setNumberOfFollowers(numberOfFollowers: Long)
        fun setNumberOfFollowings(numberOfFollowings: Long)
        fun setNumberOfLikes(numberOfLikes: Long)
        fun setFollowButtonText(text: Int)
        fun setLikeButtonText(text: String)
        fun showFollowButton()
        fun showUnfollowButton()
        fun hideFollowStatsButton()
        fun hideNumbers()
        fun showFollowStatsButton()
        fun showFollowStats()
        fun hideFollowStats()
        fun showInfo()
        fun hideInfo()
        fun showActions()
        fun hideActions()
        fun showLocation()
        fun hideLocation()
        fun showLiked()
        fun showUnliked()
        fun showError(message: String)
    }
}
