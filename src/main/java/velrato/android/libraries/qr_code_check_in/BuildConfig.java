package velrato.android.libraries.qr_code_check_in;

public final class BuildConfig {
}
