/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The integer action
 * picks a branch, and that branch casts target to the one type it expects. It then works through
 * that object's presenter, navigator, listener or bus. Most branches either hand off to a
 * navigator, push the clicked item into a static subject on a bus class, or log an analytics event
 * before acting. The action and target must be paired by whoever builds the listener, because a
 * mismatch only fails at the cast when the view is clicked.
 */
package o1

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.app.AppCompatActivity
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.features.achievements.presentation.view.AchievementActivity
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewItemViewHolder
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardGroupItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardMoreItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.custom.view.ClubBannerItemFragment
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenFragment
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view.OpenBluetoothDeviceSettingsActivity
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.BodyCompositionFragment
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list.BodyCompositionListViewHolder
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubFlexibleSchedule
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubWebSchedule
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchHeaderItemViewHolder
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchResultItemViewHolder
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.SearchGroupsBus
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsItemAdapter
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersActivity
import velrato.android.virtuagym.presentation.screen.ixretix.view.IxreTixActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryListItemView
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorImagesAdapter
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryActivity
import velrato.android.virtuagym.presentation.widget.activity.explore.view.ActivitiesExploreCard
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCardItemView

/**
 * target is the object the chosen branch acts on, and action selects the branch; both are fixed at
 * construction. Codes 0 to 28 each have a branch, and every other value, negative or 29 and above,
 * falls to the achievement item branch. For example, action 12 with a BodyCompositionFragment
 * target opens the weight detail, while action 12 with any other target throws ClassCastException
 * at the cast on click.
 */
class ClickDispatchListener(val target: Any, val action: Int) : View.OnClickListener {

