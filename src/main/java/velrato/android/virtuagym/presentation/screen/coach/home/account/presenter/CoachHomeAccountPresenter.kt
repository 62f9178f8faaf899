/*
 * Lets the coach's account screen pick, upload and broadcast a profile image, and tracks when the
 * screen is shown. Activity results are forwarded here from the view; results that belong to the
 * image picker produce a bitmap. That bitmap is resized, uploaded, and sent on the profile picker
 * bus. Upload and bus-click subscriptions share one CompositeSubscription, which the view clears
 * on pause and refills on resume. `view` must be assigned before any callback or tracking call
 * reaches it.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.account.presenter

import android.content.Intent
import android.graphics.Bitmap
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.image.BitmapResizer
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CoachHomeAccountPresenter @Inject constructor() : ScreenPresenter(), ImagePickerController.ActivityStarter {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var bitmapResizer: BitmapResizer

    @Inject
    lateinit var imagePickerController: ImagePickerController

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userProfileImageInteractor: UserProfileImageInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var profilePickerBus: ProfilePickerBus

    /**
     * Assigned by the fragment in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    /**
     * Lets the image picker launch through the view, so the result comes back through the
     * fragment's onActivityResult and then into onActivityResult here.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        view.startActivityForResult(intent, requestCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result whose request code is not the picker's is ignored.
        if (imagePickerController.isRequestCode(requestCode)) {
            imagePickerController.onActivityResult(requestCode, resultCode, data, object : ImagePickerController.Listener {
                override fun onBitmapReady(bitmap: Bitmap) {
                    val resizedBitmap = bitmapResizer.resize(bitmap)
                    // Adding the upload to `subscriptions` means a clear on pause drops its
                    // success and error callbacks.
                    subscriptions.add(
                            userProfileImageInteractor.uploadImage(resizedBitmap)
                                    .subscribe({ view.refreshUserProfileCard() }, { view.showImageUploadError() })
                    )
                    // Emitted as soon as the upload is started, whatever the upload's outcome.
                    ProfilePickerBus.bitmapEvents.onNext(resizedBitmap)
                }

                override fun onError() {
                    view.showImageUploadError()
                }
            })
        }
    }

    fun subscribeToProfileImageClicks() {
        // Each call adds a new subscription, so it should follow a clear; the fragment does this
        // once per resume, after clearing on pause.
        subscriptions.add(RxBus.subscribe(ProfilePickerBus.voidEvents) { view.showImagePickOptions() })
    }

    interface View {
        fun showNetworkError()
        fun startActivityForResult(intent: Intent, requestCode: Int)
        fun showImagePickOptions()
        fun showImageUploadError()
        fun refreshUserProfileCard()
        fun isScreenActive(): Boolean
    }

    /**
     * RxJava 1's clear() unsubscribes the current members but keeps the composite open, so later
     * add calls still work.
     */
    val subscriptions: CompositeSubscription = CompositeSubscription()

    fun trackScreen() {
        // The activity check comes from the view's own flag, so analytics is skipped while the
        // screen is not active.
        if (view.isScreenActive()) {
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_HOME_ACCOUNT)
        }
    }
}
