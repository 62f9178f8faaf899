package velrato.androd.features.progress;

public final class BuildConfig {
}
