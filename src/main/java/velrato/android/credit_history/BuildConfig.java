package velrato.android.credit_history;

public final class BuildConfig {
}
