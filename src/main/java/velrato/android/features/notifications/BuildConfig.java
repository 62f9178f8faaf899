package velrato.android.features.notifications;

public final class BuildConfig {
    public BuildConfig() {
        super();
    }
}
