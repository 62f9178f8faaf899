/*
 * Reacts to packets that the hub library decodes for AntSessionService. A heartbeat whose data
 * source is 0, 1 or 2 may trigger a switch packet, built from the hub's id, MAC, version and a
 * fresh package number, which is handed to the packet builder's data callback; source 2 can
 * produce both an ANT and a BLE switch. A heart rate reading updates the matching participant held
 * by the service's interactor and opens or reopens its connection. Changed values are forwarded
 * over the socket with a percentage of maximum heart rate. Both paths rely on the service's
 * hubLinkManager and the companion sessionState.
 */
package velrato.android.virtuagym.presentation.screen.ant.model

import android.util.Log

import cn.belnolix.hublink.manager.entity.AccessType
import cn.belnolix.hublink.protocol.result.HeartBeatResult902
import cn.belnolix.hublink.protocol.result.HeartRateResult902
import cn.belnolix.hublink.protocol.result.Result902
import cn.belnolix.hublink.utils.HexUtil
import cn.belnolix.hublink.utils.StringUtil

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.ant.session.AntSessionDeviceParticipant
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.logging.Logger

import java.net.InetSocketAddress

import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.coroutines.launch

class HubSdkListener(
        val service: AntSessionService
) : AntHrHubListener() {
    override fun onDecodeHeartBeatResult(tag: HeartBeatResult902?) {
        if(tag == null) return

        // data sources 0 and 2 may switch the hub to ANT
        if(tag.hubDataSource == 0 || tag.hubDataSource == 2) {
            // run resolves strictMode, isConnectionReady, nextPkgNum and createAccessTag on the
            // manager; return@run leaves only this block, so the BLE check below still runs.
            service.hubLinkManager.run {
                // Nothing is sent unless strict mode is on and the heartbeat passes Result902
                // validation.
                if(!strictMode || !Result902.isValid(tag)) return@run

                // A switch is attempted when the manager's connection is not ready, or when the
                // heartbeat arrived from a network socket address.
                if(!isConnectionReady() || tag.sender is InetSocketAddress) {
                    // hub connect mode 1 keeps the current data source
                    if(tag.hubConnectMode != 1) {
                        if(debugEnabled) {
                            Log.i(
                                    "HubLinkManager",
                                    "switchAntOfHub heartBeatResult:$tag"
                            )
                        }

                        val hubId = tag.hubId
                        val magicData2 = tag.magicData2
                        val hubMac = tag.hubMac
                        val version = tag.version
                        // A package number is taken before the checks below, so one is consumed
                        // even when no packet is built.
                        val pkgNum = nextPkgNum()
                        val callback = createAccessTag(tag, false, AccessType.SwitchAntOfHub, false, null)
                        // The data callback is static and nullable; when it is null, the packet is
                        // built but never handed on.
                        val dataCallback = cn.belnolix.hublink.protocol.antset.AntSetPacketBuilder.dataCallback
                        try {
                            // All four must hold: a non-zero hub id and version, a non-empty MAC,
                            // and a package number the builder accepts.
                            if(hubId != 0 && !StringUtil.isEmpty(hubMac) && version != 0 && cn.belnolix.hublink.protocol.antset.AntSetPacketBuilder.isValidPort(pkgNum)) {
                                // The package number is split into two bytes, which are both
                                // embedded in the packet and logged.
                                val hubPkgNum = HexUtil.toTwoBytes(pkgNum)
                                val parameterBytes = ByteArray(1)
                                // The ANT switch uses parameter byte 1 and action code 2, against
                                // 0 and 3 in the BLE switch below.
                                parameterBytes[0] = 1
                                val actionCode = 0x0002.toByte()
                                val bytes = cn.belnolix.hublink.protocol.antset.AntSetPacketBuilder.buildPacket(
                                        0x0001.toByte(),
                                        actionCode,
                                        hubId,
                                        magicData2,
                                        version,
                                        hubMac,
                                        parameterBytes,
                                        hubPkgNum
                                )

                                cn.belnolix.hublink.protocol.common.ProtocolLogger.logPackageNumber(hubPkgNum[0], hubPkgNum[1])
                                dataCallback?.onData(hubId, pkgNum, bytes, callback)
                            }
                        } catch(e: NumberFormatException){
                            e.printStackTrace()
                        } catch(e: Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // data sources 1 and 2 may switch the hub to BLE
        if(tag.hubDataSource == 1 || tag.hubDataSource == 2) {
            service.hubLinkManager.run {
                if(!strictMode || !Result902.isValid(tag)) return@run

                if(!isConnectionReady() || tag.sender is InetSocketAddress) {
                    // hub connect mode 1 keeps the current data source
                    if(tag.hubConnectMode != 1) {
                        if(debugEnabled) {
                            Log.i(
                                    "HubLinkManager",
                                    "switchBleOfHub heartBeatResult:$tag"
                            )
                        }
                        val hubId = tag.hubId
                        val magicData2 = tag.magicData2
                        val hubMac = tag.hubMac
                        val version = tag.version
                        // Draws its own package number, separate from the ANT block, when source 2
                        // reaches both blocks.
                        val pkgNum = nextPkgNum()
                        // Tagged as SwitchBleOfHub so the access tag marks this request apart from
                        // the ANT switch.
                        val callback = createAccessTag(tag, false, AccessType.SwitchBleOfHub, false, null)
                        val dataCallback = cn.belnolix.hublink.protocol.antset.AntSetPacketBuilder.dataCallback
                        try {
                            // Same checks and the same protocol key as the ANT switch; only the
                            // action code and parameter byte differ.
                            if(hubId != 0 && !StringUtil.isEmpty(hubMac) && version != 0 && cn.belnolix.hublink.protocol.antset.AntSetPacketBuilder.isValidPort(pkgNum)) {
                                val hubPkgNum = HexUtil.toTwoBytes(pkgNum)
                                val parameterBytes = ByteArray(1)
                                parameterBytes[0] = 0x0
                                val actionCode = 0x0003.toByte()
                                val protocolKey = 0x01.toByte()
                                val bytes = cn.belnolix.hublink.protocol.antset.AntSetPacketBuilder.buildPacket(
                                        protocolKey,
                                        actionCode,
                                        hubId,
                                        magicData2,
                                        version,
                                        hubMac,
                                        parameterBytes,
                                        hubPkgNum
                                )

                                cn.belnolix.hublink.protocol.common.ProtocolLogger.logPackageNumber(hubPkgNum[0], hubPkgNum[1])
                                dataCallback?.onData(hubId, pkgNum, bytes, callback)
                            }
                        } catch(e: NumberFormatException){
                            e.printStackTrace()
                        } catch(e: Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onDecodeHeartRateResult(heartRateResult: HeartRateResult902?) {
        if(heartRateResult != null) {
            val heartRate = heartRateResult.heartRate
            // Both the heart rate and the device id must be present; otherwise the reading is
            // recorded through Logger.recordMessage.
            if(heartRate != null && heartRateResult.deviceId != null) {
                // acknowledge the heart rate so devices that were removed after a disconnect can be re-opened
                service.antSessionFitzoneInteractor.run {
                    // While saving or finished, readings change no participant, but the
                    // awaiting-state check below still runs.
                    if(AntSessionService.sessionState.value != AntSessionService.Companion.SessionState.SAVING &&
                            AntSessionService.sessionState.value != AntSessionService.Companion.SessionState.FINISHED) {
                        val deviceId = heartRateResult.deviceId.toString()
                        val heartRateBpm = heartRate.toInt()

                        log("onHeartRateReceived  : deviceId: $deviceId : heartRate: $heartRateBpm")
                        val participant = findParticipant(deviceId)
                        // The timestamp is refreshed before branching, so removed participants are
                        // marked as heard from too; a null participant is skipped by the safe
                        // call.
                        participant?.lastHeartRateTimestamp = System.currentTimeMillis()
                        // A first reading from an unknown device only opens the connection; the
                        // value itself is not stored.
                        if (participant == null) {
                            // new connection
                            openConnection(deviceId)
                        } else if (participant.deviceStatus == AntSessionDeviceParticipant.Status.DISCONNECTED_REMOVED) {
                            // re-opening a removed connection
                            val connected = fitzoneSocketInteractor.openConnection(
                                    participant.openConnectionMessage
                            )
                            log("onConnectionReopened: connected : $connected | info : ${participant.openConnectionMessage}")
                        } else if (heartRateBpm > 0) {
                            // update the heart rate log, forward on to surfaces
                            val heartRateLog = participant.heartRates
                            // An empty log yields 0, so the first non-zero reading always counts
                            // as a change.
                            val previousHeartRate = heartRateLog.lastOrNull()?.value ?: 0
                            val hasHeartRateChanged = heartRateBpm != previousHeartRate
                            heartRateLog.add(HeartRate(heartRateBpm, Timestamp.now()))

                            log("onHeartRateTracked   : deviceId: $deviceId : heartRate: $heartRateBpm")

                            // forward the heart rate on to listening devices if it has changed.
                            if (hasHeartRateChanged) {
                                // With no club member age, the default 35 gives hrMax = round(208
                                // - 24.5) = 184, so 150 bpm floors to 81 percent.
                                val age = participant.clubMemberDevice?.age ?: 35
                                val hrMax =  (208 - (0.7f * age)).roundToInt()
                                val heartRateZoneMax = floor((heartRateBpm.toFloat() / hrMax) * 100f).toInt()

                                val userId = participant.openConnectionMessage.user_id
                                val heartRateMessage = HeartRateMessage(
                                        heart_rate = heartRateBpm,
                                        max_heart_rate_percentage = heartRateZoneMax,
                                        user_id = userId,
                                        club_id = participant.openConnectionMessage.club_id,
                                        zone_id = state.zoneId
                                )

                                // Only changed values reach the socket; repeated values are still
                                // stored in the log above.
                                fitzoneSocketInteractor.sendHeartRate(heartRateMessage)
                                log("onHeartRateForwarded : deviceId: $deviceId : heartRate: $heartRateBpm : userId: $userId")
                            }
                        }

                        // Every existing participant ends up ACTIVE here, including one just
                        // reopened from the removed state.
                        participant?.deviceStatus = AntSessionDeviceParticipant.Status.ACTIVE
                    }

                    // kick off periodic checking for active connections
                    if(AntSessionService.sessionState.value == AntSessionService.Companion.SessionState.AWAITING_USERS_NO_USERS) {
                        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.AWAITING_USERS_SOME_USERS
                        service.scope.launch { periodicConnectionCheck(service) }
                    }
                }
            } else {
                Logger.recordMessage(
                        "ANT - heartRateResult missing info: deviceId: ${heartRateResult.deviceId} : heartRate: $heartRate"
                )
            }
        }
    }
}
