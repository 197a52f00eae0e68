package com.dranenor.speedtestengine.reporting.models.telephony;

import app.telemetry.ErrorReporter;
import app.telemetry.ExceptionResult;
import app.telemetry.PermissionChecker;
import app.telemetry.PhoneStateListeners;
import app.telemetry.ReflectionUtil;
import app.telemetry.Result2;
import app.telemetry.SdkVersion;
import app.telemetry.ServiceStateReportFactory;
import app.telemetry.SignalStrengthMonitor;
import app.telemetry.SubscriptionUtil;
import app.telemetry.TelephonyServices;

import android.content.Context;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects telephony state and per-subscription details into report models
 */
public class TelephonyInfoCollector {

    private static final String LOG_UNCAUGHT_API_CALL = "Reporting";

    public TelephonyInfoCollector(Context context,
            PermissionChecker featureGate,
            SignalStrengthMonitor signalProvider,
            ServiceStateReportFactory cellProvider
    ) {
        this.context = context;
        this.featureGate = featureGate;
        this.signalProvider = signalProvider;
        this.cellProvider = cellProvider;
    }

    private final Context context;
    private final PermissionChecker featureGate;
    private final SignalStrengthMonitor signalProvider;
    private final ServiceStateReportFactory cellProvider;

    private List<SubscriptionInfo> getDefaultInfoList() {
        final List<SubscriptionInfo> report = new ArrayList<>();
        final TelephonyManager telephonyManager = TelephonyServices.telephonyManager(context);
        if (telephonyManager == null) {
            return report;
        }

        final SubscriptionInfo info = getDefaultInfo(telephonyManager);
        if (info != null) {
            report.add(info);
        }
        return report;
    }

