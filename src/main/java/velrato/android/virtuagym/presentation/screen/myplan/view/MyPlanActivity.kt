/*
 * Shows the user's plan screen with a habit card, a workout discovery card and a nutrition card.
 * The cards are refreshed on every resume, so returning to the screen reloads them. The workout
 * card's subscriptions are cleared on pause. Closing the screen plays a slide-out-to-the-right
 * animation.
 */
package velrato.android.virtuagym.presentation.screen.myplan.view

import android.os.Bundle

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.prepareForScrollingBelow
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_my_plan.*

class MyPlanActivity : BaseActivity() {
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    override fun finish() {
        super.finish()
        // Set right after finish so the exit uses this slide animation instead of the default one.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_plan)
        Injector.obtain(this).injectMyPlanActivity(this)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.setTitle(R.string.my_plan)
        toolbar.prepareForScrollingBelow()
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
    }

    public override fun onPause() {
        super.onPause()
        // Clears the workout card's pending work while the screen is hidden; onResume refreshes
        // the card again.
        discover_workouts.cardPresenter.subscriptions.clear()
    }

    public override fun onResume() {
        super.onResume()
        analyticsInteractor.trackScreen(AnalyticsScreen.MY_PLAN)
        habit_plan_card.refresh()
        discover_workouts.refresh()
        nutrition_plan_card.refreshVisibility()
    }

    companion object
}
