/*
 * Dagger MembersInjector for GroupMembersRequester whose injectMembers neither reads nor writes
 * any member of the instance it is given.
 */
package velrato.android.common.domain.api.groupmember.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GroupMembersRequester_MembersInjector implements MembersInjector<GroupMembersRequester> {
  @Override
  public final void injectMembers(GroupMembersRequester instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
