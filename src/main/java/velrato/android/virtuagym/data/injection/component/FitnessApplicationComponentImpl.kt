/*
 * Fills @Inject fields and single-argument @Inject methods at runtime by reflection. Each
 * dependency is resolved from the host bindings first, then from the wrapped component's provision
 * methods, and otherwise by constructing the class. provide recurses through constructor arguments
 * and the new object's members, sharing one path list of classes under construction so that a
 * cycle is reported instead of recursing forever. Provider and Lazy members defer that same
 * resolution until they are read.
 */
package velrato.android.virtuagym.data.injection.component

import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Provider
import velrato.android.common.injection.AppComponentFactory
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.virtuagym.Virtuagym

/**
 * The application component, written by hand as no code was generated for it. It fills @Inject
 * members the way the generated components in this package do (new X(), then each member set in
 * turn): a type that the application component provides comes from it, any other class is built
 * through its @Inject (or shortest) constructor and has its own members filled the same way.
 */
class FitnessApplicationComponentImpl(private val applicationComponent: ApplicationComponent) :
    FitnessApplicationComponent, ApplicationComponent by applicationComponent {

    /** The provision methods of the application component, by the type they return. */
    private val provisions: Map<Class<*>, Method> = LinkedHashMap<Class<*>, Method>().apply {
        // Class.methods on the interface also returns the public methods it inherits from
        // super-interfaces; only the no-argument, non-void ones act as providers, and putIfAbsent
        // keeps the first one found for each return type.
        for (method in ApplicationComponent::class.java.methods) {
            if (method.parameterCount == 0 && method.returnType != Void.TYPE) {
                putIfAbsent(method.returnType, method)
            }
        }
    }

    override fun inject(virtuagym: Virtuagym) = injectMembers(virtuagym, ArrayList(), emptyMap())

    override fun inject(target: Any) = injectMembers(target, ArrayList(), emptyMap())

    override fun inject(service: velrato.android.gps_tracking.service.GpsTrackingSessionService) = injectMembers(service, ArrayList(), emptyMap())

    /**
     * Builds an object of the given class as inject fills members; the host bindings (an
     * activity's or view's context, activity and lifecycle) are used before the application's.
     * The activity and view components build through this what their generated code has no
     * factory method for.
     */
    fun <T> instance(type: Class<T>, hostBindings: Map<Class<*>, Any>): T {
        @Suppress("UNCHECKED_CAST")
        return provide(type, type, ArrayList(), hostBindings) as T
    }

    /** Fills the target's members as inject does, with the host bindings used first. */
    fun injectMembers(target: Any, hostBindings: Map<Class<*>, Any>) = injectMembers(target, ArrayList(), hostBindings)

    private fun injectMembers(target: Any, path: MutableList<Class<*>>, hostBindings: Map<Class<*>, Any>) {
        // Members are filled class by class, from the target's own class up through its
        // superclasses, so a subclass's members are set before the ones it inherits.
        var type: Class<*>? = target.javaClass
        // Framework and library classes declare no members for the app to inject.
        while (type != null && !type.name.startsWith("java.") && !type.name.startsWith("android.") && !type.name.startsWith("androidx.")) {
            for (field in type.declaredFields) {
                if (field.isAnnotationPresent(Inject::class.java) && !Modifier.isStatic(field.modifiers)) {
                    field.isAccessible = true
                    field.set(target, provide(field.type, field.genericType, path, hostBindings))
                }
            }
            for (method in type.declaredMethods) {
                if (method.isAnnotationPresent(Inject::class.java) && method.parameterCount == 1) {
                    method.isAccessible = true
                    method.invoke(target, provide(method.parameterTypes[0], method.genericParameterTypes[0], path, hostBindings))
                }
            }
            type = type.superclass
        }
    }

    private fun provide(type: Class<*>, genericType: Type, path: MutableList<Class<*>>, hostBindings: Map<Class<*>, Any>): Any? {
        if (type == Provider::class.java || type == dagger.Lazy::class.java) {
            // The member must be declared with its type argument: Provider<Foo> resolves Foo, and
            // a parameterized argument is reduced to its raw class.
            val argument = (genericType as ParameterizedType).actualTypeArguments[0]
            val rawArgument = (if (argument is ParameterizedType) argument.rawType else argument) as Class<*>
            // The path is copied now, so a later get checks for cycles against the chain that
            // existed when the Provider or Lazy was made.
            val snapshot = ArrayList(path)
            return if (type == Provider::class.java) {
                // Each get runs a fresh resolution, so a class built by constructor yields a new
                // instance on every call.
                Provider { provide(rawArgument, argument, ArrayList(snapshot), hostBindings) }
            } else {
                // The lazy delegate resolves on the first get and returns that same value
                // afterwards.
                val value by lazy { provide(rawArgument, argument, ArrayList(snapshot), hostBindings) }
                dagger.Lazy { value }
            }
        }
        hostBindings[type]?.let { return it }
        // An exact return type wins. Otherwise the first provision whose return type is a subtype
        // of the request serves it; for example, a request for Context can be met by a provision
        // returning a Context subclass.
        val provision = provisions[type] ?: provisions.entries.firstOrNull { type.isAssignableFrom(it.key) }?.value
        if (provision != null) {
            return provision.invoke(applicationComponent)
        }
        if (type.isInterface || Modifier.isAbstract(type.modifiers) || type.isEnum || type.isPrimitive) {
            // The message names the type and the class that needed it; for a member of the
            // top-level target the path is empty, so it reads needed by null.
            throw AppComponentFactory.ComponentException("${type.name} (needed by ${path.lastOrNull()?.name})")
        }
        // A Kotlin object is its own single instance.
        type.declaredFields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) && it.type == type }
            ?.let { return it.get(null) }
        // Example: A's constructor needs B and B's needs A; with path [A, B], the request for A
        // throws A (dependency cycle: A, B).
        if (type in path) {
            throw AppComponentFactory.ComponentException("${type.name} (dependency cycle: ${path.joinToString { it.simpleName }})")
        }
        // An @Inject constructor is preferred, otherwise the non-synthetic one with the fewest
        // parameters, so a class with () and (Context) constructors is built with ().
        val constructor: Constructor<*> = type.declaredConstructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) }
            ?: type.declaredConstructors.filter { !it.isSynthetic }.minByOrNull { it.parameterCount }
            ?: throw AppComponentFactory.ComponentException(type.name)
        constructor.isAccessible = true
        // The type stays on the path while its arguments and members are resolved, so a cycle
        // through a field is caught too; it is removed only after its members are filled.
        path.add(type)
        val arguments = constructor.parameterTypes.mapIndexed { index, parameterType ->
            provide(parameterType, constructor.genericParameterTypes.getOrElse(index) { parameterType }, path, hostBindings)
        }
        val instance = constructor.newInstance(*arguments.toTypedArray())
        injectMembers(instance, path, hostBindings)
        path.removeAt(path.size - 1)
        return instance
    }
}
