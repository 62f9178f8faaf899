/*
 * Dagger members injector for ProPromotionCard, the card object here; injectMembers receives a
 * card that has already been constructed elsewhere.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.pro;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ProPromotionCard_MembersInjector implements MembersInjector<ProPromotionCard> {
  @Override
  public void injectMembers(ProPromotionCard instance) {
    throw null;
  }
}
