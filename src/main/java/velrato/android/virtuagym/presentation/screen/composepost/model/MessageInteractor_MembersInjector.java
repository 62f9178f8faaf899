/*
 * Dagger members injector for MessageInteractor, which Dagger calls with an existing instance to
 * fill its injected fields after construction.
 */
package velrato.android.virtuagym.presentation.screen.composepost.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MessageInteractor_MembersInjector implements MembersInjector<MessageInteractor> {

  @Override
  public void injectMembers(MessageInteractor instance) {
    // Always throws a NullPointerException.
    throw null;
  }
}
