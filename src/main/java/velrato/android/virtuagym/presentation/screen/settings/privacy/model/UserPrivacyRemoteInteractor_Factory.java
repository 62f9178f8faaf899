/*
 * Dagger Factory binding for UserPrivacyRemoteInteractor; get() constructs the interactor through
 * its no-argument constructor, and no provider dependencies are passed in.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserPrivacyRemoteInteractor_Factory implements Factory<UserPrivacyRemoteInteractor> {

  @Override
  public UserPrivacyRemoteInteractor get() {
    new UserPrivacyRemoteInteractor();
    throw null;
  }
}
