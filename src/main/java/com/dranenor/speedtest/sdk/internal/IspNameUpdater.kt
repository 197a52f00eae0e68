package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtestengine.reporting.IspInfo

internal class IspNameUpdater(
    private val ispManager: IspManagerImpl
) : (Pair<String, Int>) -> Unit {

    /**
     * Pair is (provider name, ProviderDisplaySource value) passed straight into the IspInfo
     * factory.
     */
    override fun invoke(rawInfo: Pair<String, Int>) {
        ispManager.replaceIspInfo(
            IspInfo.FACTORY.fromValues(rawInfo.first, rawInfo.second)
        )
    }
}
