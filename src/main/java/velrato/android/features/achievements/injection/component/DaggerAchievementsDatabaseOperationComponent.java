/*
 * Builds the achievements database-operation component. The builder takes the application
 * component, and build returns an implementation whose inject methods set each operation's mapper
 * field.
 */
package velrato.android.features.achievements.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.features.achievements.domain.db.achievementdefinition.operation.ReplaceAchievementDefinition;
import velrato.android.features.achievements.domain.db.achievementinstance.operation.ReplaceAchievementInstance;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;

@DaggerGenerated
public final class DaggerAchievementsDatabaseOperationComponent {
    private DaggerAchievementsDatabaseOperationComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // A null component is rejected here, when it is passed in, rather than at build time.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public AchievementsDatabaseOperationComponent build() {
            // Throws if applicationComponent was never set.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new AchievementsDatabaseOperationComponentImpl();
        }
    }

    private static final class AchievementsDatabaseOperationComponentImpl implements AchievementsDatabaseOperationComponent {
        @Override
        public void inject(ReplaceAchievementInstance operation) {
            // Each inject call creates a new mapper, so every operation gets its own instance.
            operation.achievementInstanceMapper = new AchievementInstanceMapper();
        }

        @Override
        public void inject(ReplaceAchievementDefinition operation) {
            operation.achievementDefinitionMapper = new AchievementDefinitionMapper();
        }
    }
}
