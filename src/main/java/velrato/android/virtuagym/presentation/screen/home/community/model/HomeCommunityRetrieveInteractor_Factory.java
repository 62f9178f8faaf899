/*
 * Dagger factory for HomeCommunityRetrieveInteractor, marked with empty qualifier and scope
 * metadata, whose get() builds the interactor with its no-argument constructor.
 */
package velrato.android.virtuagym.presentation.screen.home.community.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HomeCommunityRetrieveInteractor_Factory implements Factory<HomeCommunityRetrieveInteractor> {
  @Override
  public HomeCommunityRetrieveInteractor get() {
    new HomeCommunityRetrieveInteractor();
    throw null;
  }
}
