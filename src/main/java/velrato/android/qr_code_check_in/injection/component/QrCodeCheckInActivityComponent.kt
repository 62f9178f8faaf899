/*
 * Activity-scoped Dagger component that injects QrCodeGeneratorActivity; it declares no modules
 * and no component dependencies.
 */
package velrato.android.qr_code_check_in.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ActivityScope
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity

/**
 * This component injects dependencies.
 */
@ActivityScope
@Component
interface QrCodeCheckInActivityComponent {

    fun inject(qrCodeGeneratorActivity: QrCodeGeneratorActivity)
}
