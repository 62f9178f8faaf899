/*
 * Dagger factory handing out the NotificationManager system service through the
 * ApplicationModule's context; the module field is read on every get, so no manager instance is
 * held here.
 */
package velrato.android.common.injection.module;

import android.app.NotificationManager;
import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ApplicationModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
    public final ApplicationModule module;

    public ApplicationModule_ProvidesNotificationManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public final NotificationManager get() {
        return (NotificationManager) module.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
