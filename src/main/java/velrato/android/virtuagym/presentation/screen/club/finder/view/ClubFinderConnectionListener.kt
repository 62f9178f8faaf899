/*
 * Receives Google API client connection failures for the club finder. It only logs each failure's
 * error code under the ClubFinderActivity tag.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class ClubFinderConnectionListener(
        val activity: ClubFinderActivity
) : GoogleApiClient.OnConnectionFailedListener {

    override fun onConnectionFailed(result: ConnectionResult) {
        Log.e( "ClubFinderActivity","Location services failed : " + result.errorCode)
    }
}
