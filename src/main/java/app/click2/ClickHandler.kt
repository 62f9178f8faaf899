/*
 * Routes a view click to one of fifteen actions chosen by index, casting target to the type that
 * index expects. Each branch calls into the target's presenter, navigator, listener or analytics
 * interactor to navigate, toggle a list, dismiss a view or record an event. The index and target
 * are fixed when the handler is built, so a mismatch between them only fails at click time with a
 * ClassCastException. Indices 0 to 13 have their own branches, and every other value falls through
 * to the navigation item branch.
 */
package app.click2

import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProStatusCard
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.HideCardAnimationListener
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.view.ChallengeExploreCard
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCard
import velrato.android.virtuagym.presentation.widget.card.group.JoinedGroupsCard
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog
import velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog.CustomDialogFragment
import velrato.android.virtuagym.presentation.widget.dialog.upgradeplan.UpgradeMembershipDialog
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlin.math.roundToInt

/**
 * Holds only the target and the index, and onClick dispatches on them afresh for every click.
 */
class ClickHandler(val target: Any, val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
            // index selects which target type the click belongs to
            when (index) {
            
            0 -> {
                    val card = target as CoachUserProfileCard
                    // the injected bus must be present before the event is emitted
                    card.presenter.profilePickerBus
                    // The null event goes out on voidEvents, reached through the ProfilePickerBus
                    // class rather than the card's own bus instance.
                    ProfilePickerBus.voidEvents.onNext(null)
                             }
                
            1 -> {
                    val card = target as WorkoutsLibraryCard
                    // Opens the workout overview for the current moment, with null passed as the
                    // second argument.
                    card.presenter.navigator.openWorkoutOverviewForDay(Timestamp.Factory.now(), null)
                             }
                
            2 -> {
                    val presenter = (target as ClubMemberProStatusCard).presenter
                    presenter.onCardClicked()
                             }
                
            3 -> {
                        val card = target as TipCard
                        // The listener hears of the dismissal right away, before the fade starts
                        // rather than after it ends.
                        card.listener.onTipDismissed()
                        // Fades the card holder from fully opaque to transparent over 160 ms.
                        // fillAfter keeps it invisible once the animation ends, and
                        // HideCardAnimationListener is notified as it runs.
                        val animation = AlphaAnimation(1f, 0f)
                        animation.duration = 160
                        animation.fillAfter = true
                        animation.setAnimationListener(HideCardAnimationListener(card))

                        card.findViewById<ConstraintLayout>(R.id.card_holder).startAnimation(animation)
                        // Making the close icon unclickable keeps a second tap during the fade
                        // from calling onTipDismissed again and restarting the animation.
                        card.findViewById<ImageButton>(R.id.close_icon).isClickable = false
                             }
            
            4 -> 
                    (target as CoachProductsCard).presenter.toggleProductsList()
                
            5 -> {
                        val presenter = (target as ChallengeExploreCard).presenter
                        // Tagging the content type as challenge lets this shared show-all event be
                        // told apart from the class variant in branch 6.
                        val parameterBuilder = AnalyticsParameterBuilder(null)
                        parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "challenge")
                        presenter.analyticsInteractor.trackActionWithParameters(
                            AnalyticsEvent.ACTION_EXPLORE_SHOW_ALL_CLICK,
                            parameterBuilder
                        )
                        // Analytics is tracked before navigating, and the overview is opened with
                        // a null argument.
                        presenter.navigator.openChallengeOverview(null)
                             }
            
            6 -> {
                        val presenter = (target as EventExploreCard).presenter
                        val parameterBuilder = AnalyticsParameterBuilder(null)
                        parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "class")
                        presenter.analyticsInteractor.trackActionWithParameters(
                            AnalyticsEvent.ACTION_EXPLORE_SHOW_ALL_CLICK,
                            parameterBuilder
                        )
                        presenter.navigator.openScheduleForDate()
                             }
            
            7 -> 
                    (target as JoinedGroupsCard).navigator.openGroupOverview()
                
            8 -> 
                        (target as NutritionHistoryCard).presenter.navigator.openFoodApp()
                
            9 -> {
                        val dialog = target as EditMaxHeartRateDialog
                        // The dialog value is rounded to the nearest integer before it is stored,
                        // so 187.5 becomes 188 and 187.4 becomes 187.
                        val value = dialog.getValue().roundToInt()
                        // user details must be initialized before the preference is written
                        dialog.userDetails
                        // The value comes first and the key second in this putInt call.
                        VelratoAppBase.prefs.putInt(value, "profile.max_heart_rate")

                        // The listener is nullable, so with none set the value is still saved but
                        // no callback runs.
                        dialog.listener?.onOkClicked(dialog)
                             }
            
            // The target here is any zero-argument function, and its return value is discarded.
            10 -> {
                                (target as Function0<*>).invoke()
                             }
            
            11 -> {
                                (target as CustomDialogFragment).hide()
                             }
            
            12 -> {
                        val dialog = target as UpgradeMembershipDialog
                        // The dialog view is dismissed first, then the membership screen is
                        // started with an intent built from the navigator's activity.
                        dialog.dialogView.dismiss()

                        val navigator = dialog.navigator
                        navigator.startIntent(CoachMembershipActivity.constructIntent(navigator.activity))
                             }
            
            13 -> 
                    (target as NavigationFabItemHolder).listener.onCloseRequested()
                
            else -> {
                        // This is the fallback for every index outside 0 to 13, so the target must
                        // be a NavigationItemView.
                        val itemView = target as NavigationItemView
                        val parameterBuilder = AnalyticsParameterBuilder(null)
                        // The content name is the string resolved from titleId through the view's
                        // resources, so it follows the device's current locale.
                        parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_NAME, itemView.resources.getString(itemView.item.titleId))
                        parameterBuilder.putParameter(AnalyticsParameterEvent.TARGET_SCREEN, itemView.item.analyticsScreen.screenName)
                        // The navigation click is recorded with its title and target screen name
                        // before the listener handles the item.
                        itemView.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_FAB_NAVIGATION_ITEM_CLICKED, parameterBuilder)

                        itemView.listener.onItemClick(itemView.item)
                             }
            }
    }
}
