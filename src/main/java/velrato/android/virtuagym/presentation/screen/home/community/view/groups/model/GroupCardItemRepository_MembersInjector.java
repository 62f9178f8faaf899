/*
 * Dagger members injector for GroupCardItemRepository; injectMembers is called with a repository
 * that already exists, separate from the factory's construction.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupCardItemRepository_MembersInjector implements MembersInjector<GroupCardItemRepository> {
  @Override
  public void injectMembers(GroupCardItemRepository instance) {
    throw null;
  }
}
