// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_home_me:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_home_me

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Fragment.achievement_card: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.achievement_card) // velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard
val Fragment.body_composition_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.body_composition_view) // velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard
val Fragment.club_account_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.club_account_view) // velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView
val Fragment.devices_and_connections_widget: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.devices_and_connections_widget) // velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget
val Fragment.history_card: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.history_card) // velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard
val Fragment.me_profile_header: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.me_profile_header) // velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView
val Fragment.my_products_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.my_products_view) // velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard
val Fragment.pro_promotion_card: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.pro_promotion_card) // velrato.android.virtuagym.presentation.screen.home.me.view.pro.ProPromotionCard
val Fragment.progress_card: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.progress_card) // velrato.android.features.progress.presentation.widget.card.view.ProgressCard
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().requireViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh) // velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
val Fragment.toolbar: androidx.appcompat.widget.Toolbar get() = requireView().requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
