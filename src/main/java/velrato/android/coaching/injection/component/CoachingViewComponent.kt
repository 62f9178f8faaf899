/*
 * Dagger component in view scope that injects the two coach-client widgets. Each widget calls its
 * own method from its init block before it uses its presenter.
 */
package velrato.android.coaching.injection.component

import dagger.Component

import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBar
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientImage
import velrato.android.common.injection.scope.ViewScope

@ViewScope
@Component
interface CoachingViewComponent {
    fun injectClientImage(clientImage: CoachSelectedClientImage)
    fun injectBottomBar(bottomBar: CoachSelectedClientBottomBar)
}
