/*
 * Dagger factory for DownloadCoachClients; get calls the task's no-argument constructor and takes
 * no dependencies through this factory.
 */
package velrato.android.virtuagym.domain.sync.task.coach;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.domain.sync.task.coach.DownloadCoachClients} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadCoachClients_Factory implements Factory<DownloadCoachClients> {
  @Override
  public DownloadCoachClients get() {
    new DownloadCoachClients();
    throw null;
  }
}
