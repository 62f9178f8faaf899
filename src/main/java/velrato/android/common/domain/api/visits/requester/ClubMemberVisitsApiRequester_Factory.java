/*
 * Dagger Factory for ClubMemberVisitsApiRequester: get() builds one through its no-argument
 * constructor, discards it, and then throws a NullPointerException, so callers never receive an
 * instance.
 */
package velrato.android.common.domain.api.visits.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubMemberVisitsApiRequester_Factory implements Factory<ClubMemberVisitsApiRequester> {
  @Override
  public ClubMemberVisitsApiRequester get() {
    new ClubMemberVisitsApiRequester();
    // No member bindings are available, so provisioning always fails.
    throw null;
  }
}