    /**
     * Collects the information for all active subscriptions
     *
     * @return the report model
     */
    private List<SubscriptionInfo> getSubscriptionInfoList() {
        final TelephonyManager telephonyManager = TelephonyServices.telephonyManager(context);
        final Result2 managerResult;
        // Below API 22 the subscription service is never queried, so managerResult is a failure
        // and the code takes the default-subscription path below.
        if (SdkVersion.current() < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // SubscriptionManager not available pre-Lollipop MR1
            managerResult = Result2.failure();
        } else {
            final SubscriptionManager subsManager =
                    (SubscriptionManager) context.getSystemService(
                            Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            managerResult = subsManager == null ? Result2.failure() : Result2.success(subsManager);
        }
        // getValue on a failed Result2 is relied on to give null here, which routes into the
        // fallback branch.
        SubscriptionManager subscriptionManager = (SubscriptionManager) managerResult.getValue();

        final List<SubscriptionInfo> report = new ArrayList<>();
        // Checked after the SubscriptionManager lookup, so on a device without telephony the
        // lookup above still runs, and no error is reported.
        if (telephonyManager == null) {
            return report;
        }
        // The missing manager is sent to ErrorReporter before falling back, so every device on API
        // 22 and below files this report once per buildReport call.
        if (subscriptionManager == null) {
            // Report the missing manager and fall back to the default subscription
            ErrorReporter.report(new RuntimeException(
                    "No subscription manager found, fallback to default subscription"));

            report.add(buildDefaultInfo(telephonyManager));
            return report;
        }

        SparseIntArray activeSubs = getActiveSubscriptionIds(subscriptionManager);
        // An empty id map is not an error and is not reported. It falls back to the default
        // subscription like a missing manager does.
        if (activeSubs.size() < 1) {
            // No active subscriptions, fall back to the default subscription
            report.add(buildDefaultInfo(telephonyManager));
            return report;
        }
        // The map key is the subscription id and the value is the SIM slot. For example, key 3
        // with value 1 produces an entry with subscriptionId 3 and slotIndex 1.
        for (int index = 0; index < activeSubs.size(); index++) {
            int subid = activeSubs.keyAt(index);
            SubscriptionInfo info = buildSubscriptionInfo(
                    telephonyManager, activeSubs.valueAt(index), subid);
            if (info != null) {
                report.add(info);
            }
        }
        return report;
    }

    /**
     * Collects the telephony state information into a single report value
     *
     * @return the report model, or null when no TelephonyManager is available
     */
    public TelephonyInfo buildReport() {
        final TelephonyManager telephonyManager = TelephonyServices.telephonyManager(context);

        if (telephonyManager == null) {
            return null;
        }

        final TelephonyInfo.Builder report = TelephonyInfo.builder()
                .setSourceClass(telephonyManager.getClass());

        final Integer networkType =
                PhoneStateListeners.networkType(telephonyManager).getValue();
        report.setNetworkType(networkType);

        final Integer voiceNetworkType =
                PhoneStateListeners.voiceNetworkType(telephonyManager)
                        .getValue();
        report.setVoiceNetworkType(voiceNetworkType);
        report.setDataActivity(telephonyManager.getDataActivity());
        report.setDataState(telephonyManager.getDataState());

        final Integer phoneType =
                PhoneStateListeners.phoneType(telephonyManager).getValue();
        report.setPhoneType(phoneType);

        final Boolean roaming =
                PhoneStateListeners.roaming(telephonyManager).getValue();
        report.setRoaming(roaming);

        final Boolean dataRoaming = PhoneStateListeners.dataRoaming(
                telephonyManager).getValue();
        report.setDataRoaming(dataRoaming);

        final Boolean emergencyOnly =
                PhoneStateListeners.emergencyOnly(telephonyManager).getValue();
        report.setEmergencyOnly(emergencyOnly);


        // getSimCount is looked up by name through reflection, so an absent or failing method
        // gives null rather than throwing.
        final Integer simCount =
                (Integer) ReflectionUtil.invokeMethod(telephonyManager,
                        Integer.class, "getSimCount", new Object[0]).getValue();
        report.setSimCount(simCount);

        final Boolean smsCapable =
                telephonyManager.isSmsCapable();
        report.setSmsCapable(smsCapable);

        final Boolean voiceCapable =
                PhoneStateListeners.voiceCapable(telephonyManager).getValue();
        report.setVoiceCapable(voiceCapable);

        // Must run before the subscription list is built. It only adds fields when the gate check
        // passes, and returns without touching them otherwise.
        addOptionalFields(report, telephonyManager);

        final List<SubscriptionInfo> subs = getSubscriptionList();
        report.setSubscriptions(subs);
        return report.build();
    }

    /**
     * Package-visible so the subscription list can be replaced without the platform services.
     */
    List<SubscriptionInfo> getSubscriptionList() {
        return getSubscriptionInfoList();
    }

    private SubscriptionInfo getDefaultInfo(TelephonyManager telephonyManager) {
        return buildDefaultInfo(telephonyManager);
    }

    private ExceptionResult getSubscriptionValue(
            final TelephonyManager telephonyManager, int subId) {
        try {
            return PhoneStateListeners.subscriptionValue(telephonyManager, subId);
        } catch (Exception e) {
            return ExceptionResult.failure(e);
        }
    }

    private ExceptionResult<Integer> queryDeviceValue(final TelephonyManager telephonyManager) {
        try {
            return PhoneStateListeners.defaultSubscriptionId();
        } catch (Exception e) {
            return ExceptionResult.failure(e);
        }
    }

    private void addOptionalFields(
            final TelephonyInfo.Builder report,
            final TelephonyManager telephonyManager
    ) {
        // Call state, cell id and location area code are only collected when this gate returns
        // true. Otherwise those fields stay unset.
        if (!featureGate.isWifiConnected()) {
            return;
        }

        Integer callState =
                PhoneStateListeners.callState(telephonyManager).getValue();
        report.setCallState(callState);

        Integer cellId = (Integer) queryOptionalValue(telephonyManager).getValue();
        report.setCellId(cellId);

        Integer locationAreaCode = PhoneStateListeners.locationAreaCode(telephonyManager).getValue();
        report.setLocationAreaCode(locationAreaCode);
    }

    private void addGroupId(
            final TelephonyManager telephonyManager,
            final SubscriptionInfo.Builder subInfoBuilder
    ) {
        if (!featureGate.isWifiConnected()) {
            return;
        }

        subInfoBuilder.setGroupIdLevel1(telephonyManager.getGroupIdLevel1());
    }

    private ExceptionResult queryOptionalValue(final TelephonyManager telephonyManager) {
        try {
            return PhoneStateListeners.cellId(telephonyManager);
        } catch (Exception e) {
            return ExceptionResult.failure(e);
        }
    }

    /**
     * Uses only the manager's default-subscription getters, with no slot or subscription id. Group
     * id level 1 is added only when the gate passes.
     */
    private SubscriptionInfo buildDefaultInfo(TelephonyManager manager) {
        final SubscriptionInfo.Builder subInfo =
                SubscriptionInfo.builder()
                        .setSourceClass(TelephonyManager.class)
                        .setNetworkOperator(manager.getNetworkOperator())
                        .setNetworkOperatorName(manager.getNetworkOperatorName())
                        .setNetworkRoaming(manager.isNetworkRoaming())
                        .setPhoneType(manager.getPhoneType())
                        .setSimCountryIso(manager.getSimCountryIso())
                        .setSimOperatorName(manager.getSimOperatorName())
                        .setSimOperator(manager.getSimOperator())
                        .setSimState(manager.getSimState());
        addGroupId(manager, subInfo);

        return subInfo.build();
    }

    /**
     * Package-visible so the active-subscription map can be substituted. Each key is a
     * subscription id and each value is its slot.
     */
    SparseIntArray getActiveSubscriptionIds(final SubscriptionManager subsManager) {
        return SubscriptionUtil.buildSubIdMap(subsManager);
    }

    private SubscriptionInfo buildSubscriptionInfo(TelephonyManager manager, int simSlot, int subId) {
        final SubscriptionInfo.Builder subInfo = SubscriptionInfo.builder()
                .setSourceClass(TelephonyManager.class)
                .setSlotIndex(simSlot)
                .setSubscriptionId(subId);

        // Null when the gate fails. Otherwise the value is read through a subscription-bound
        // manager on API 24 and above, and is the noSuchMethod result's value below that.
        Boolean canChangeDtmfToneLength = featureGate.isWifiConnected() ?
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        ExceptionResult.success(
                                manager.createForSubscriptionId(subId).canChangeDtmfToneLength()
                        ).getValue() :
                        ExceptionResult.<Boolean>noSuchMethod().getValue() :
                null;
        subInfo.setDtmfToneLengthChangeable(canChangeDtmfToneLength);

        final Integer carrierId = PhoneStateListeners.carrierId(
                manager,
                subId).getValue();
        subInfo.setCarrierId(carrierId);

        final String carrierName = PhoneStateListeners.carrierName(
                manager,
                subId).getValue();
        subInfo.setCarrierName(carrierName);

        final String networkCountryIso = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                ExceptionResult.success(
                        manager.createForSubscriptionId(subId).getNetworkCountryIso()
                ).getValue() :
                ExceptionResult.<String>noSuchMethod().getValue();
        subInfo.setNetworkCountryIso(networkCountryIso);

        // There are three paths: the direct call on API 26 and above, reflection on
        // getNetworkOperator(int) on API 24–25, and reflection on
        // getNetworkOperatorForSubscription(int) below that. A reflection failure yields null.
        final String networkOperator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                ExceptionResult.success(
                        manager.createForSubscriptionId(subId).getNetworkOperator()
                ).getValue() :
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        (String) ReflectionUtil.invokeMethodWithTypes(
                                manager, String.class, "getNetworkOperator",
                                new Class[]{int.class},
                                new Object[]{subId}
                        ).getValue() :
                        (String) ReflectionUtil.invokeMethodWithTypes(
                                manager, String.class, "getNetworkOperatorForSubscription",
                                new Class[]{int.class},
                                new Object[]{subId}
                        ).getValue();
        subInfo.setNetworkOperator(networkOperator);

        final String networkOperatorName = PhoneStateListeners.networkOperatorName(
                manager,
                subId).getValue();
        subInfo.setNetworkOperatorName(networkOperatorName);

        final ExceptionResult<Integer> phoneTypeResult =
                PhoneStateListeners.phoneTypeResult(manager, subId);
        final Integer phoneType;
        // A phone type that cannot be read leaves the field unset and is logged under the
        // "Reporting" tag, not sent to ErrorReporter.
        if (phoneTypeResult.hasValue()) {
            phoneType = phoneTypeResult.getValue();
            subInfo.setPhoneType(phoneType);
        } else {
            ErrorReporter.log(LOG_UNCAUGHT_API_CALL, "getPhoneType failed",
                    null, 12);
        }

        final Integer simCarrierId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            simCarrierId = ExceptionResult.success(
                    manager.createForSubscriptionId(subId).getSimCarrierId()
            ).getValue();
        } else {
            simCarrierId = ExceptionResult.<Integer>noSuchMethod().getValue();
        }
        subInfo.setSimCarrierId(simCarrierId);

        final ExceptionResult simSpec;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            simSpec = ExceptionResult.success(
                    manager.createForSubscriptionId(subId).getSimCarrierIdName()
            );
        } else {
            simSpec = ExceptionResult.noSuchMethod();
        }
        // The carrier id name is converted with toString, and becomes null when no value is
        // present.
        subInfo.setSimCarrierIdName(queryCarrierValueString(simSpec));

