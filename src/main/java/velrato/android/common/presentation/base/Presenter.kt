package velrato.android.common.presentation.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import javax.inject.Inject

/**
 * The lifecycle is field-injected after construction, so it can't be read in the constructor.
 */
open class Presenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle

    // Lazy so the injected lifecycle is only read on first use of the scope
    val scope: LifecycleCoroutineScope by lazy { lifecycle.coroutineScope }
}
