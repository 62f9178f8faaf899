/*
 * Three accessors over Presenter's scope, for Kotlin and Java callers alike.
 */
package velrato.android.common.presentation.base

import androidx.lifecycle.LifecycleCoroutineScope

/**
 * A presenter of a whole screen; its coroutines run in the screen's lifecycle and stop with it.
 */
open class ScreenPresenter : Presenter() {

    /**
     * Java sees this getter as presenterScopeValue(); all three members return the same scope.
     */
    @get:JvmName("presenterScopeValue")
    val presenterScope: LifecycleCoroutineScope
        get() = scope

    fun presenterScope(): LifecycleCoroutineScope = scope

    val coroutineScope: LifecycleCoroutineScope
        get() = scope
}
