package app.telemetry;

import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Utility helpers for retrieving subscription and SIM-related information, using public APIs
 * where the platform version provides them and reflection on hidden APIs otherwise.
 */
public abstract class SubscriptionUtil {
    /**
     * Builds a mapping of Subscription ID (subId) to SIM slot index.
     *
     * <p>The method uses the public API on Android 34+ and falls back to the hidden API via
     * reflection on older versions.
     *
     * @param subscriptionManager The {@link SubscriptionManager} to query.
     * @return A {@link SparseIntArray} mapping subscription IDs to slot indices.
     */
    public static SparseIntArray buildSubIdMap(final SubscriptionManager subscriptionManager) {
        // Maps each subscription id to the slot (0 to 2) that reported it; a later slot overwrites
        // a duplicate id.
        SparseIntArray subIdToPhoneIndex = new SparseIntArray();

        // List of SIM slot indices to check
        for (int slot : new int[]{0, 1, 2}) {
            ExceptionResult<int[]> result;

            // API 34 and above use the public per-slot call, which yields one id per slot, or the
            // invalid id for an empty slot, which like the hidden call's empty answer adds nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Public API for Android 34+
                int subId = SubscriptionManager.getSubscriptionId(slot);
                result = ExceptionResult.success(SubscriptionManager.isValidSubscriptionId(subId) ? new int[]{subId} : new int[0]);
            } else {
                // Reflection API for all older SDKs
                result = ReflectionUtil.invokeMethodWithTypes(
                        subscriptionManager,
                        int[].class,
                        "getSubId",
                        new Class<?>[]{int.class},
                        new Object[]{slot}
                );
            }

            if (result.hasValue()) {
                int[] subIdsForSlot = (int[]) result.getValue();
                for (int subId : subIdsForSlot) {
                    subIdToPhoneIndex.put(subId, slot);
                }
            }
        }

        return subIdToPhoneIndex;
    }

    /**
     * Retrieves the subId of the SIM currently set as default for mobile data.
     */
    public static ExceptionResult<Integer> getDefaultDataSubscription() {
        // API 24 and above use the public call; older releases fall back to the hidden static
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ExceptionResult.success(Integer.valueOf(SubscriptionManager.getDefaultDataSubscriptionId()));
        } else {
            return ReflectionUtil.invokeStatic(
                    SubscriptionManager.class,
                    Integer.class,
                    "getDefaultDataSubId"
            );
        }
    }

    /**
     * Retrieves the subId of the SIM currently designated to send SMS messages.
     */
    public static ExceptionResult<Integer> getDefaultSmsSubscription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ExceptionResult.success(Integer.valueOf(SubscriptionManager.getDefaultSmsSubscriptionId()));
        } else {
            return ReflectionUtil.invokeStatic(
                    SubscriptionManager.class,
                    Integer.class,
                    "getDefaultSmsSubId"
            );
        }
    }

    /**
     * Retrieves the default subscription id.
     */
    public static ExceptionResult<Integer> getDefaultSubscription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ExceptionResult.success(Integer.valueOf(SubscriptionManager.getDefaultSubscriptionId()));
        } else {
            return ReflectionUtil.invokeStatic(
                    SubscriptionManager.class,
                    Integer.class,
                    "getDefaultSubId"
            );
        }
    }

    /**
     * Retrieves the subId of the SIM currently used for voice calls.
     */
    public static ExceptionResult<Integer> getDefaultVoiceSubscription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ExceptionResult.success(Integer.valueOf(SubscriptionManager.getDefaultVoiceSubscriptionId()));
        } else {
            return ReflectionUtil.invokeStatic(
                    SubscriptionManager.class,
                    Integer.class,
                    "getDefaultVoiceSubId"
            );
        }
    }

    /**
     * Retrieves complete information about all currently active subscriptions.
     * <p>
     * Uses {@link SubscriptionManager#getCompleteActiveSubscriptionInfoList()} on Android 11 and above
     * and returns {@link ExceptionResult#noSuchMethod()} on older releases.</p>
     *
     * @param subscriptionManager The {@link SubscriptionManager} to query.
     * @return An {@link ExceptionResult} wrapping a {@link List} of {@link SubscriptionInfo},
     * or {@link ExceptionResult#noSuchMethod()} if not available.
     */
    public static ExceptionResult<List<SubscriptionInfo>> getCompleteSubscriptions(final SubscriptionManager subscriptionManager) {
        // API 30 and above only; older releases report the method as unavailable.
        if (Build.VERSION.SDK_INT >= 30) {
            final List<SubscriptionInfo> subs = subscriptionManager.getCompleteActiveSubscriptionInfoList();
            return ExceptionResult.success(subs);
        }

        return ExceptionResult.noSuchMethod();
    }

    /**
     * Retrieves the subId of the subscription currently active for mobile data.
     * <p>
     * Uses {@link SubscriptionManager#getActiveDataSubscriptionId()} on Android 11 and above
     * and returns {@link ExceptionResult#noSuchMethod()} on older versions.</p>
     *
     * @return An {@link ExceptionResult} containing the active data subscription ID,
     * or {@link ExceptionResult#noSuchMethod()} if it cannot be determined.
     */
    public static ExceptionResult<Integer> getActiveDataSubscription() {
        // API 30 and above only; older releases report the method as unavailable.
        if (Build.VERSION.SDK_INT >= 30) {
            final int activeSubscriptionId = SubscriptionManager.getActiveDataSubscriptionId();
            return ExceptionResult.success(Integer.valueOf(activeSubscriptionId));
        }

        return ExceptionResult.noSuchMethod();
    }
}
