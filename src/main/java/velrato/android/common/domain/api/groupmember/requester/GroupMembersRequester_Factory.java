/*
 * Dagger Factory for GroupMembersRequester whose get() calls the no-argument constructor so its
 * side effects happen, yet the object is discarded and never handed back.
 */
package velrato.android.common.domain.api.groupmember.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class GroupMembersRequester_Factory implements Factory<GroupMembersRequester> {
  @Override
  public final GroupMembersRequester get() {
    new GroupMembersRequester();
    // always fails with a NullPointerException
    throw null;
  }
}
