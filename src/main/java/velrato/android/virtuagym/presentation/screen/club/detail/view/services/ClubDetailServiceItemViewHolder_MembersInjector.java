/*
 * Implements Dagger's MembersInjector contract for ClubDetailServiceItemViewHolder; injectMembers
 * takes a view holder that already exists instead of creating one.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.services;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ClubDetailServiceItemViewHolder_MembersInjector implements MembersInjector<ClubDetailServiceItemViewHolder> {
  @Override
  public void injectMembers(ClubDetailServiceItemViewHolder instance) {
    throw null;
  }
}
