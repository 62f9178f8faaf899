/*
 * Dagger factory for UserNeoHealthCleanTask: get builds a new instance with the no-argument
 * constructor on every call, so the factory keeps no state and one copy can serve every caller.
 */
package velrato.android.virtuagym.domain.cleaner.task.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.domain.cleaner.task.user.UserNeoHealthCleanTask} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserNeoHealthCleanTask_Factory implements Factory<UserNeoHealthCleanTask> {
  @Override
  public UserNeoHealthCleanTask get() {
    return new UserNeoHealthCleanTask();
  }

  // The JVM initialises this holder only when INSTANCE is first read, so the shared factory is
  // created lazily and exactly once.
  public static final class InstanceHolder {
    private static final UserNeoHealthCleanTask_Factory INSTANCE = new UserNeoHealthCleanTask_Factory();
  }
}
