/*
 * Dagger MembersInjector for MessageRequester whose injectMembers reads nothing from the given
 * instance and assigns none of its fields.
 */
package velrato.android.common.domain.api.message.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MessageRequester_MembersInjector implements MembersInjector<MessageRequester> {
  @Override
  public final void injectMembers(MessageRequester instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
