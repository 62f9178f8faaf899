/*
 * Gives static access, callable from Java, to the progress feature's Dagger components. Each
 * lookup goes through the shared CommonInjector factory, keyed by the component class and by the
 * activity or view that owns it.
 */
package velrato.android.features.progress.injection

import android.view.View

import androidx.fragment.app.FragmentActivity

import velrato.android.common.injection.CommonInjector
import velrato.android.features.progress.injection.component.ProgressActivityComponent
import velrato.android.features.progress.injection.component.ProgressViewComponent

class InjectorProgress {
    companion object {
        @JvmStatic
        fun getProgressActivityComponent(fragmentActivity: FragmentActivity): ProgressActivityComponent {
            // The unchecked cast throws ClassCastException if the factory returns an object of any
            // other type for this key.
            return CommonInjector.factory.get(ProgressActivityComponent::class, fragmentActivity) as ProgressActivityComponent
        }

        @JvmStatic
        fun getProgressViewComponent(view: View): ProgressViewComponent {
            return CommonInjector.factory.get(ProgressViewComponent::class, view) as ProgressViewComponent
        }
    }
}
