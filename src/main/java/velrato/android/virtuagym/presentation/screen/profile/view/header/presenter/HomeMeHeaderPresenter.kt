/*
 * loadUserData fills the header from UserDetails and ClubFeatures and subscribes once to the
 * picker's bitmap events. It also loads the unread notification count on the IO scheduler and
 * delivers it on the main thread. A picture tap is sent on the picker bus, and the notification
 * icon opens the notification center. view must be set before loadUserData.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.presenter

import android.graphics.Bitmap
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import velrato.android.common.data.RxBus
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.domain.db.notification.NotificationRepository
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus
import javax.inject.Inject

/**
 * The header of the "me" tab: the user's name, picture and Pro badge, the link to the own profile
 * (only where the club has the community) and the notification icon with the unread count.
 */
class HomeMeHeaderPresenter @Inject constructor() {

    @Inject lateinit var profilePickerBus: ProfilePickerBus
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var notificationRepository: NotificationRepository

    lateinit var view: View

    /**
     * Null while not subscribed; the null check in loadUserData keeps repeated calls from stacking
     * subscriptions.
     */
    private var pictureSubscription: Subscription? = null

    interface View {
        fun allowAccessToProfile()
        fun hideProfileLink()
        fun loadProfileImage(imageUrl: String)
        fun hideProBadge()
        fun showProBadge()
        fun setImage(bitmap: Bitmap)
        fun setName(name: String)
        fun hideNotificationBadge()
        fun showNotificationBadge()
        fun setAmountOfUnreadNotifications(amount: Int)
        fun showNotificationIcon()
    }

    fun loadUserData() {
        view.setName(userDetails.displayName)
        // Without an avatar URL no image is loaded, and the view keeps whatever it already shows.
        userDetails.avatarUrl?.let { view.loadProfileImage(it) }

        // The badge is always set explicitly, so a reused view never keeps a stale state.
        if (userDetails.isPro()) view.showProBadge() else view.hideProBadge()

        // Without community, the profile link is hidden rather than left unset.
        if (clubFeatures.isCommunityEnabled()) view.allowAccessToProfile() else view.hideProfileLink()

        // A picture picked elsewhere on the tab replaces the shown one right away.
        if (pictureSubscription == null) {
            // The lambda reads view at each event, so a view assigned later receives the later
            // images.
            pictureSubscription = RxBus.subscribe(ProfilePickerBus.bitmapEvents, Action1<Bitmap> { view.setImage(it) })
        }

        view.showNotificationIcon()
        // This subscription is separate from pictureSubscription; each call of loadUserData starts
        // a new count.
        NotificationRepository.countUnviewed()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1<Int> { amount ->
                if (amount > 0) {
                    // A count of 3 sets 3 and shows the badge; 0 hides the badge without setting a
                    // number.
                    view.setAmountOfUnreadNotifications(amount)
                    view.showNotificationBadge()
                } else {
                    view.hideNotificationBadge()
                }
            }, OnErrorLogException())
    }

    /**
     * Asks the tab to let the user pick a new profile picture.
     */
    // Ends the picture subscription; the next bind subscribes again.
    fun unsubscribe() {
        pictureSubscription?.unsubscribe()
        pictureSubscription = null
    }

    fun onProfilePictureClicked() {
        // The event carries no data; only its arrival matters to subscribers of voidEvents.
        ProfilePickerBus.voidEvents.onNext(null)
    }

    fun onNotificationIconClicked() {
        // Navigation is delegated; this presenter keeps no state for it.
        navigator.openNotificationCenter()
    }
}
