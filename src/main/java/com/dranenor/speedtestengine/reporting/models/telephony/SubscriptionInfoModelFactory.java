package com.dranenor.speedtestengine.reporting.models.telephony;

import android.os.Build;
import android.telephony.SubscriptionManager;

import com.dranenor.speedtestengine.reporting.DenyList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the report models of the subscriptions the subscription manager knows.
 */
public final class SubscriptionInfoModelFactory {

    private SubscriptionInfoModelFactory() {
    }

    /**
     * One model for each subscription of the complete list, marked available when it is active;
     * the ICC id only where "iccId" is not denied.
     */
    public static List<SubscriptionInfo> create(SubscriptionManager manager,
                                                List<android.telephony.SubscriptionInfo> active,
                                                List<android.telephony.SubscriptionInfo> complete,
                                                DenyList denyList) {
        Set<Integer> activeIds = new HashSet<>();
        for (android.telephony.SubscriptionInfo info : active) {
            activeIds.add(info.getSubscriptionId());
        }
        List<SubscriptionInfo> models = new ArrayList<>(complete.size());
        for (android.telephony.SubscriptionInfo info : complete) {
            int subId = info.getSubscriptionId();
            SubscriptionInfo.Builder model = SubscriptionInfo.builder()
                    .setSourceClass(android.telephony.SubscriptionInfo.class)
                    .setSubscriptionId(subId)
                    .setSlotIndex(info.getSimSlotIndex())
                    .setCarrierName(info.getCarrierName() == null ? null : info.getCarrierName().toString())
                    .setSubscriptionLabel(info.getDisplayName() == null ? null : info.getDisplayName().toString())
                    .setSimCountryIso(info.getCountryIso())
                    .setDataRoaming(info.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE)
                    .setNetworkRoaming(manager.isNetworkRoaming(subId))
                    .setSubAvailable(activeIds.contains(subId));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                model.setSimCarrierId(info.getCarrierId())
                        .setSimOperator(info.getMccString() == null || info.getMncString() == null
                                ? null : info.getMccString() + info.getMncString());
            }
            if (denyList.isAllowed("iccId")) {
                model.setIccId(info.getIccId());
            }
            models.add(model.build());
        }
        return models;
    }
}
