/*
 * Implements Dagger's MembersInjector contract for SendUnsyncedCoachClients; injectMembers takes
 * an instance that already exists instead of creating one.
 */
package velrato.android.virtuagym.domain.sync.task.coach;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SendUnsyncedCoachClients_MembersInjector implements MembersInjector<SendUnsyncedCoachClients> {
  @Override
  public void injectMembers(SendUnsyncedCoachClients instance) {
    throw null;
  }
}
