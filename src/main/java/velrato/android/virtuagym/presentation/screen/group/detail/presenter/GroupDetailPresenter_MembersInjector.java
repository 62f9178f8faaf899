/*
 * Dagger members injector for GroupDetailPresenter, whose injectMembers hook receives an already
 * constructed presenter rather than creating one itself.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupDetailPresenter_MembersInjector implements MembersInjector<GroupDetailPresenter> {
  @Override
  public void injectMembers(GroupDetailPresenter instance) {
    throw null;
  }
}
