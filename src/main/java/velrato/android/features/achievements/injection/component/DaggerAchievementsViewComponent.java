/*
 * Dagger view component for the achievement widgets; its view-holder injector gives each
 * AchievementViewHolder a bus of its own.
 */
package velrato.android.features.achievements.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.view.AchievementViewHolder;
import velrato.android.features.achievements.presentation.widget.AchievementBadge;
import velrato.android.features.achievements.presentation.widget.AchievementDialog;

@DaggerGenerated
public final class DaggerAchievementsViewComponent {
  public static final class Builder {
  }

  public static final class AchievementsViewComponentImpl implements AchievementsViewComponent {
    @Override
    public final void injectViewHolder(AchievementViewHolder viewHolder) {
      // A new AchievementBus for each view holder, a different object from the bus the activity
      // component gives the presenter.
      viewHolder.bus = new AchievementBus();
    }

    @Override
    public final void injectBadge(AchievementBadge badge) {
      throw null;
    }

    @Override
    public final void injectDialog(AchievementDialog dialog) {
      throw null;
    }
  }
}
