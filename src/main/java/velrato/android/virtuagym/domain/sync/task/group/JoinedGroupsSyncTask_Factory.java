/*
 * Dagger factory for JoinedGroupsSyncTask; get calls the task's no-argument constructor and takes
 * no dependencies through this factory.
 */
package velrato.android.virtuagym.domain.sync.task.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.domain.sync.task.group.JoinedGroupsSyncTask} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinedGroupsSyncTask_Factory implements Factory<JoinedGroupsSyncTask> {
  @Override
  public JoinedGroupsSyncTask get() {
    new JoinedGroupsSyncTask();
    throw null;
  }
}
