/*
 * Dagger component that fills the injected fields of IABPaymentSyncWorker from bindings exposed by
 * ApplicationComponent.
 */
package velrato.android.common.injection.component

import dagger.Component
import velrato.android.common.domain.sync.worker.IABPaymentSyncWorker

/**
 * Injects the sync workers of this part.
 */
@Component(dependencies = [ApplicationComponent::class])
interface SyncComponent {
    fun inject(iabPaymentSyncWorker: IABPaymentSyncWorker)
}
