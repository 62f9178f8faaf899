/*
 * Dagger members injector for HomeCommunityRetrieveInteractor; injectMembers is the hook Dagger
 * calls with an interactor that has already been constructed.
 */
package velrato.android.virtuagym.presentation.screen.home.community.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HomeCommunityRetrieveInteractor_MembersInjector implements MembersInjector<HomeCommunityRetrieveInteractor> {
  @Override
  public void injectMembers(HomeCommunityRetrieveInteractor instance) {
    throw null;
  }
}
