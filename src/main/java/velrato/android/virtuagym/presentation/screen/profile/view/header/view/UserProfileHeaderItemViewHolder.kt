/*
 * A RecyclerView holder that injects itself through the component found from its view as soon as
 * it is built.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.data.injection.Injector

class UserProfileHeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        Injector.viewComponent(view).injectUserProfileHeaderItemViewHolder(this)
    }
}
