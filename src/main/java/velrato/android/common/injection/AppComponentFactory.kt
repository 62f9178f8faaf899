/*
 * Turns a requested component class plus an optional owner into a component object, and leaves how
 * each kind is built to subclasses. getComponent picks one of four abstract create methods from
 * the owner's runtime type. Every other public method is an alias that either goes through that
 * choice or calls one create method directly.
 */
package velrato.android.common.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.view.View
import kotlin.reflect.KClass

abstract class AppComponentFactory {

    abstract fun createForApplication(clazz: KClass<out Any>): Any

    abstract fun createForActivity(clazz: KClass<out Any>, activity: FragmentActivity): Any

    abstract fun createForFragment(clazz: KClass<out Any>, fragment: Fragment): Any

    abstract fun createForView(clazz: KClass<out Any>, view: View): Any

    /**
     * The component of the given class for an owner: the application's when there is none, else
     * the activity's, fragment's or view's one.
     */
    fun getComponent(clazz: KClass<out Any>, owner: Any? = null): Any = when (owner) {
        // A null owner means application scope. An owner that is none of the three Android types
        // throws, and the exception names the class rather than the owner.
        null -> createForApplication(clazz)
        is FragmentActivity -> createForActivity(clazz, owner)
        is Fragment -> createForFragment(clazz, owner)
        is View -> createForView(clazz, owner)
        else -> throw ComponentException(clazz.qualifiedName)
    }

    fun get(clazz: KClass<out Any>, owner: Any? = null): Any = getComponent(clazz, owner)

    fun createComponent(clazz: KClass<out Any>, owner: Any? = null): Any = getComponent(clazz, owner)

    fun forActivity(clazz: KClass<out Any>, activity: FragmentActivity): Any = createForActivity(clazz, activity)

    fun forFragment(clazz: KClass<out Any>, fragment: Fragment): Any = createForFragment(clazz, fragment)

    fun forView(clazz: KClass<out Any>, view: View): Any = createForView(clazz, view)

    fun getFragmentComponent(clazz: KClass<out Any>, fragment: Fragment): Any = createForFragment(clazz, fragment)

    fun getViewComponent(clazz: KClass<out Any>, view: View): Any = createForView(clazz, view)

    fun createViewComponent(clazz: KClass<out Any>, view: View): Any = createForView(clazz, view)

    /**
     * qualifiedName is null for local or anonymous classes, so the message then ends in null.
     */
    class ComponentException(componentName: String?) : Exception("No component found for $componentName")
}
