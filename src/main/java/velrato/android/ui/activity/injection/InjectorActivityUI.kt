/*
 * Hands the activity UI code its Dagger components, one for each host kind: activity, fragment or
 * view. Each call asks the shared factory from CommonInjector for the component class paired with
 * the given host, then casts the result to that class. If the factory returns another type the
 * cast throws, so each class passed here must be one the factory can build.
 */
package velrato.android.ui.activity.injection

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import velrato.android.common.injection.CommonInjector
import velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
import velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
import velrato.android.ui.activity.injection.component.ActivityUIViewComponent

class InjectorActivityUI {
    /**
     * Companion functions are called on the class itself, as
     * InjectorActivityUI.activityComponent(...), with no instance needed.
     */
    companion object {
        fun activityComponent(fragmentActivity: FragmentActivity): ActivityUIActivityComponent {
            return CommonInjector.injectorFactory().forActivity(ActivityUIActivityComponent::class, fragmentActivity) as ActivityUIActivityComponent
        }

        fun fragmentComponent(fragment: Fragment): ActivityUIFragmentComponent {
            return CommonInjector.injectorFactory().forFragment(ActivityUIFragmentComponent::class, fragment) as ActivityUIFragmentComponent
        }

        fun viewComponent(view: View): ActivityUIViewComponent {
            return CommonInjector.injectorFactory().forView(ActivityUIViewComponent::class, view) as ActivityUIViewComponent
        }
    }
}
