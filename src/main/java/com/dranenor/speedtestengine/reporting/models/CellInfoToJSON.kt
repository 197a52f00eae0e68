package com.dranenor.speedtestengine.reporting.models

import android.os.Build
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthLte
import org.json.JSONObject

/**
 * Writes one cell the radio sees as report JSON: its kind, whether the device is registered on
 * it, its identity and its signal.
 */
class CellInfoToJSON {
    companion object {
        @JvmStatic
        fun toJson(cellInfo: CellInfo): JSONObject {
            val json = JSONObject()
                .put("type", cellInfo.javaClass.simpleName)
                .put("registered", cellInfo.isRegistered)
                .put("timeStamp", cellInfo.timeStamp)
            when (cellInfo) {
                is CellInfoLte -> {
                    json.put("identity", lteIdentity(cellInfo.cellIdentity))
                    json.put("signal", lteSignal(cellInfo.cellSignalStrength))
                }
                is CellInfoGsm -> {
                    json.put("identity", gsmIdentity(cellInfo.cellIdentity))
                    json.put("signal", signal(cellInfo.cellSignalStrength))
                }
                is CellInfoWcdma -> {
                    json.put("identity", wcdmaIdentity(cellInfo.cellIdentity))
                    json.put("signal", signal(cellInfo.cellSignalStrength))
                }
                is CellInfoCdma -> {
                    json.put("identity", cdmaIdentity(cellInfo.cellIdentity))
                    json.put("signal", signal(cellInfo.cellSignalStrength))
                }
                else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr) {
                    json.put("identity", nrIdentity(cellInfo.cellIdentity as CellIdentityNr))
                    json.put("signal", signal(cellInfo.cellSignalStrength))
                }
            }
            return json
        }

        private fun signal(signal: CellSignalStrength): JSONObject = JSONObject()
            .put("dbm", signal.dbm)
            .put("level", signal.level)
            .put("asuLevel", signal.asuLevel)

        private fun lteSignal(signal: CellSignalStrengthLte): JSONObject = signal(signal)
            .put("rsrp", signal.rsrp)
            .put("rsrq", signal.rsrq)
            .put("rssnr", signal.rssnr)
            .put("timingAdvance", signal.timingAdvance)

        private fun lteIdentity(id: CellIdentityLte): JSONObject = JSONObject()
            .put("ci", id.ci)
            .put("pci", id.pci)
            .put("tac", id.tac)
            .put("earfcn", id.earfcn)
            .put("mcc", id.mccString)
            .put("mnc", id.mncString)

        private fun gsmIdentity(id: CellIdentityGsm): JSONObject = JSONObject()
            .put("cid", id.cid)
            .put("lac", id.lac)
            .put("arfcn", id.arfcn)
            .put("mcc", id.mccString)
            .put("mnc", id.mncString)

        private fun wcdmaIdentity(id: CellIdentityWcdma): JSONObject = JSONObject()
            .put("cid", id.cid)
            .put("lac", id.lac)
            .put("psc", id.psc)
            .put("uarfcn", id.uarfcn)
            .put("mcc", id.mccString)
            .put("mnc", id.mncString)

        private fun cdmaIdentity(id: CellIdentityCdma): JSONObject = JSONObject()
            .put("networkId", id.networkId)
            .put("systemId", id.systemId)
            .put("basestationId", id.basestationId)

        private fun nrIdentity(id: CellIdentityNr): JSONObject = JSONObject()
            .put("nci", id.nci)
            .put("pci", id.pci)
            .put("tac", id.tac)
            .put("nrarfcn", id.nrarfcn)
            .put("mcc", id.mccString)
            .put("mnc", id.mncString)
    }
}
