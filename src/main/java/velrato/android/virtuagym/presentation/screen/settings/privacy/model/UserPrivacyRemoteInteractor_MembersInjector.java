/*
 * Dagger MembersInjector for UserPrivacyRemoteInteractor, the hook Dagger calls to fill injected
 * fields and methods on an existing interactor.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserPrivacyRemoteInteractor_MembersInjector implements MembersInjector<UserPrivacyRemoteInteractor> {

  @Override
  public void injectMembers(UserPrivacyRemoteInteractor instance) {
    throw null;
  }
}
