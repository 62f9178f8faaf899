/*
 * Dagger factory whose get() constructs a GoogleSmartLockPresenter with its no-argument
 * constructor.
 */
package velrato.android.common.presentation.google.smartlock.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GoogleSmartLockPresenter_Factory implements Factory<GoogleSmartLockPresenter> {
  @Override
  public final GoogleSmartLockPresenter get() {
    new GoogleSmartLockPresenter();
    throw null;
  }
}
