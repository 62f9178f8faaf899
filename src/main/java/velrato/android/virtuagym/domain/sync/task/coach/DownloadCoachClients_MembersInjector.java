/*
 * Implements Dagger's MembersInjector contract for DownloadCoachClients; injectMembers takes an
 * instance that already exists instead of creating one.
 */
package velrato.android.virtuagym.domain.sync.task.coach;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DownloadCoachClients_MembersInjector implements MembersInjector<DownloadCoachClients> {
  @Override
  public void injectMembers(DownloadCoachClients instance) {
    throw null;
  }
}
