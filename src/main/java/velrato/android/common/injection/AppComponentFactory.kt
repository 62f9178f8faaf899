package velrato.android.common.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.view.View
import kotlin.reflect.KClass

/**
 * Builds injector components; each create method must return an instance of the requested class,
 * because callers cast the result directly.
 */
abstract class AppComponentFactory {

    abstract fun createForApplication(clazz: KClass<out Any>): Any

    abstract fun createForActivity(clazz: KClass<out Any>, activity: FragmentActivity): Any

    abstract fun createForFragment(clazz: KClass<out Any>, fragment: Fragment): Any

    abstract fun createForView(clazz: KClass<out Any>, view: View): Any

    /**
     * Carries the name of the component that could not be built; a null name shows up as "null" in
     * the message.
     */
    class ComponentException(componentName: String?) : Exception("No component found for $componentName")
}
