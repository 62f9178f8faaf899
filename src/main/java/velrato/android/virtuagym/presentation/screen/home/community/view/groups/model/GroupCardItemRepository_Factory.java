/*
 * Dagger factory for GroupCardItemRepository, declaring empty qualifier and scope metadata; get()
 * creates the repository with its no-argument constructor and no dependencies.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class GroupCardItemRepository_Factory implements Factory<GroupCardItemRepository> {
  @Override
  public GroupCardItemRepository get() {
    new GroupCardItemRepository();
    throw null;
  }
}
