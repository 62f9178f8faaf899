/*
 * Declares a view-scoped Dagger component whose generated code fills the @Inject members of the
 * video workout detail and overview activities.
 */
package velrato.android.features.vod.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ActivityScope
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity

@ActivityScope
@Component
interface VideoWorkoutActivityComponent {
    /**
     * Injection must run before the activity reads any injected field, since those fields stay
     * unset until then.
     */
    fun injectDetailActivity(activity: VideoWorkoutDetailActivity)
    fun injectOverviewActivity(activity: VideoWorkoutOverviewActivity)
}