        final String simCountryIso;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            simCountryIso = ExceptionResult.success(
                    manager.createForSubscriptionId(subId).getSimCountryIso()).getValue();
        } else {
            simCountryIso = (String) ReflectionUtil.invokeMethodWithTypes(manager, String.class,
                    "getSimCountryIso",
                    new Class[]{int.class},
                    new Object[]{subId}).getValue();
        }
        subInfo.setSimCountryIso(simCountryIso);

        final String simOperator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                ExceptionResult.success(
                        manager.createForSubscriptionId(subId).getSimOperator()
                ).getValue() :
                (String) ReflectionUtil.invokeMethodWithTypes(manager, String.class,
                        "getSimOperator",
                        new Class[]{int.class},
                        new Object[]{subId}).getValue();
        subInfo.setSimOperator(simOperator);

        final String simOperatorName = PhoneStateListeners.simOperatorName(
                manager,
                subId).getValue();
        subInfo.setSimOperatorName(simOperatorName);

        final Integer dataState = PhoneStateListeners.subDataState(manager,
                subId).getValue();
        subInfo.setSubDataState(dataState);

        final String subscriptionLabel = queryCarrierValueString(
                PhoneStateListeners.subscriptionLabel(manager, subId));
        subInfo.setSubscriptionLabel(subscriptionLabel);

        // Below API 26 the overall SIM state is used, which is the same for every slot. From API
        // 26 the state is read for this entry's slot.
        final Integer simState = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                ExceptionResult.success(
                        manager.getSimState()
                ) :
                ExceptionResult.success(
                        manager.getSimState(simSlot)
                )).getValue();
        subInfo.setSimState(simState);

        // The serial number and the ICC id are filled from the same iccId query, so both fields
        // hold the same value.
        final String simSN =
                PhoneStateListeners.iccId(manager, simSlot).getValue();
        subInfo.setSimSerialNumber(simSN);

        final String iccId =
                PhoneStateListeners.iccId(manager, simSlot).getValue();
        subInfo.setIccId(iccId);

        final Boolean hasIccCard =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        ExceptionResult.success(manager.createForSubscriptionId(
                                subId).hasIccCard()).getValue() :
                        ExceptionResult.<Boolean>noSuchMethod().getValue();
        subInfo.setHasIccCard(hasIccCard);

        // The result is cast to Boolean. Any failure, including a failed gate on API 28 and below,
        // gives null.
        final Boolean subAvailable = (Boolean) queryCarrierValue(manager, subId).getValue();
        subInfo.setSubAvailable(subAvailable);

        final Boolean networkRoaming =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        ExceptionResult.success(
                                manager.createForSubscriptionId(subId).isNetworkRoaming()
                        ).getValue() :
                        (Boolean) ReflectionUtil.invokeMethodWithTypes(manager, Boolean.class,
                                "isNetworkRoaming",
                                new Class[]{int.class},
                                new Object[]{subId}).getValue();
        subInfo.setNetworkRoaming(networkRoaming);

        final Boolean isWorldPhone =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        ExceptionResult.success(
                                manager.createForSubscriptionId(subId).isWorldPhone()
                        ).getValue() :
                        ExceptionResult.<Boolean>noSuchMethod().getValue();
        subInfo.setWorldPhone(isWorldPhone);

        // Signal collection is wrapped so that an exception is reported and the field is simply
        // left unset, instead of dropping the whole subscription entry.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above getSignalStrength is read through a manager bound to subId.
                // The per-subscription provider value is used only when no snapshot can be built
                // from it.
                final SignalStrength sg = manager.createForSubscriptionId(subId).getSignalStrength();
                SignalSnapshot cp = SignalSnapshot.fromStrength(sg);
                if (cp == null) {
                    // Fall back to the signal provider's value for this subscription
                    cp = SignalSnapshot.fromPair(signalProvider.getSignalPair(subId));
                }
                subInfo.setSignalSnapshot(cp);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final SignalSnapshot cp = SignalSnapshot.fromPair(signalProvider.getSignalPair(subId));
                subInfo.setSignalSnapshot(cp);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        addSubscriptionExtras(manager, simSlot, subId, subInfo);
        return subInfo.build();
    }

    /**
     * Every field here depends on the gate. When the check fails, nothing is added and the entry
     * keeps only the base fields.
     */
    private void addSubscriptionExtras(
            final TelephonyManager manager,
            final int simSlot,
            final int subId,
            final SubscriptionInfo.Builder subInfo
    ) {
        if (!featureGate.isWifiConnected()) {
            return;
        }

        final Boolean voiceAvailable =
                PhoneStateListeners.voiceAvailable(manager, subId).getValue();
        subInfo.setVoiceAvailable(voiceAvailable);

        final Integer cellType =
                PhoneStateListeners.cellType(manager, subId).getValue();
        subInfo.setCellType(cellType);

        final Integer dataNetworkType =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        ExceptionResult.success(manager.createForSubscriptionId(
                                subId).getDataNetworkType()).getValue() :
                        ExceptionResult.<Integer>noSuchMethod().getValue();
        subInfo.setDataNetworkType(dataNetworkType);

        // The compatibility ICC id is only set below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            final String iccId =
                    PhoneStateListeners.legacyIccId(manager, simSlot).getValue();
            subInfo.setIccIdCompat(iccId);
        }

        final String deviceSoftwareVersion =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        ExceptionResult.success(
                                manager.createForSubscriptionId(subId).getDeviceSoftwareVersion()
                        ).getValue() :
                        ExceptionResult.<String>noSuchMethod().getValue();
        subInfo.setDeviceSoftwareVersion(deviceSoftwareVersion);

        final List<String> equivalentPlmns =
                PhoneStateListeners.equivalentPlmns(manager, subId).getValue();
        subInfo.setEquivalentPlmns(equivalentPlmns);

        final ExceptionResult forbiddenPlmnsResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String[] forbiddenPlmns =
                    manager.createForSubscriptionId(subId).getForbiddenPlmns();
            // A null array is kept as a null list rather than an empty one.
            forbiddenPlmnsResult = forbiddenPlmns == null
                    ? ExceptionResult.success(null)
                    : ExceptionResult.success(Arrays.asList(forbiddenPlmns));
        } else {
            forbiddenPlmnsResult = ExceptionResult.noSuchMethod();
        }
        subInfo.setForbiddenPlmns((List<String>) forbiddenPlmnsResult.getValue());

        final String simOperatorCode =
                PhoneStateListeners.slotOperatorCode(manager, simSlot).getValue();
        subInfo.setSlotOperatorCode(simOperatorCode);

        final String groupId =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        ExceptionResult.success(
                                manager.createForSubscriptionId(subId).getGroupIdLevel1()
                        ).getValue() :
                        (String) ReflectionUtil.invokeMethodWithTypes(manager, String.class,
                                "getGroupIdLevel1",
                                new Class[]{int.class},
                                new Object[]{subId}).getValue();
        subInfo.setGroupIdLevel1(groupId);

        // The slot operator name is filled from the operator name of the subscription in this
        // slot.
        final String simOperatorName =
                PhoneStateListeners.simOperatorName(manager, subId).getValue();
        subInfo.setSlotOperatorName(simOperatorName);

        final Integer dataMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataMode = ExceptionResult.success(
                    manager.createForSubscriptionId(subId).getVoiceNetworkType()
            ).getValue();
        } else {
            dataMode = ExceptionResult.<Integer>noSuchMethod().getValue();
        }
        subInfo.setVoiceNetworkType(dataMode);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the ServiceState is read through a manager bound to subId.
            subInfo.setServiceState(cellProvider.toReport(
                    manager.createForSubscriptionId(subId).getServiceState()));
        }

        // The default-subscription flag is only set when this query returns a value.
        final ExceptionResult<Integer> subIdResult = queryDeviceValue(manager);
        if (subIdResult.hasValue()) {
            Boolean defaultSubId = subIdResult.getValue() == subId;
            subInfo.setDefaultSubscription(defaultSubId);
        }

        final Boolean dataEnabled =
                PhoneStateListeners.dataEnabled(manager, subId).getValue();
        subInfo.setDataEnabled(dataEnabled);

        final Boolean dataConnected =
                PhoneStateListeners.dataConnected(manager, subId).getValue();
        subInfo.setDataConnected(dataConnected);

        // The value is queried for subId and cast to Boolean.
        final Boolean smsEnabled = (Boolean) getSubscriptionValue(manager, subId).getValue();
        subInfo.setSmsEnabled(smsEnabled);

        final Boolean dataRoaming =
                PhoneStateListeners.dataRoamingFlag(manager, subId).getValue();
        subInfo.setDataRoaming(dataRoaming);
    }

    private ExceptionResult queryCarrierValue(final TelephonyManager manager, final int subId) {
        // Above API 28 the call bypasses both the gate and the exception guard, so an exception
        // here propagates to the caller.
        if (SdkVersion.current() > Build.VERSION_CODES.P) {
            // Above Android P the value is queried without the feature check
            return PhoneStateListeners.carrierValue(manager, subId);
        }
        if (!featureGate.isWifiConnected()) {
            // A failed gate returns a failure result, so the value is null.
            return ExceptionResult.failure(new IllegalStateException());
        }
        try {
            return PhoneStateListeners.carrierValue(manager, subId);
        } catch (final Exception e) {
            return ExceptionResult.failure(e);
        }
    }

    private String queryCarrierValueString(final ExceptionResult result) {
        if (result.hasValue()) {
            return result.getValue().toString();
        } else {
            return null;
        }
    }
}
