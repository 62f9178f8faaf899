/*
 * Dagger component that fills the permission activity's injected fields when it calls inject
 * during onCreate.
 */
package velrato.android.features.notifications.injection

import dagger.Component
import velrato.android.common.injection.scope.ActivityScope
import velrato.android.features.notifications.presentation.NotificationPermissionActivity

@Component
@ActivityScope
interface NotificationActivityComponent {
    fun inject(activity: NotificationPermissionActivity)
}
