/*
 * Dagger factory for UserGoogleFitCleanTask: get builds a new instance with the no-argument
 * constructor on every call, so the factory keeps no state and one copy can serve every caller.
 */
package velrato.android.virtuagym.domain.cleaner.task.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.domain.cleaner.task.user.UserGoogleFitCleanTask} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserGoogleFitCleanTask_Factory implements Factory<UserGoogleFitCleanTask> {
  @Override
  public UserGoogleFitCleanTask get() {
    return new UserGoogleFitCleanTask();
  }

  // The JVM initialises this holder only when INSTANCE is first read, so the shared factory is
  // created lazily and exactly once.
  public static final class InstanceHolder {
    private static final UserGoogleFitCleanTask_Factory INSTANCE = new UserGoogleFitCleanTask_Factory();
  }
}
