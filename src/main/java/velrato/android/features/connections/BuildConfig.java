package velrato.android.features.connections;

public final class BuildConfig {
}
