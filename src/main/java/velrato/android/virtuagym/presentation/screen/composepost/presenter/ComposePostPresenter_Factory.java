/*
 * Dagger factory for ComposePostPresenter, the provider a component calls through get(); it holds
 * no fields and uses the no-argument constructor.
 */
package velrato.android.virtuagym.presentation.screen.composepost.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComposePostPresenter_Factory implements Factory<ComposePostPresenter> {

  @Override
  public ComposePostPresenter get() {
    // Constructs the instance, then always throws a NullPointerException.
    new ComposePostPresenter();
    throw null;
  }
}
