/*
 * Implements Dagger's MembersInjector contract for DownloadJoinedGroups; injectMembers takes an
 * instance that already exists instead of creating one.
 */
package velrato.android.virtuagym.domain.sync.task.group;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DownloadJoinedGroups_MembersInjector implements MembersInjector<DownloadJoinedGroups> {
  @Override
  public void injectMembers(DownloadJoinedGroups instance) {
    throw null;
  }
}
