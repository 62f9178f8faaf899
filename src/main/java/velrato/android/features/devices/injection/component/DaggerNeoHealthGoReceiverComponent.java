/*
 * Wires the NeoHealthGo reminder receivers. The Builder requires an ApplicationComponent, and the
 * Impl uses it to fill the fields of the incoming-call receiver or of the notification listener
 * service. Both inject methods follow the same order: reminder settings interactor, device object,
 * application context, then forward reminder interactor. Every dependency is built anew per call,
 * so the three NeoHealthGo objects created in one injection are distinct. Values taken from the
 * application component are null-checked as they are fetched, so a null context, package manager,
 * app package or resource retriever throws during injection.
 */
package velrato.android.features.devices.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.data.AppPackage;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoForwardReminderInteractor;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.call.NeoHealthGoIncomingCallReceiver;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.notification.NeoHealthGoIncomingNotificationListenerService;

@DaggerGenerated
public final class DaggerNeoHealthGoReceiverComponent {

    public static final class NeoHealthGoReceiverComponentImpl implements NeoHealthGoReceiverComponent {
        /**
         * The only state the component keeps. Every create call reads from it, and nothing is
         * cached.
         */
        public final ApplicationComponent applicationComponent;

        public NeoHealthGoReceiverComponentImpl(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        /**
         * Builds the device object with an inline ClubFeatures and a separate UserDetails, so one
         * call creates two UserDetails. ClubFeatures uses the application context, while
         * UserDetails uses getContext.
         */
        public final NeoHealthGo createNeoHealthGo() {
            NeoHealthGo neoHealthGo = new NeoHealthGo();
            ClubFeatures clubFeatures = new ClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context);
            clubFeatures.context = context;
            clubFeatures.userDetails = createUserDetails();
            neoHealthGo.clubFeatures = clubFeatures;
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            neoHealthGo.packageManager = packageManager;
            neoHealthGo.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            neoHealthGo.resourceRetriever = resourceRetriever;
            return neoHealthGo;
        }

        /**
         * Uses getContext for the interactor itself but getApplicationContext for its
         * PermissionChecker. It also embeds its own NeoHealthGo, so the interactor never shares a
         * device object with the receiver that holds it.
         */
        public final NeoHealthGoReminderSettingsInteractor createReminderSettingsInteractor() {
            NeoHealthGoReminderSettingsInteractor neoHealthGoReminderSettingsInteractor = new NeoHealthGoReminderSettingsInteractor();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            neoHealthGoReminderSettingsInteractor.context = context;
            AppPackage appPackage = applicationComponent.getAppPackage();
            Preconditions.checkNotNullFromComponent(appPackage);
            neoHealthGoReminderSettingsInteractor.appPackage = appPackage;
            neoHealthGoReminderSettingsInteractor.neoHealthGo = createNeoHealthGo();
            PermissionChecker permissionChecker = new PermissionChecker();
            Context context2 = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context2);
            permissionChecker.context = context2;
            neoHealthGoReminderSettingsInteractor.permissionChecker = permissionChecker;
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            neoHealthGoReminderSettingsInteractor.packageManager = packageManager;
            return neoHealthGoReminderSettingsInteractor;
        }

        /**
         * Each call returns a new UserDetails with its own WeightConverter, bound to the
         * component's context and resource retriever.
         */
        public final UserDetails createUserDetails() {
            UserDetails userDetails = new UserDetails();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            userDetails.context = context;
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            userDetails.resourceRetriever = resourceRetriever;
            userDetails.weightConverter = new WeightConverter();
            return userDetails;
        }

        /**
         * Each injection creates three NeoHealthGo objects, one inside the reminder settings
         * interactor, one for the receiver and one for the forward reminder interactor, and six
         * UserDetails in total.
         */
        @Override // velrato.android.features.devices.injection.component.NeoHealthGoReceiverComponent
        public final void injectIncomingCallReceiver(NeoHealthGoIncomingCallReceiver neoHealthGoIncomingCallReceiver) {
            neoHealthGoIncomingCallReceiver.reminderInteractor = createReminderSettingsInteractor();
            neoHealthGoIncomingCallReceiver.neoHealthGo = createNeoHealthGo();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context);
            neoHealthGoIncomingCallReceiver.context = context;
            NeoHealthGoForwardReminderInteractor neoHealthGoForwardReminderInteractor = new NeoHealthGoForwardReminderInteractor();
            neoHealthGoForwardReminderInteractor.neoHealthGo = createNeoHealthGo();
            Context context2 = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context2);
            neoHealthGoForwardReminderInteractor.context = context2;
            neoHealthGoIncomingCallReceiver.neoHealthGoForwardReminderInteractor = neoHealthGoForwardReminderInteractor;
        }

        /**
         * Mirrors injectIncomingCallReceiver step for step, so a change to either wiring should be
         * made to the other to keep the call and notification paths consistent.
         */
        @Override // velrato.android.features.devices.injection.component.NeoHealthGoReceiverComponent
        public final void injectNotificationListenerService(NeoHealthGoIncomingNotificationListenerService neoHealthGoIncomingNotificationListenerService) {
            neoHealthGoIncomingNotificationListenerService.reminderInteractor = createReminderSettingsInteractor();
            neoHealthGoIncomingNotificationListenerService.neoHealthGo = createNeoHealthGo();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context);
            neoHealthGoIncomingNotificationListenerService.context = context;
            NeoHealthGoForwardReminderInteractor neoHealthGoForwardReminderInteractor = new NeoHealthGoForwardReminderInteractor();
            neoHealthGoForwardReminderInteractor.neoHealthGo = createNeoHealthGo();
            Context context2 = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context2);
            neoHealthGoForwardReminderInteractor.context = context2;
            neoHealthGoIncomingNotificationListenerService.neoHealthGoForwardReminderInteractor = neoHealthGoForwardReminderInteractor;
        }
    }
    /**
     * Starting point for construction: set the application component, then call build.
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Has no module input, so the application component is the only thing it collects.
     */
    public static final class Builder {

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public ApplicationComponent applicationComponent;

        /**
         * Without an application component set, checkBuilderRequirement throws an
         * IllegalStateException. Otherwise each call returns a new component.
         */
        public final NeoHealthGoReceiverComponent build() {
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new NeoHealthGoReceiverComponentImpl(this.applicationComponent);
        }
    }
}
