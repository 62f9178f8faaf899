/*
 * Supplies the app's dependency components to CommonInjector and gives callers typed ways to fetch
 * them. ComponentFactory builds one application component lazily, and for each activity, fragment
 * or view request builds a generated component by reflection from its Builder, using the
 * application component when that class cannot be loaded. checked then returns the component if it
 * already has the requested type, or wraps it in a Proxy that forwards calls, injects members or
 * looks up instances with bindings from the host. The companion's many functions all end in one of
 * four factory calls, each cast to the fitness component type.
 */
package velrato.android.virtuagym.data.injection

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import velrato.android.common.injection.AppComponentFactory
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerApplicationComponent
import velrato.android.common.injection.module.BrandingModule
import velrato.android.common.injection.module.DatabaseModule
import velrato.android.common.injection.module.ViewModule
import velrato.android.common.injection.module.app.AppActivityModule
import velrato.android.common.injection.module.app.AppFragmentModule
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.component.FitnessActivityComponent
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponent
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.data.injection.component.FitnessFragmentComponent
import velrato.android.virtuagym.data.injection.component.FitnessViewComponent
import velrato.android.virtuagym.data.injection.module.FitnessApplicationModule
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/**
 * Entry point of the app's injection: the application component lives in the factory that
 * Virtuagym sets as CommonInjector.factory, and the activity, fragment and view components are
 * built per host from it. The feature modules reach the same components through CommonInjector,
 * because the fitness components extend theirs.
 */
class Injector {

    /**
     * Builds the application component once, from the app's modules, and a new activity, fragment
     * or view component per request; a request for a class that is neither the app's component
     * nor an interface ends in ComponentException.
     */
    class ComponentFactory(application: Virtuagym) : AppComponentFactory() {

        /**
         * Built on first use and then shared by every request, including the fallback in build and
         * the proxies from checked.
         */
        val applicationComponent: FitnessApplicationComponent by lazy {
            FitnessApplicationComponentImpl(
                DaggerApplicationComponent.Builder().apply {
                    applicationModule = FitnessApplicationModule(application)
                    brandingModule = BrandingModule(application)
                    // Opens the writable database when the component is first built, not when the
                    // factory is created.
                    databaseModule = DatabaseModule(application.database.writableDatabase)
                }.build()
            )
        }

        /**
         * Application-level requests carry no host, so a proxy made here has no extra bindings.
         */
        override fun createForApplication(clazz: KClass<out Any>): Any =
            checked(clazz, applicationComponent, emptyMap())

        override fun createForActivity(clazz: KClass<out Any>, activity: FragmentActivity): Any =
            checked(clazz, build(
                "DaggerFitnessActivityComponent",
                "appActivityModule" to AppActivityModule(activity),
                "fitnessLibraryNavigationModule" to FitnessLibraryNavigationModule(),
            ), activityBindings(activity))

        /**
         * Activity bindings plus the fragment; the later Lifecycle pair wins in map addition, so
         * the fragment's lifecycle replaces the activity's.
         */
        override fun createForFragment(clazz: KClass<out Any>, fragment: Fragment): Any =
            checked(clazz, build(
                "DaggerFitnessFragmentComponent",
                "fragmentModule" to AppFragmentModule(fragment),
                "navigationModule" to FitnessLibraryNavigationModule(),
            ), activityBindings(fragment.requireActivity()) + mapOf(Fragment::class.java to fragment, Lifecycle::class.java to fragment.lifecycle))

        /**
         * Only View and the view's own context are bound for views, not an activity or a
         * lifecycle.
         */
        override fun createForView(clazz: KClass<out Any>, view: View): Any =
            checked(clazz, build(
                "DaggerFitnessViewComponent",
                "viewModule" to ViewModule(view),
                "fitnessProgressModule" to FitnessProgressModule(),
                "fitnessLibraryNavigationModule" to FitnessLibraryNavigationModule(),
            ), mapOf(View::class.java to view, Context::class.java to view.context))

        /**
         * Builds one of the generated components of the component package through its Builder:
         * the modules go into the builder's fields, with the application component. The generated
         * classes are looked up by name so that the application's start does not need them.
         */
        private fun build(componentName: String, vararg modules: Pair<String, Any>): Any {
            // While a generated component is left out of the build, its host is served by the
            // application component's member injection (see checked).
            val builderClass = try {
                // The name is the application component's package plus, e.g.,
                // DaggerFitnessViewComponent$Builder, the nested Builder class.
                Class.forName(FitnessApplicationComponent::class.java.name.substringBeforeLast('.') + ".$componentName\$Builder")
            } catch (e: ClassNotFoundException) {
                return applicationComponent
            }
            // Needs a public no-argument Builder constructor and public fields named as in
            // modules; a wrong name throws NoSuchFieldException.
            val builder = builderClass.getDeclaredConstructor().newInstance()
            for ((field, module) in modules) {
                builderClass.getField(field).set(builder, module)
            }
            // Every generated component gets the application component, set after the modules.
            builderClass.getField("applicationComponent").set(builder, applicationComponent)
            return builderClass.getMethod("build").invoke(builder)
        }

