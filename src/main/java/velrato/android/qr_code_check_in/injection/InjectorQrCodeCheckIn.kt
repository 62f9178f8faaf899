/*
 * Gives the QR check-in screens typed access to components from CommonInjector.factory.
 */
package velrato.android.qr_code_check_in.injection

import androidx.fragment.app.FragmentActivity

import velrato.android.common.injection.CommonInjector

/**
 * Resolves the QR check-in components through the shared injector factory.
 */
class InjectorQrCodeCheckIn {
    /**
     * Because T is reified, the class is taken from the call site: get<SomeComponent>(activity)
     * asks the factory for SomeComponent::class.
     */
    companion object {
        /** The component of type T for the given activity; the cast fails if the factory returns another type. */
        inline fun <reified T : Any> get(fragmentActivity: FragmentActivity): T =
            CommonInjector.factory.get(T::class, fragmentActivity) as T
    }
}
