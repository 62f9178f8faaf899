/*
 * Dagger factory for GroupDetailPresenter with empty qualifier and scope metadata; its get()
 * builds the presenter through the no-argument constructor and takes no dependencies.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class GroupDetailPresenter_Factory implements Factory<GroupDetailPresenter> {
  @Override
  public GroupDetailPresenter get() {
    new GroupDetailPresenter();
    throw null;
  }
}
