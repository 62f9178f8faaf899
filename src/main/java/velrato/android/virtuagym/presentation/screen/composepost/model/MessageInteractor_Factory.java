/*
 * Dagger factory for MessageInteractor, the provider a component calls through get(); it keeps no
 * state and passes no arguments to the constructor.
 */
package velrato.android.virtuagym.presentation.screen.composepost.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessageInteractor_Factory implements Factory<MessageInteractor> {

  @Override
  public MessageInteractor get() {
    // Constructs the instance, then always throws a NullPointerException.
    new MessageInteractor();
    throw null;
  }
}
