// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_coach_home_account:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_coach_home_account

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every read walks the view tree again via requireView() and requireViewById, whereas the
 * synthetic extensions cache each found view per fragment. Reading before onCreateView or after
 * onDestroyView throws IllegalStateException, and an absent id throws IllegalArgumentException;
 * the synthetic lookup returned null for both. requireViewById requires API 28.
 */
val Fragment.club_account_card: velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView get() = requireView().requireViewById<velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView>(R.id.club_account_card)
val Fragment.content: android.widget.FrameLayout get() = requireView().requireViewById<android.widget.FrameLayout>(R.id.content)
val Fragment.devices_and_connections_widget: velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget get() = requireView().requireViewById<velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget>(R.id.devices_and_connections_widget)
val Fragment.fitnessapp_card: velrato.android.virtuagym.presentation.widget.card.fitnessapp.view.FitnessAppCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.fitnessapp.view.FitnessAppCard>(R.id.fitnessapp_card)
val Fragment.navigation_card: velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.AccountNavigationCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.AccountNavigationCard>(R.id.navigation_card)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireView().requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Fragment.user_profile_card: velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard>(R.id.user_profile_card)
