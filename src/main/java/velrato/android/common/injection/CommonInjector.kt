/*
 * Holds one process-wide AppComponentFactory in a companion object and turns it into typed
 * components for the application, an activity, a fragment or a view. The factory must be assigned
 * before any accessor is used; until then every accessor throws
 * UninitializedPropertyAccessException. Each typed accessor asks the factory again on every call
 * and casts the result, so a factory that returns the wrong type fails with ClassCastException at
 * the call site.
 */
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
         * Null until the factory setter runs; a later assignment replaces the factory for all
         * callers.
         */
        private var factoryInstance: AppComponentFactory? = null

        /**
         * Renamed on the JVM because the default getter name getFactory would clash with the
         * getFactory() function below.
         */
        @get:JvmName("factoryValue")
        var factory: AppComponentFactory
            get() = factoryInstance ?: throw UninitializedPropertyAccessException("lateinit property factory has not been initialized")
            set(value) {
                factoryInstance = value
            }

        // The other names the callers reach the factory and the application component by.
        fun getFactory(): AppComponentFactory = factory
        fun get(): AppComponentFactory = factory
        fun getComponentProvider(): AppComponentFactory = factory
        fun componentProvider(): AppComponentFactory = factory
        fun getComponentFactory(): AppComponentFactory = factory
        fun componentFactory(): AppComponentFactory = factory
        fun injectorFactory(): AppComponentFactory = factory

        /**
         * Renamed for the same reason, since this getter would otherwise clash with
         * getApplicationComponent().
         */
        @get:JvmName("applicationComponentValue")
        val applicationComponent: ApplicationComponent
            get() = getApplicationComponent()

        val component: ApplicationComponent
            get() = getApplicationComponent()

        fun component(): ApplicationComponent = getApplicationComponent()

        /** The component of type T for an activity, fragment or view. */
        inline fun <reified T : Any> get(owner: Any): T = factory.getComponent(T::class, owner) as T

        fun getApplicationComponent(): ApplicationComponent =
            factory.createForApplication(ApplicationComponent::class) as ApplicationComponent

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