        /**
         * Binds the same activity under Activity, FragmentActivity and Context, so lookups by any
         * of those types find it.
         */
        private fun activityBindings(activity: FragmentActivity): Map<Class<*>, Any> = mapOf(
            Activity::class.java to activity,
            FragmentActivity::class.java to activity,
            Context::class.java to activity,
            Lifecycle::class.java to activity.lifecycle,
        )

        /**
         * The app's component when it is of the class asked for. A feature module's component that
         * the app's graph does not list among its supertypes (an interface of inject methods and
         * provisions) is served by the same member injection, with the host's activity, context
         * and lifecycle bound.
         */
        private fun checked(clazz: KClass<out Any>, component: Any, hostBindings: Map<Class<*>, Any>): Any {
            // When the built or fallback component already has the requested type it is returned
            // directly and hostBindings go unused.
            if (clazz.java.isInstance(component)) {
                return component
            }
            // A proxy can only implement interfaces, so a class request that the component does
            // not match fails here.
            if (!clazz.java.isInterface) {
                throw ComponentException(clazz.qualifiedName)
            }
            // Member injection and instance lookup always use the application component, whatever
            // component was built.
            val members = applicationComponent as FitnessApplicationComponentImpl
            return Proxy.newProxyInstance(clazz.java.classLoader, arrayOf(clazz.java)) { proxy, method, args ->
                when {
                    // Object's methods never reach the component: equality and hash are by proxy
                    // identity, and toString returns the requested interface's name.
                    method.declaringClass == Any::class.java -> when (method.name) {
                        "equals" -> proxy === args?.get(0)
                        "hashCode" -> System.identityHashCode(proxy)
                        else -> clazz.qualifiedName
                    }
                    // Methods from a supertype the component implements are called on it with the
                    // same arguments.
                    method.declaringClass.isInstance(component) -> method.invoke(component, *(args ?: emptyArray()))
                    // A void method is treated as an inject method: each non-null argument gets
                    // its members injected with the host's bindings and the call returns null; any
                    // other method is a provision, answered by its return type from the
                    // application component with the same bindings.
                    method.returnType == Void.TYPE -> {
                        args?.forEach { target -> target?.let { members.injectMembers(it, hostBindings) } }
                        null
                    }
                    else -> members.instance(method.returnType, hostBindings)
                }
            }
        }
    }

    companion object {
        /**
         * Each read goes through the factory, which returns the same lazy component, cast to the
         * fitness type.
         */
        val applicationComponent: FitnessApplicationComponent
            get() = CommonInjector.factory.createForApplication(FitnessApplicationComponent::class) as FitnessApplicationComponent

        /**
         * Every call builds a fresh component, as do fragmentComponent and viewComponent.
         */
        fun activityComponent(fragmentActivity: FragmentActivity): FitnessActivityComponent =
            CommonInjector.factory.createForActivity(FitnessActivityComponent::class, fragmentActivity) as FitnessActivityComponent

        fun fragmentComponent(fragment: Fragment): FitnessFragmentComponent =
            CommonInjector.factory.createForFragment(FitnessFragmentComponent::class, fragment) as FitnessFragmentComponent

        fun viewComponent(view: View): FitnessViewComponent =
            CommonInjector.factory.createForView(FitnessViewComponent::class, view) as FitnessViewComponent

        // The other names the callers reach the same components by.
        fun getComponent(): FitnessApplicationComponent = applicationComponent
        fun get(): FitnessApplicationComponent = applicationComponent
        fun component(): FitnessApplicationComponent = applicationComponent

        fun getComponent(fragmentActivity: FragmentActivity) = activityComponent(fragmentActivity)
        fun get(fragmentActivity: FragmentActivity) = activityComponent(fragmentActivity)
        fun obtain(fragmentActivity: FragmentActivity) = activityComponent(fragmentActivity)
        fun component(fragmentActivity: FragmentActivity) = activityComponent(fragmentActivity)
        fun getActivityComponent(fragmentActivity: FragmentActivity) = activityComponent(fragmentActivity)

        fun getComponent(fragment: Fragment) = fragmentComponent(fragment)
        fun get(fragment: Fragment) = fragmentComponent(fragment)
        fun obtain(fragment: Fragment) = fragmentComponent(fragment)
        fun component(fragment: Fragment) = fragmentComponent(fragment)

        fun getComponent(view: View) = viewComponent(view)
        fun get(view: View) = viewComponent(view)
        fun obtain(view: View) = viewComponent(view)
        fun component(view: View) = viewComponent(view)
        fun getViewComponent(view: View) = viewComponent(view)
        fun forView(view: View) = viewComponent(view)

        /**
         * Each read of this property builds a new view component.
         */
        val View.injector: FitnessViewComponent
            get() = viewComponent(this)
    }
}
