/*
 * Receives Picasso's three load callbacks for a service icon, namely success, failure and the
 * placeholder before loading, and ignores all of them, so loading through it changes nothing on
 * screen.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.services

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ClubDetailServiceIconTarget : Target {
    /**
     * Nothing is done with the loaded bitmap, so any icon loaded through this target never reaches
     * a view.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
