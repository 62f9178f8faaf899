/*
 * Dagger factory for DownloadJoinedGroups; get calls the task's no-argument constructor and takes
 * no dependencies through this factory.
 */
package velrato.android.virtuagym.domain.sync.task.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.domain.sync.task.group.DownloadJoinedGroups} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadJoinedGroups_Factory implements Factory<DownloadJoinedGroups> {
  @Override
  public DownloadJoinedGroups get() {
    new DownloadJoinedGroups();
    throw null;
  }
}