  /**
   * The view argument is never read, so the outcome depends only on target and action.
   */
  override fun onClick(view: View) {
    when (action) {
      0 -> {
        val holder = target as GroupOverviewItemViewHolder
        // Ensures the bus is injected.
        holder.groupOverviewBus
        // The subject is reached through the class, not the holder, so every subscriber of
        // GroupOverviewBus receives the clicked item.
        GroupOverviewBus.sGroupOverviewItemClickedObservable.onNext(holder.item)
      }
      1 -> {
        val fragment = target as HomeCommunityFragment
        fragment.presenter.navigator.openComposePost()
      }
      2 -> {
        val holder = target as GroupCardGroupItemDelegateAdapter.GroupCardGroupItemViewHolder
        holder.navigator.openGroupDetail(holder.item.groupId)
      }
      3 -> {
        val holder = target as GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder
        holder.navigator.openGroupOverview()
      }
      4 -> {
        val presenter = (target as ClubBannerItemFragment).presenter
        // The builder starts from null and collects the banner title and the id, which is passed
        // through toString.
        val builder = AnalyticsParameterBuilder(null)
        builder.putParameter(AnalyticsParameterEvent.CONTENT_NAME, presenter.item.title)
        builder.putParameter(AnalyticsParameterEvent.CONTENT_ID, presenter.item.id.toString())
        // Tracking runs before the link check, so the click is reported even when the banner has
        // no link.
        presenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_CHS_BANNER_CLICK, builder)
        // An empty appLink skips navigation, leaving the click as analytics only; a non-empty one
        // is parsed to a Uri and handled with the banner title.
        if (presenter.item.appLink.isNotEmpty()) {
          presenter.deeplinkHandler.handleDeepLink(Uri.parse(presenter.item.appLink), presenter.item.title)
        }
      }
      5 -> {
        val navigator = (target as CustomHomeScreenFragment).presenter.navigator
        // Started without a result, unlike code 6, which opens the coach club switcher for a
        // result.
        navigator.startActivityWithTransition(
          Intent(navigator.activity, ClubSwitcherActivity::class.java),
          ActivityTransition.PUSH_IN_FROM_RIGHT)
      }
      6 -> {
        val navigator = (target as AccountClubView).presenter.navigator
        // Uses request code 27, which the result handling on the navigator's activity must match
        // to see the outcome.
        navigator.startActivityForResultWithTransition(
          Intent(navigator.activity, CoachClubSwitcherActivity::class.java), 27,
          ActivityTransition.PUSH_IN_FROM_RIGHT)
      }
      7 -> {
        val widget = target as DevicesConnectionsWidget
        widget.presenter.navigator.openConnectionDevices()
      }
      8 -> {
        val activity = target as NeoHealthOnyxMeasurementActivity
        activity.presenter.navigator.closeActivity()
      }
      9 -> {
        val activity = target as OpenBluetoothDeviceSettingsActivity
        // Opens the system Bluetooth settings screen through the standard Settings action, without
        // going through the presenter or navigator.
        activity.startActivity(Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS))
      }
      10 -> {
        val presenter = (target as NotificationItemViewHolder).presenter
        // Only an unclicked notification is marked and saved; an already clicked one goes straight
        // to the deep link, so repeated taps do not write again.
        if (!presenter.item.clicked) {
          presenter.view.showAsRead()
          // Ensures the data mapper is injected.
          presenter.notificationDataMapper
          // The single item is wrapped in a list for ReplaceNotifications, and each entry is
          // flagged clicked, viewed and dirty before the write.
          val notifications = listOf(presenter.item)
          for (notification in notifications) {
            notification.clicked = true
            notification.viewed = true
            notification.dirty = true
          }
          // The replace runs as a Single subscribed through subscribeSilently, and adding the
          // returned subscription to presenter.subscriptions ties it to the presenter.
          val subscription = RxJavaExtensionsUtils.subscribeSilently(ReplaceNotifications(notifications).toSingle())
          presenter.subscriptions.add(subscription)
        }
        // The deep link is handled on every click, read or not, with a null title.
        val deeplinkUri = Uri.parse(presenter.item.deeplink)
        presenter.deeplinkHandler.handleDeepLink(deeplinkUri, null)
      }
      11 -> {
        val presenter = (target as UserProfileActivity).presenter
        val profile = presenter.userProfile
        // With no loaded profile the click does nothing.
        if (profile != null) {
          // The own profile uses the plain compose screen. Any other profile builds the intent by
          // hand with type ANOTHER_USER plus the user's id and display name. That intent is
          // started for a result with request code 9 and a null transition.
          if (presenter.isOwnProfile(profile.userId)) {
            presenter.navigator.openComposePost()
          } else {
            val navigator = presenter.navigator
            val userName = profile.userDisplayname
            val intent = Intent(navigator.activity, ComposePostActivity::class.java)
            intent.putExtra("extra_type", ComposePostActivity.Type.ANOTHER_USER)
            intent.putExtra("extra_id", profile.userId)
            intent.putExtra("extra_name", userName)
            navigator.startActivityForResultWithTransition(intent, 9, null)
          }
        }
      }
      12 -> {
        val fragment = target as BodyCompositionFragment
        // Always opens the detail for the fixed key weight.
        fragment.presenter.openDetail("weight")
      }
      13 -> {
        val holder = target as BodyCompositionListViewHolder
        holder.listener.onItemClick(holder.item)
      }
      14 -> {
        // Both schedule branches cast the host activity to AppCompatActivity and finish it. A
        // fragment that is detached, or hosted by another activity type, fails that cast.
        val fragment = target as ClubFlexibleSchedule
        (fragment.activity as AppCompatActivity).finish()
      }
      15 -> {
        val fragment = target as ClubWebSchedule
        (fragment.activity as AppCompatActivity).finish()
      }
      16 -> {
        val holder = target as ExploreSearchHeaderItemViewHolder
        holder.listener.onHeaderClick(holder.item.type)
      }
      17 -> {
        val holder = target as ExploreSearchResultItemViewHolder
        // listener is nullable here, so with no listener the click is ignored, unlike the header
        // branch above where it is called directly.
        holder.listener?.onResultClick(holder.item)
      }
      18 -> {
        val holder = target as SearchGroupsItemAdapter.ViewHolder
        // Ensures the bus is injected.
        holder.groupsBus
        SearchGroupsBus.groupItems.onNext(holder.item)
      }
      19 -> {
        val activity = target as SearchUsersActivity
        // Looks the search bar up by id on each click and starts its animation with true; code 20
        // repeats the same call for IxreTixActivity.
        activity.findViewById<SearchBar>(R.id.search_bar).animateSearchBar(true)
      }
      20 -> {
        val activity = target as IxreTixActivity
        activity.findViewById<SearchBar>(R.id.search_bar).animateSearchBar(true)
      }
      21 -> {
        val itemView = target as TrainingSummaryListItemView
        // Reads the switch state and writes its negation, so each tap on the row flips the switch.
        // For example, a checked switch becomes unchecked.
        itemView.findViewById<BrandAwareSwitch>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.summary_option_switch).isChecked =
          !itemView.findViewById<BrandAwareSwitch>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.summary_option_switch).isChecked
      }
      22 -> {
        val holder = target as UserListItemViewHolder
        // Ensures the bus is injected.
        holder.userListBus
        UserListBus.userListItemClicked.onNext(holder.item)
      }
      23 -> {
        val holder = target as WorkoutEditorAddDayItemViewHolder
        // Ensures the bus is injected.
        holder.bus
        // Adding a day carries no item, so Unit is emitted and subscribers learn only that the add
        // button was tapped.
        WorkoutEditorBus.addDayItemClickedObservable.onNext(Unit)
      }
      24 -> {
        val holder = target as WorkoutEditorDayItemViewHolder
        // Ensures the bus is injected.
        holder.bus
        WorkoutEditorBus.dayItemClickedObservable.onNext(holder.item)
      }
      25 -> {
        val adapter = target as WorkoutEditorImagesAdapter
        // The adapter itself, not a view holder, is the target here, and it delegates straight to
        // its own click listener.
        adapter.clickListener.onAddImageClicked()
      }
      26 -> {
        val activity = target as WorkoutHistoryActivity
        // Opens the diary at the current time, with null as the second argument.
        activity.presenter.navigator.openDiary(Timestamp.Factory.now(), null)
      }
      27 -> {
        val cardPresenter = (target as ActivitiesExploreCard).cardPresenter
        val builder = AnalyticsParameterBuilder(null)
        // Logs the show all click with content type activity before navigating.
        builder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "activity")
        cardPresenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_EXPLORE_SHOW_ALL_CLICK, builder)
        val configBuilder = ActivityFlowConfig.Builder()
        configBuilder.lastUpdated = Timestamp.Factory.now()
        configBuilder.isDownloaded = true
        configBuilder.isLocked = true
        val config = configBuilder.build()
        // The browser is opened with an identity lambda, so whatever the navigator passes in comes
        // back unchanged.
        cardPresenter.navigator.openActivityBrowser { it }
      }
      28 -> {
        val navigator = (target as AchievementCard).presenter.navigator
        val intent = Intent(navigator.activity, AchievementActivity::class.java)
        // The achievement id extra is set to 0L, and the screen is pushed in from the right
        // without a result.
        intent.putExtra("extra_achievement_id", 0L)
        navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
      }
      else -> {
        // This branch catches every action value without its own branch, so any code outside 0 to
        // 28 is treated as an AchievementCardItemView target.
        val itemView = target as AchievementCardItemView
        // Read only for its side effect before the emission below, in the same order as the other
        // bus branches.
        itemView.bus
        AchievementCardBus.sAchievementItemClickedObservable.onNext(itemView.achievement)
      }
    }
  }
}
