package velrato.android.virtuagym.presentation.screen.ant.model

import cn.belnolix.hublink.transport.net.socket.tcp.ChannelMap
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.SessionState
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.sessionState
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.statusText
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.timeoutSeconds
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.timerText
import kotlinx.coroutines.flow.update

suspend fun stopSessionAndService(
    service: AntSessionService,
    stopFitzoneInteractor: Boolean
) {
    // Saving and enqueueing sync come first, before the interactor is stopped at the end.
    if (stopFitzoneInteractor) {
        service.fitzoneInteractor().saveSession()
        service.syncWorkerManager.enqueueWithKeep(type = FitnessSyncWorkerType.ACTIVITY_DIRTY_SYNC.type)
    }
    // Cancelling the job first stops coroutines such as the periodic check before the hub is torn
    // down.
    service.job.cancel()
    // hubLinkManager is lateinit and may not be initialized yet
    val hubLinkManager = try {
        service.hubLinkManager
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
    // The hub cleanup is skipped entirely when the hub link manager was never set.
    hubLinkManager?.let { hubLink ->
        service.hubSdkListener?.let {
            hubLink.f_2.remove(it)
        }
        // Each helper is shut down and its field nulled so a repeated stop finds nothing left to
        // close.
        with(service.hubLinkManager) {
            with(this.n) {

                this.f?.let { ts ->
                    ts.shutdownNow()
                    this.f = null
                }
                this.g?.let { es ->
                    es.shutdownNow()
                    this.g = null
                }
                this.h = false

                this.j?.let { st ->
                    st.j()
                    this.j = null
                }

                this.m?.let { udpHelper ->
                    udpHelper.e?.let {
                        it.b()
                        it.Y()
                        it.close()
                    }
                    udpHelper.d?.let {
                        it.v0()
                    }
                    this.m = null
                }

                this.n?.let { tcpHelper ->
                    val channels = ChannelMap.a().a.values
                    for (channel in channels) {
                        channel ?.flush()
                        channel ?.Y()
                    }
                    ChannelMap.a().a.clear()
                    tcpHelper.d?.let {
                        it.v0()
                    }
                    tcpHelper.e?.let {
                        it.v0()
                    }
                    this.n = null
                }
            }
            with(this) {
                this.b_3 = false
                this.r.clear()
                this.q.clear()
                this.o = 0
                with(this.c) {
                    this.V0?.shutdownNow()
                    this.V0 = null
                    // The player is stopped and cleared only while it is playing; otherwise the
                    // reference is kept.
                    this.Z?.takeIf {
                        it.isPlaying
                    }?.let {
                        it.stop()
                        this.Z = null
                    }
                    this.a_4?.clear()
                    this.b_3?.setLength(0)
                    this.Y?.clear()
                    this.Q = false
                }
            }
        }
    }
    service.fitzoneInteractor().stop()
    // Resets the shared state to its unstarted values so the next start begins with a 286-second
    // timeout and empty texts.
    sessionState.update { SessionState.UNSTARTED }
    timeoutSeconds = 286
    timerText.update { "00:00" }
    statusText.update { "" }
    // Removes the notification before stopping the service.
    service.stopForeground(true)
    service.stopSelf()
}
