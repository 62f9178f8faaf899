package velrato.android.common.injection

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import velrato.android.common.injection.component.ActivityComponent
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.common.injection.component.FragmentComponent
import velrato.android.common.injection.component.ViewComponent

class CommonInjector {

    companion object {
        /**
         * Must be assigned before any getter runs; reading it while unset throws
         * UninitializedPropertyAccessException.
         */
        lateinit var factory: AppComponentFactory

        /**
         * The unchecked cast throws ClassCastException if the factory returns something other than
         * the requested component type.
         */
        fun getApplicationComponent(): ApplicationComponent =
            factory.createForApplication(ApplicationComponent::class) as ApplicationComponent

        /**
         * Passes the activity so the factory can tie the component to that activity's scope.
         */
        fun getActivityComponent(fragmentActivity: FragmentActivity): ActivityComponent = factory.createForActivity(
            ActivityComponent::class,
            fragmentActivity,
        ) as ActivityComponent

        fun getFragmentComponent(fragment: Fragment): FragmentComponent =
            factory.createForFragment(FragmentComponent::class, fragment) as FragmentComponent

        fun getViewComponent(view: View): ViewComponent =
            factory.createForView(ViewComponent::class, view) as ViewComponent
    }
}
