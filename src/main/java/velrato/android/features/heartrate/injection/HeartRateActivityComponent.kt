/*
 * Activity-scoped Dagger component whose single entry point fills the @Inject fields of
 * FitzoneWebPageActivity.
 */
package velrato.android.features.heartrate.injection

import dagger.Component
import velrato.android.common.injection.scope.ActivityScope
import velrato.android.features.heartrate.presentation.widget.FitzoneWebPageActivity

@ActivityScope
@Component
interface HeartRateActivityComponent {

    fun injectFitzoneWebPageActivity(activity: FitzoneWebPageActivity)
}
