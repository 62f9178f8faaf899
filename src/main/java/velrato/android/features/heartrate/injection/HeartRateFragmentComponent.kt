/*
 * Fragment-scoped Dagger component whose inject method takes no target, so it fills no fields.
 */
package velrato.android.features.heartrate.injection

import dagger.Component
import velrato.android.common.injection.scope.FragmentScope

@FragmentScope
@Component
interface HeartRateFragmentComponent {

    fun inject()
}
