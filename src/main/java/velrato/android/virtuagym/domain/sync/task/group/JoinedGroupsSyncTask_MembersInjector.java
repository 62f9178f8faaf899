/*
 * Implements Dagger's MembersInjector contract for JoinedGroupsSyncTask; injectMembers takes an
 * instance that already exists instead of creating one.
 */
package velrato.android.virtuagym.domain.sync.task.group;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class JoinedGroupsSyncTask_MembersInjector implements MembersInjector<JoinedGroupsSyncTask> {
  @Override
  public void injectMembers(JoinedGroupsSyncTask instance) {
    throw null;
  }
}
