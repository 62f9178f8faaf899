/*
 * Ends an ANT session. It can save the session and queue an activity sync, then it cancels the
 * service job and releases the hub link's transports, thread pools and codec state. After that it
 * stops the interactor, resets the companion flows to their idle values and stops the foreground
 * service. The hub teardown runs only if the lateinit hubLinkManager was set, so a stop before any
 * connection still resets state and ends the service.
 */
package velrato.android.virtuagym.presentation.screen.ant.model

import cn.belnolix.hublink.transport.net.socket.tcp.ChannelMap
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.SessionState
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.sessionState
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.statusText
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.selectedActivityDefinitionId
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.durationText
import kotlinx.coroutines.flow.update

suspend fun stopSessionAndService(
    service: AntSessionService,
    stopFitzoneInteractor: Boolean
) {
    // With stopFitzoneInteractor false, nothing is saved or synced, but the teardown below still
    // runs in full.
    if (stopFitzoneInteractor) {
        service.antSessionFitzoneInteractor.saveSession()
        service.syncWorkerManager.enqueueSync(type = FitnessSyncWorkerType.ACTIVITY_DIRTY_SYNC.type)
    }
    service.job.cancel()
    // hubLinkManager is lateinit and may not be initialized yet
    val hubLinkManager = try {
        service.hubLinkManager
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
    hubLinkManager?.let { hubLink ->
        service.hubSdkListener?.let {
            hubLink.listeners.remove(it)
        }
        with(service.hubLinkManager) {
            with(this.connection) {

                // Each resource is shut down and its field then set to null, so a second stop
                // finds null and skips it.
                this.scheduler?.let { ts ->
                    ts.shutdownNow()
                    this.scheduler = null
                }
                this.executor?.let { es ->
                    es.shutdownNow()
                    this.executor = null
                }
                this.closed = false

                this.serialTransport?.let { st ->
                    st.close()
                    this.serialTransport = null
                }

                this.udpHelper?.let { udpHelper ->
                    udpHelper.channel?.let {
                        // Pending UDP writes are flushed before the channel is disconnected and
                        // closed; the event loop group is shut down after that.
                        it.flush()
                        it.disconnect()
                        it.close()
                    }
                    udpHelper.eventLoopGroup?.let {
                        it.shutdownGracefully()
                    }
                    this.udpHelper = null
                }

                this.tcpHelper?.let { tcpHelper ->
                    val channels = ChannelMap.getInstance().channels.values
                    for (channel in channels) {
                        // Map values may be null, and the safe calls skip those entries.
                        channel ?.flush()
                        channel ?.disconnect()
                    }
                    ChannelMap.getInstance().channels.clear()
                    tcpHelper.bossGroup?.let {
                        it.shutdownGracefully()
                    }
                    tcpHelper.workerGroup?.let {
                        it.shutdownGracefully()
                    }
                    this.tcpHelper = null
                }
            }
            with(this) {
                // The hub link's own bookkeeping is reset too: both maps are emptied and
                // pkgNumCounter goes back to 0.
                this.strictMode = false
                this.wifiSetResultMap.clear()
                this.pkgNumTaskTagMap.clear()
                this.pkgNumCounter = 0
                with(this.packetCodec) {
                    this.scheduler?.shutdownNow()
                    this.scheduler = null
                    // The ringtone is stopped and cleared only while it is playing.
                    this.ringtone?.takeIf {
                        it.isPlaying
                    }?.let {
                        it.stop()
                        this.ringtone = null
                    }
                    this.sessionMap?.clear()
                    // setLength(0) empties the frame buffer in place instead of replacing it.
                    this.frameBuffer?.setLength(0)
                    this.lastSeenTimes?.clear()
                    this.enabled = false
                }
            }
        }
    }
    service.antSessionFitzoneInteractor.stop()
    // Companion state is reset only after the teardown, putting the session in UNSTARTED and the
    // duration back to "00:00".
    sessionState.update { SessionState.UNSTARTED }
    selectedActivityDefinitionId = 286L
    durationText.update { "00:00" }
    statusText.update { "" }
    // stopForeground(true) also removes the notification, and stopSelf then ends the service.
    service.stopForeground(true)
    service.stopSelf()
}
