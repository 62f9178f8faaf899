/*
 * Dagger MembersInjector for GroupRequester whose injectMembers leaves every field of the given
 * instance untouched.
 */
package velrato.android.common.domain.api.group.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GroupRequester_MembersInjector implements MembersInjector<GroupRequester> {
  @Override
  public final void injectMembers(GroupRequester instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
