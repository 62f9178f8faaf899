/*
 * Implements Dagger's MembersInjector contract for SendUpdatedCoachClients; injectMembers takes an
 * instance that already exists instead of creating one.
 */
package velrato.android.virtuagym.domain.sync.task.coach;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SendUpdatedCoachClients_MembersInjector implements MembersInjector<SendUpdatedCoachClients> {
  @Override
  public void injectMembers(SendUpdatedCoachClients instance) {
    throw null;
  }
}
