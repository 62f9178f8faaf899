// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_home_me:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_home_me

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each property runs requireView() and requireViewById on every access, without the per-fragment
 * view cache the synthetic extensions keep. A read before onCreateView or after onDestroyView
 * throws IllegalStateException, and an id missing from the inflated layout throws
 * IllegalArgumentException, where the synthetic lookup yielded null. So code that touched cards
 * such as progress_card from late callbacks, relying on null, now crashes. requireViewById needs
 * API 28.
 */
val Fragment.achievement_card: velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard>(R.id.achievement_card)
val Fragment.body_composition_view: velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard>(R.id.body_composition_view)
val Fragment.club_account_view: velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView get() = requireView().requireViewById<velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView>(R.id.club_account_view)
val Fragment.devices_and_connections_widget: velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget get() = requireView().requireViewById<velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget>(R.id.devices_and_connections_widget)
val Fragment.history_card: velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard>(R.id.history_card)
val Fragment.me_profile_header: velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView get() = requireView().requireViewById<velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView>(R.id.me_profile_header)
val Fragment.my_products_view: velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard>(R.id.my_products_view)
val Fragment.pro_promotion_card: velrato.android.virtuagym.presentation.screen.home.me.view.pro.ProPromotionCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.screen.home.me.view.pro.ProPromotionCard>(R.id.pro_promotion_card)
val Fragment.progress_card: velrato.android.features.progress.presentation.widget.card.view.ProgressCard get() = requireView().requireViewById<velrato.android.features.progress.presentation.widget.card.view.ProgressCard>(R.id.progress_card)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireView().requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Fragment.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireView().requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
