/*
 * Dagger members injector for ComposePostPresenter, called with an existing instance so Dagger can
 * fill its injected fields after construction.
 */
package velrato.android.virtuagym.presentation.screen.composepost.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ComposePostPresenter_MembersInjector implements MembersInjector<ComposePostPresenter> {

  @Override
  public void injectMembers(ComposePostPresenter instance) {
    // Always throws a NullPointerException.
    throw null;
  }
}
