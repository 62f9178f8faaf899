/*
 * Runnable that performs one deferred view-setup step, chosen by type. It casts target to the
 * matching activity, fragment, view holder or view, and then reads or changes child views found by
 * id. The branches share no state, and a target that does not match its type throws
 * ClassCastException at the cast. Several branches read measured sizes or positions, so they give
 * meaningful results only once layout has run, which is why they are posted as a Runnable rather
 * than called directly.
 */
package app.ui.viewsetup

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Space
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.circlepageindicator.CirclePageIndicator
import velrato.android.common.presentation.widget.confirmation.view.ConfirmationView
import velrato.android.common.presentation.widget.resizableviewpager.ResizableViewPager
import velrato.android.common.extensions.getStatusBarHeight
import velrato.android.common.extensions.hide
import velrato.android.virtuagym.domain.extensions.startConfettiExplosion
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.AddClientActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.AddClientAdvancedInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeContentTypeSelectedListener
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.presentation.screen.settings.main.view.SettingsActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter.ViewHolder
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import nl.dionsegijn.konfetti.KonfettiView

// Deferred view work; type selects which screen the target belongs to
class ViewSetupTask(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val activity = target as AddClientActivity
                val presenter = activity.presenter
                val details = presenter.view.getContactDetails()
                // With no contact details nothing is filled in. Otherwise first and last name are
                // always passed on, and each optional field is passed on only when it is non-null.
                if (details != null) {
                    val basicInfoView = presenter.view.getBasicInfoView()
                    basicInfoView.setFirstName(details.firstName)
                    basicInfoView.setLastName(details.lastName)
                    details.birthday?.let { basicInfoView.setBirthDate(it) }
                    details.email?.let { basicInfoView.setEmail(it) }
                    details.phoneMobile?.let { basicInfoView.setPhone(it) }
                    val addressView = presenter.view.getAddressView()
                    details.streetName?.let { addressView.setStreetName(it) }
                    details.zipCode?.let { addressView.setZipcode(it) }
                    details.city?.let { addressView.setCity(it) }
                }
            }
            1 -> {
                val fragment = target as AddClientAdvancedInfoFragment
                // The top value is relative to the form's parent, so the form scrolls to the top
                // only when that parent begins at the start of the scroll content.
                fragment.requireView().findViewById<ScrollView>(R.id.scrollview)
                    .smoothScrollTo(0, fragment.requireView().findViewById<CoachClientBankForm>(R.id.bank_form).top)
            }
            2 -> {
                val activity = target as ComposeNoteActivity
                // This only moves focus to the input; requesting focus does not by itself open the
                // soft keyboard.
                activity.findViewById<EditText>(androidx.mediarouter.R.id.message).requestFocus()
            }
            3 -> {
                val holder = target as CommunityComposeItemViewHolder
                // The listener is given the holder itself, so spinner selections can act on this
                // particular list item.
                holder.itemView.findViewById<AppCompatSpinner>(R.id.content_type_selector).onItemSelectedListener =
                    CommunityComposeContentTypeSelectedListener(holder)
            }
            4 -> {
                val activity = target as ProgressOverviewActivity
                // Index 1 selects the second page of the pager's adapter.
                activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
            }
            5 -> {
                val activity = target as ScheduleEventDetailActivity
                val title = activity.getString(R.string.bluetooth_device_not_in_range)
                activity.findViewById<ConfirmationView>(R.id.confirmation_view).setTitle(title)
                activity.findViewById<ConfirmationView>(R.id.confirmation_view).show()
            }
            6 -> {
                val activity = target as SettingsActivity
                var contentHeight = 0
                for (view in listOf<View>(
                    activity.findViewById(R.id.dev_settings),
                    activity.findViewById(R.id.account_settings),
                    activity.findViewById(R.id.player_settings),
                    activity.findViewById(R.id.notification_settings),
                    activity.findViewById(R.id.devices_connections_settings),
                    activity.findViewById(R.id.privacy_settings),
                    activity.findViewById(R.id.help_settings),
                    activity.findViewById(R.id.access_settings),
                    activity.findViewById(R.id.sync_settings),
                    activity.findViewById(R.id.logout_settings),
                    activity.findViewById(R.id.app_version)
                )) {
                    // Only VISIBLE sections are counted; INVISIBLE and GONE sections both add
                    // nothing to the total.
                    if (view.visibility == View.VISIBLE) {
                        contentHeight += view.measuredHeight
                    }
                }
                // Fill the remaining scroll space so the content below reaches the bottom
                val remainingHeight = activity.findViewById<NestedScrollView>(R.id.scroll_view).measuredHeight -
                    contentHeight - activity.getStatusBarHeight()
                val params = activity.findViewById<Space>(R.id.empty_spacing).layoutParams as ConstraintLayout.LayoutParams
                // Example: a 2000 px scroll view, 1500 px of sections and an 80 px status bar give
                // a 420 px spacer; if the sections add up to 2100 px the result is negative and is
                // clamped to 0.
                params.height = Math.max(remainingHeight, 0)
                // Assigning layoutParams again triggers a new layout pass, which changing the
                // height field on its own would not request.
                activity.findViewById<Space>(R.id.empty_spacing).layoutParams = params
            }
            7 -> {
                val activity = target as TrainingSummaryActivity
                val confetti = activity.findViewById<KonfettiView>(R.id.confetti)
                // The burst starts at the guideline's y position, and the primary and accent
                // colors are spread into the vararg color list.
                confetti.startConfettiExplosion(
                    activity.findViewById<Guideline>(R.id.confetti_guideline).y,
                    *intArrayOf(activity.primaryColor.color, activity.accentColor.color)
                )
                val player = activity.activityAudioPlayer
                // Reading the injected preferences fails fast when they were never set.
                player.audioPreferences
                // The sound plays only when the "sound.effects" preference is true, and an unset
                // preference counts as true.
                if (SharedHelpers.getBoolean(VelratoAppBase.prefs, "sound.effects", true)) {
                    player.playSound(player.activity.getString(R.string.assetpath_audio_orchestra), android.media.ToneGenerator.TONE_PROP_BEEP2)
                }
                // The counters start only after the confetti and the sound have been launched.
                activity.startCalorieCounter()
                activity.updateShareOptionCounter()
            }
            8 -> {
                val holder = target as ViewHolder
                val itemView = holder.itemView
                // With state saving off, this pager neither saves nor restores its own instance
                // state, which avoids clashes between holders that share the same view id.
                itemView.findViewById<ResizableViewPager>(R.id.view_pager).isSaveEnabled = false
                itemView.findViewById<ResizableViewPager>(R.id.view_pager).adapter = holder.tabAdapter
                // Fill and stroke both use the primary color, so the dots differ by fill rather
                // than by hue.
                itemView.findViewById<CirclePageIndicator>(R.id.indicator).fillColor = holder.primaryColor.color
                itemView.findViewById<CirclePageIndicator>(R.id.indicator).strokeColor = holder.primaryColor.color
                itemView.findViewById<CirclePageIndicator>(R.id.indicator)
                    .setViewPager(itemView.findViewById<ResizableViewPager>(R.id.view_pager))
                // After the indicator is linked to the pager, it is reset to the first page to
                // match the newly set adapter.
                itemView.findViewById<CirclePageIndicator>(R.id.indicator).setCurrentItem(0)
            }
            9 -> {
                val fragment = target as CalendarDayPageFragment
                // The view is null before the fragment's view exists or after it is destroyed, and
                // in that case the branch does nothing.
                val list = fragment.view?.findViewById<RecyclerView>(R.id.list)
                if (list != null) {
                    // The list is switched to wrap its content, and requestLayout makes the new
                    // height take effect.
                    list.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    list.requestLayout()
                }
            }
            10 -> {
                val activity = target as HeaderImageViewActivity
                // Example: a 600 px cover, a list at y 100 and 16 px spacing give 484. Because y
                // is a Float the result is a Float, and toInt truncates it toward zero.
                val offset = activity.findViewById<ImageView>(R.id.cover_image).measuredHeight -
                    activity.findViewById<RecyclerView>(R.id.list).y -
                    activity.resources.getDimensionPixelSize(R.dimen.workout_card_spacing)
                val top = offset.toInt()
                val list = activity.findViewById<RecyclerView>(R.id.list)
                list.setPadding(list.paddingLeft, top, list.paddingRight, list.paddingBottom)
                val scrollView = activity.findViewById<NestedScrollView>(R.id.scroll_view)
                // The same top padding goes on both the list and the scroll view, while their
                // left, right and bottom padding stay as they were.
                scrollView.setPadding(scrollView.paddingLeft, top, scrollView.paddingRight, scrollView.paddingBottom)
            }
            else -> {
                val view = target as NavigationItemView
                val minIconSize = view.resources.getDimension(R.dimen.min_navigation_icon_size)
                // The icon is compared in pixels against the minimum dimension. Before layout its
                // height is 0, which is below any positive minimum, so the icon would be hidden.
                if (view.findViewById<ImageView>(R.id.navigation_icon).height < minIconSize) {
                    view.findViewById<ImageView>(R.id.navigation_icon).hide()
                }
            }
        }
    }
}
