/*
 * Dagger Factory that supplies ClubMemberVisitsItemMapper objects through the mapper's no-argument
 * constructor, needing no other bindings.
 */
package velrato.android.common.domain.api.visits.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubMemberVisitsItemMapper_Factory implements Factory<ClubMemberVisitsItemMapper> {
  /**
   * Each call builds and returns a fresh mapper, and the factory keeps no mapper between calls.
   */
  @Override
  public ClubMemberVisitsItemMapper get() {
    return new ClubMemberVisitsItemMapper();
  }

  public static final class InstanceHolder {
    private static final ClubMemberVisitsItemMapper_Factory INSTANCE = new ClubMemberVisitsItemMapper_Factory();
  }
}
