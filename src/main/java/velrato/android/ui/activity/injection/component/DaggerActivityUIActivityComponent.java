/*
 * Dagger component implementation for the activity UI's screen activities, with one injection
 * method per activity type. Each method constructs the collaborators its screen needs at the time
 * of the call: a presenter for the history and notes screens, UserDetails for the browser, an
 * ExternalActionHandler for the GPS map, and an interactor, definition mapper and UserDetails for
 * the GPS tracker. The Builder takes no arguments and the implementation holds no fields, so
 * nothing is shared between screens or calls.
 */
package velrato.android.ui.activity.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.ui.activity.presentation.screen.activity.history.presenter.ActivityHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryActivity;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsMapActivity;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingActivityInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.view.GpsTrackerActivity;

@DaggerGenerated
public final class DaggerActivityUIActivityComponent {

    /**
     * Has only a no-argument constructor; the component needs no external dependency set before
     * use.
     */
    public static final class Builder {
        public Builder() {
        }
    }

    public static final class ActivityUIActivityComponentImpl implements ActivityUIActivityComponent {

        @Override // velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
        public final void injectActivityHistoryActivity(ActivityHistoryActivity activityHistoryActivity) {
            new ActivityHistoryPresenter();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
        public final void injectActivityBrowserActivity(ActivityBrowserActivity activityBrowserActivity) {
            // The browser screen is given UserDetails rather than a presenter, built with its
            // no-argument constructor.
            new UserDetails();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
        public final void injectActivityNotesActivity(ActivityNotesActivity activityNotesActivity) {
            new ActivityNotesPresenter();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
        public final void injectGpsMapActivity(GpsMapActivity gpsMapActivity) {
            // The map screen gets an ExternalActionHandler, created again on every injection.
            new ExternalActionHandler();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
        public final void injectGpsTrackerActivity(GpsTrackerActivity gpsTrackerActivity) {
            // The tracker is the only screen here that needs several collaborators. They are
            // created in this order: interactor, activity definition mapper, user details.
            new GpsTrackingActivityInteractor();
            new ActivityDefinitionMapper();
            new UserDetails();
            throw null;
        }
    }
}
