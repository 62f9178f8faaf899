/*
 * Dagger MembersInjector for ClubMemberVisitsApiRequester, built with no dependencies;
 * injectMembers ignores the given instance, sets no fields and throws a NullPointerException on
 * every call, whatever it is given.
 */
package velrato.android.common.domain.api.visits.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ClubMemberVisitsApiRequester_MembersInjector implements MembersInjector<ClubMemberVisitsApiRequester> {
  public ClubMemberVisitsApiRequester_MembersInjector() {
  }

  @Override
  public void injectMembers(ClubMemberVisitsApiRequester instance) {
    // No member bindings are available, so injection always fails.
    throw null;
  }
}
