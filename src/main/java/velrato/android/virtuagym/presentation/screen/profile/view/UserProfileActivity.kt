/*
 * Shows a user's profile as a paged list under a cover image and acts as the presenter's View: it
 * injects its dependencies, asks the presenter to load, and draws whatever the presenter pushes
 * back through the View callbacks. The block, unblock and report menu items stay hidden until
 * presenter callbacks set their flags and invalidate the menu, which makes onPrepareOptionsMenu
 * apply them. Bus subscriptions live in the presenter's subscriptions from onResume to onPause,
 * and each resume reloads the data. Compose-post results, request code 18 and successful image
 * uploads all end in a reload.
 */
package velrato.android.virtuagym.presentation.screen.profile.view

import android.content.DialogInterface
import rx.functions.Action1
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfileActionHandler
import velrato.android.virtuagym.presentation.screen.profile.view.header.model.UserProfileHeaderItem
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.data.RxBus
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.feedback.DialogOptionClickListener
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.reporting.ReportPresenter
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfilePresenter
import velrato.android.virtuagym.presentation.widget.headerimageview.DimensionRatio
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class UserProfileActivity :
    HeaderImageViewActivity(),
    UserProfilePresenter.View,
    ImagePickerController.ActivityStarter {

    /**
     * Assigned in initContent; clearMessages reads it, so calling that before initContent has run
     * throws for an uninitialized lateinit.
     */
    private lateinit var paginationHandler: RecyclerViewPaginationHandler
    private lateinit var adapter: UserProfileAdapter

    @Inject lateinit var presenter: UserProfilePresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var imagePickerController: ImagePickerController

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before startInitialLoad, because the presenter and controllers are
        // lateinit and would throw if read first; the base onCreate already reads the presenter
        // in initPostLayout, so it comes first of all.
        Injector.obtain(this).injectUserProfileActivity(this)

        super.onCreate(savedInstanceState)

        presenter.startInitialLoad(this)
    }

    override fun getDimensionRatio(): DimensionRatio {
        return DimensionRatio.TWO_BY_ONE
    }

    override fun setName(userDisplayname: String) {
        setToolbarTitle(userDisplayname)
    }

    override fun initContent() {
        val layoutManager = LinearLayoutManager(this)
        val recyclerView = showList()

        recyclerView.layoutManager = layoutManager
        adapter = UserProfileAdapter()
        recyclerView.adapter = adapter

        paginationHandler = RecyclerViewPaginationHandler(recyclerView, layoutManager, 10)
        // Page requests raised while scrolling go to the presenter's loadNextPage with the page
        // number the handler supplies.
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                presenter.loadNextPage(page)
            }
        })
    }

    override fun showItems(items: List<ListItem>) {
        adapter.setItems(items)
    }

    override fun showCoverImage(imageId: String) {
        loadCoverImage(imageId, R.drawable.workout_fallback_image)
    }

    /**
     * Read from the launching intent on every access; a missing extra gives 0.
     */
    override val profileUserId: Int get() {
        return intent.getIntExtra(EXTRA_USER_ID, 0)
    }

    /**
     * Only resets the pagination handler; the adapter's items are not touched here.
     */
    override fun clearMessages() {
        paginationHandler.reset()
    }

    /**
     * Starts the gallery image picker; option 0 of the edit-profile dialog calls this.
     */
    override fun showProgress() {
        imagePickerController.pickImageFromGallery(this)
    }

    /**
     * Starts camera capture; option 1 of the edit-profile dialog calls this.
     */
    override fun hideProgress() {
        imagePickerController.takeImageFromCamera(this)
    }

    override fun showError() {
        Toast.makeText(this, R.string.upload_profile_image_error, Toast.LENGTH_SHORT).show()
    }

    override fun showEditProfile() {
        val options = resources.getStringArray(R.array.image_pick_options)
        // Dialog positions follow the image_pick_options array: 0 goes to the gallery, 1 to the
        // camera, and any other index does nothing.
        val dialog = dialogFactory.createOptionsDialog(ArrayList(options.asList()), DialogInterface.OnClickListener { _, which ->
            when (which) {
                0 -> showProgress()
                1 -> hideProgress()
            }
        }, null)
        dialog.show()
    }

    override fun hideActions() {
        findViewById<BrandAwareFab>(R.id.fab_button).hide()
    }

    /**
     * Shows Block and hides Unblock; invalidateOptionsMenu makes onPrepareOptionsMenu reapply the
     * flags.
     */
    override fun showProfileContent() {
        blockVisible = true
        unblockVisible = false
        invalidateOptionsMenu()
    }

    override fun showPrivateProfile() {
        UIExtensionsUtils.visible(findViewById<BrandAwareFab>(R.id.fab_button))
    }

    /**
     * The reverse of showProfileContent: Unblock shown, Block hidden.
     */
    override fun showBlockedState() {
        unblockVisible = true
        blockVisible = false
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_user_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_block_user -> {
                // The reload is called right after the interactor call, in the same step, whatever
                // the block call's outcome.
                presenter.blockUserInteractor.blockUser(presenter.userProfile.userId)
                presenter.reloadData()
                return true
            }
            R.id.menu_unblock_user -> {
                presenter.blockUserInteractor.unblockUser(presenter.userProfile.userId)
                presenter.reloadData()
                return true
            }
            R.id.menu_report -> {
                presenter.reportPresenter.report(ReportPresenter.Type.USER, presenter.userProfile.userId.toLong())
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_block_user).setVisible(blockVisible)
        menu.findItem(R.id.menu_unblock_user).setVisible(unblockVisible)
        menu.findItem(R.id.menu_report).setVisible(reportVisible)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * All three flags start false, so block, unblock and report stay hidden until a presenter
     * callback sets them.
     */
    private var reportVisible = false
    private var blockVisible = false
    private var unblockVisible = false

    override fun onResume() {
        super.onResume()

        // Added on every resume and cleared in onPause, so subscriptions do not pile up across
        // resume cycles; header row clicks go to the action handler and header refreshes trigger
        // refreshItems.
        presenter.subscriptions.add(RxBus.subscribeSafely(UserProfileBus.profileHeaderUpdates, UserProfileActionHandler(presenter, UserProfileActionHandler.HEADER_ROW_CLICKED)))
        presenter.subscriptions.add(RxBus.subscribeSafely(UserProfileBus.profileHeaderRefreshes, Action1<UserProfileHeaderItem> { presenter.refreshItems() }))

        presenter.reloadData()
        presenter.trackScreen()
    }

    override fun initPostLayout() {
        inflateButtonStub(R.layout.user_profile_button_layout)

        // On the viewer's own profile the button container is removed, and the FAB below composes
        // an OWN_USER post instead of ANOTHER_USER.
        if (presenter.isOwnProfile(profileUserId)) {
            UIExtensionsUtils.gone(findViewById<ConstraintLayout>(R.id.button_container))
        }
        findViewById<BrandAwareFab>(R.id.fab_button).setOnClickListener {
            // Writes a post on this profile; request code 9 reloads it afterwards.
            val intent = Intent(this, ComposePostActivity::class.java)
            intent.putExtra("extra_type", if (presenter.isOwnProfile(profileUserId)) ComposePostActivity.Type.OWN_USER else ComposePostActivity.Type.ANOTHER_USER)
            intent.putExtra("extra_id", profileUserId)
            presenter.navigator.startActivityForResultWithTransition(intent, 9, null)
        }
    }

    override fun onPause() {
        super.onPause()

        // Clears all of presenter.subscriptions, including the bus subscriptions from onResume and
        // any upload added in onActivityResult.
        presenter.subscriptions.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Codes 9 (compose post from the FAB) and 18 both reload whatever resultCode is.
        if (requestCode == 9) {
            presenter.reloadData()
        } else if (requestCode == 18) {
            presenter.reloadData()
        } else {
            // Other codes go to the image picker only when it recognises them as its own.
            if (imagePickerController.isRequestCode(requestCode)) {
                imagePickerController.onActivityResult(requestCode, resultCode, data, object : ImagePickerController.Listener {
                    override fun onBitmapReady(bitmap: Bitmap) {
                        // The resized bitmap is posted to profileImageUpdates at once, before the
                        // upload finishes; success reloads the profile and failure shows the
                        // upload error toast.
                        val resizedBitmap = presenter.bitmapResizer.resize(bitmap)
                        presenter.subscriptions.add(presenter.profileImageInteractor.uploadImage(resizedBitmap).subscribe({ presenter.reloadData() }, { presenter.view.showError() }))
                        UserProfileBus.profileImageUpdates.onNext(resizedBitmap)
                    }

                    override fun onError() {
                        presenter.view.showError()
                    }
                })
            }
        }
    }

    /**
     * The exit animation is set after super.finish so it replaces the default transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Only turns the report menu item on; nothing here touches the list items.
     */
    override fun refreshHeader() {
        reportVisible = true
        invalidateOptionsMenu()
    }

    companion object {
        const val EXTRA_USER_ID = "extra_user_id"
    }
}
