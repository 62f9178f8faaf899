package velrato.android.features.devices;

public final class BuildConfig {
}
