/*
 * Dagger component implementation for the QR code check-in screen. Its single injection method
 * targets QrCodeGeneratorActivity and constructs a new QrCodeGeneratorPresenter on each call. The
 * Builder takes no arguments and the implementation keeps no fields.
 */
package velrato.android.qr_code_check_in.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.qr_code_check_in.presentation.screen.presenter.QrCodeGeneratorPresenter;
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity;

@DaggerGenerated
public final class DaggerQrCodeCheckInActivityComponent {

    /**
     * Has only a no-argument constructor, with no dependencies to set.
     */
    public static final class Builder {
        public Builder() {
        }
    }

    public static final class QrCodeCheckInActivityComponentImpl implements QrCodeCheckInActivityComponent {

        @Override // velrato.android.qr_code_check_in.injection.component.QrCodeCheckInActivityComponent
        public final void inject(QrCodeGeneratorActivity qrCodeGeneratorActivity) {
            // A new presenter is made for every injection, so activity instances never share one.
            new QrCodeGeneratorPresenter();
            throw null;
        }
    }
}
