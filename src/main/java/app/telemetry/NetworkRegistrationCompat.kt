/*
 * Reads telephony network-registration details from an object passed as Any, using direct
 * NetworkRegistrationInfo getters, reflective calls or raw parcel parsing depending on the SDK
 * level. The boolean, PLMN and cell identity getters return ExceptionResult: a success wrapping
 * the platform value from R up, or noSuchMethod below it. The domain, transport, access-technology
 * and available-services getters return the direct value from R up and otherwise the value of a
 * reflective call by method name. getNrState writes the object to a Parcel and walks it field by
 * field with a reader matched to the running SDK. Several readers accept a result only if parsing
 * ends exactly where writing ended, and otherwise retry another layout.
 */
package app.telemetry

import android.os.Build
import android.os.Parcel
import android.telephony.CellIdentity
import android.telephony.NetworkRegistrationInfo

import timber.log.Timber

object NetworkRegistrationCompat {
    /**
     * From R up the argument is cast, so it must then be a NetworkRegistrationInfo or a
     * ClassCastException escapes. The next four getters follow the same pattern.
     */
    fun isRegistered(nri: Any): ExceptionResult<Boolean> {
        val newApi = asNetworkRegistrationInfo(nri)?.let { nrInfo ->
            ExceptionResult.success(nrInfo.isRegistered)
        }
        if (newApi != null) return newApi

        // Reached below R, where the platform getter is never called and no reflection is tried.
        return ExceptionResult.noSuchMethod()
    }

    fun isRoaming(nri: Any): ExceptionResult<Boolean> {
        val newApi = asNetworkRegistrationInfo(nri)?.let { nrInfo ->
            ExceptionResult.success(nrInfo.isRoaming)
        }
        if (newApi != null) return newApi

        return ExceptionResult.noSuchMethod()
    }

    fun isSearching(nri: Any): ExceptionResult<Boolean> {
        val newApi = asNetworkRegistrationInfo(nri)?.let { nrInfo ->
            ExceptionResult.success(nrInfo.isSearching)
        }
        if (newApi != null) return newApi

        return ExceptionResult.noSuchMethod()
    }

    /**
     * The PLMN may be null and is still wrapped as success, so a null inside success is distinct
     * from noSuchMethod.
     */
    fun getRegisteredPlmn(nri: Any): ExceptionResult<String?> {
        val newApi = asNetworkRegistrationInfo(nri)?.let { nrInfo ->
            ExceptionResult.success(nrInfo.registeredPlmn)
        }
        if (newApi != null) return newApi

        return ExceptionResult.noSuchMethod()
    }

    fun getCellIdentity(nri: Any): ExceptionResult<CellIdentity?> {
        val newApi = asNetworkRegistrationInfo(nri)?.let { nrInfo ->
            ExceptionResult.success(nrInfo.cellIdentity)
        }
        if (newApi != null) return newApi

        return ExceptionResult.noSuchMethod()
    }

    /**
     * Unlike the getters above, this one falls back to reflection. That happens below R, and also
     * from R up when availableServices itself returns null; in both cases it calls
     * getAvailableServices by name and returns that call's value.
     */
    fun getAvailableServices(nri: Any): List<*>? {
        val nriApi = asNetworkRegistrationInfo(nri)?.let { nrInfo ->
            nrInfo.availableServices
        }
        if (nriApi != null) return nriApi

        // The expected type is the raw List class, so element types are unchecked and callers get
        // List<*>.
        val comparison =
            ReflectionUtil.invokeMethod(nri, List::class.java, "getAvailableServices")
        return comparison.value

    }

    /**
     * The let returns from the function directly, so reflection runs only below R.
     * Int::class.javaObjectType is the boxed java.lang.Integer, matching how Java reflection hands
     * back an int result.
     */
    fun getDomain(nri: Any): Int? {
        asNetworkRegistrationInfo(nri)?.let { return it.domain }

        val compatibilityResults =
            ReflectionUtil.invokeMethod(nri, Int::class.javaObjectType, "getDomain")
        return compatibilityResults.value
    }

    fun getTransportType(nri: Any): Int? {
        asNetworkRegistrationInfo(nri)?.let { return it.transportType }

        val compatibilityResults =
            ReflectionUtil.invokeMethod(nri, Int::class.javaObjectType, "getTransportType")
        return compatibilityResults.value
    }

    fun getAccessNetworkTechnology(nri: Any): Int? {
        asNetworkRegistrationInfo(nri)?.let { return it.accessNetworkTechnology }

        // Same direct-then-reflective lookup as getDomain, for the access network technology.
        val compatibilityResults = ReflectionUtil.invokeMethod(
            nri,
            Int::class.javaObjectType,
            "getAccessNetworkTechnology"
        )
        return compatibilityResults.value
    }

    /**
     * Returns the NR state read from the object's parcel form. It returns null below Q, on SDK 36
     * and above, when a reader throws, or when a checked layout does not end at the written
     * length.
     */
    fun getNrState(nri: Any): Int? {
        // The gate uses SdkVersion.sdkInt() while the branch below reads Build.VERSION.SDK_INT, so
        // both must be at least Q for parsing to run.
        if (SdkVersion.sdkInt() < Build.VERSION_CODES.Q) {
            return null
        }

        // The cast is unchecked and sits before the try, so a non-NetworkRegistrationInfo argument
        // throws ClassCastException instead of yielding null.
        val nrInfo = nri as NetworkRegistrationInfo
        val parcel = Parcel.obtain()
        // The position after writing is the total length written. Every end-position check below
        // compares against it.
        nrInfo.writeToParcel(parcel, 0)
        val expectedEndPosition = parcel.dataPosition()
        // Rewind so each reader starts at the first field, domain.
        parcel.setDataPosition(0)
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                when {
                    // Below S and below TIRAMISU the layout is read once, and its result is
                    // returned without comparing against expectedEndPosition.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> readNrStateV29(parcel)
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> readNrStateV31(parcel)
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                        // SDK 33 first tries the layout with initialRegistrationState. A read that
                        // throws, or that ends even one byte before or after expectedEndPosition,
                        // gives null.
                        val v33State = try {
                            val state = readNrStateV33(parcel)
                            if (parcel.dataPosition() == expectedEndPosition) state else null
                        } catch (e: Exception) {
                            null
                        }
                        // readNrStateV33 returns a non-null Int, so null here means only failure;
                        // an NR state of 0 is still accepted.
                        if (v33State != null) {
                            v33State
                        } else {
                            // Retry with the layout that lacks initialRegistrationState
                            parcel.setDataPosition(0)
                            // This second read has no local catch, so an exception here reaches
                            // the outer catch and yields null.
                            val v31State = readNrStateV31(parcel)
                            if (parcel.dataPosition() == expectedEndPosition) v31State else null
                        }
                    }

                    // SDK 34 tries two layouts inside readNrStateAtPosition. SDK 35 goes straight
                    // to the layout with isNonTerrestrialNetwork, and anything from 36 up gets
                    // null.
                    Build.VERSION.SDK_INT < 35 -> readNrStateAtPosition(parcel, expectedEndPosition)
                    Build.VERSION.SDK_INT < 36 -> readNrStateV34AtPosition(
                        parcel,
                        expectedEndPosition
                    )

                    else -> null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception from a reader, including one from a nested object, is turned into null
            // rather than propagating.
            return null
        } finally {
            // Runs after the return value is computed, on success and failure alike, so the parcel
            // must not be touched afterwards.
            parcel.recycle()
        }
    }

    /**
     * Below R it returns null without looking at o. From R up it casts unconditionally.
     */
    private fun asNetworkRegistrationInfo(o: Any): NetworkRegistrationInfo? {
        return if (SdkVersion.sdkInt() < Build.VERSION_CODES.R) {
            null
        } else {
            o as NetworkRegistrationInfo
        }
    }

    /**
     * Reads the SDK 29 and 30 layout in write order. Each read exists only to advance the position
     * up to nrState, and the values are just logged. No end-position check is made here.
     */
    private fun readNrStateV29(parcel: Parcel): Int {
        val domain = parcel.readInt()
        val transportType = parcel.readInt()
        val registrationState = parcel.readInt()
        val roamingType = parcel.readInt()
        val accessNetworkTechnology = parcel.readInt()
        val rejectCause = parcel.readInt()
        val emergencyOnly = parcel.readBoolean()
        val availableServices = ArrayList<Any>()
        // Int::class.java is the primitive int class, whose class loader is null.
        parcel.readList(availableServices, Int::class.java.classLoader)
        val cellIdentity = parcel.readParcelable<CellIdentity>(CellIdentity::class.java.classLoader)
        // A non-null marker string means a nested object follows, which is then constructed from
        // the parcel at the current position; a null string means it is absent. The data-specific
        // info on the next line uses the same scheme.
        val voiceSpecificInfo = if (parcel.readString() != null) ParcelableVideoParams(parcel) else null
        val fakeDataSpecificRegistrationInfoV29 = if (parcel.readString() != null) FakeDataInfoV29(parcel) else null
        // nrState comes after the two optional objects, so any misread in them shifts this value.
        val nrState = parcel.readInt()
        Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, rejectCause: $rejectCause, emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $cellIdentity, fakeVoiceSpecificRegistrationInfo: $voiceSpecificInfo, fakeDataSpecificRegistrationInfoV29: $fakeDataSpecificRegistrationInfoV29, nrState: $nrState")
        return nrState
    }

    /**
     * Layout for SDK 31 and 32, also the fallback on 33. It matches readNrStateV29 except for the
     * data-specific object type and two fields after nrState, rPlmn and isUsingCarrierAggregation,
     * which are read so the position reaches the end.
     */
    private fun readNrStateV31(parcel: Parcel): Int {
        val domain = parcel.readInt()
        val transportType = parcel.readInt()
        val registrationState = parcel.readInt()
        val roamingType = parcel.readInt()
        val accessNetworkTechnology = parcel.readInt()
        val rejectCause = parcel.readInt()
        val emergencyOnly = parcel.readBoolean()
        val availableServices = ArrayList<Any>()
        parcel.readList(availableServices, Int::class.java.classLoader)

        val cellIdentity = parcel.readParcelable<CellIdentity>(CellIdentity::class.java.classLoader)
        val voiceSpecificInfo = if (parcel.readString() != null) ParcelableVideoParams(parcel) else null

        val fakeDataSpecificRegistrationInfoV31 = if (parcel.readString() != null) FlaggedParcel(parcel) else null

        val nrState = parcel.readInt()
        val rPlmn = parcel.readString()
        val isUsingCarrierAggregation = parcel.readBoolean()
        Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, rejectCause: $rejectCause, emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $cellIdentity, fakeVoiceSpecificRegistrationInfo: $voiceSpecificInfo, fakeDataSpecificRegistrationInfoV31: $fakeDataSpecificRegistrationInfoV31, nrState: $nrState, rplmn: $rPlmn, isUsingCarrierAggregation: $isUsingCarrierAggregation")
        return nrState
    }

    /**
     * Same as readNrStateV31 but with initialRegistrationState between registrationState and
     * roamingType. If the data lacks that field, every later read is shifted by one int, which the
     * caller detects through an exception or the end position.
     */
    private fun readNrStateV33(parcel: Parcel): Int {
        val domain = parcel.readInt()
        val transportType = parcel.readInt()
        val registrationState = parcel.readInt()
        val initialRegistrationState = parcel.readInt()
        val roamingType = parcel.readInt()
        val accessNetworkTechnology = parcel.readInt()
        val rejectCause = parcel.readInt()
        val emergencyOnly = parcel.readBoolean()
        val availableServices = ArrayList<Any>()
        parcel.readList(availableServices, Int::class.java.classLoader)
        val cellIdentity = parcel.readParcelable<CellIdentity>(CellIdentity::class.java.classLoader)

        val voiceSpecificInfo = if (parcel.readString() != null) ParcelableVideoParams(parcel) else null
        val fakeDataSpecificRegistrationInfoV31 = if (parcel.readString() != null) FlaggedParcel(parcel) else null

        val nrState = parcel.readInt()
        val rPlmn = parcel.readString()
        val isUsingCarrierAggregation = parcel.readBoolean()

        Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, initialRegistrationState: $initialRegistrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, rejectCause: $rejectCause, emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $cellIdentity, fakeVoiceSpecificRegistrationInfo: $voiceSpecificInfo, fakeDataSpecificRegistrationInfoV31: $fakeDataSpecificRegistrationInfoV31, nrState: $nrState, rplmn: $rPlmn, isUsingCarrierAggregation: $isUsingCarrierAggregation")
        return nrState
    }

    /**
     * SDK 34 first try: the same fields as readNrStateV33, with ExtendedParcelable as the
     * data-specific object. It returns nrState only if the read ends at expectedEndPosition, and
     * otherwise rewinds and tries the layout with one more boolean.
     */
    private fun readNrStateAtPosition(parcel: Parcel, expectedEndPosition: Int): Int? {
        val result: Int? = try {
            val domain = parcel.readInt()
            val transportType = parcel.readInt()
            val registrationState = parcel.readInt()
            val initialRegistrationState = parcel.readInt()
            val roamingType = parcel.readInt()
            val accessNetworkTechnology = parcel.readInt()
            val rejectCause = parcel.readInt()
            val emergencyOnly = parcel.readBoolean()
            val availableServices = ArrayList<Any>()
            parcel.readList(availableServices, Int::class.java.classLoader)
            val cellIdentity = parcel.readParcelable<CellIdentity>(CellIdentity::class.java.classLoader)
            val voiceSpecificInfo = if (parcel.readString() != null) ParcelableVideoParams(parcel) else null
            val fakeDataSpecificRegistrationInfoV34 = if (parcel.readString() != null) ExtendedParcelable(parcel) else null
            val nrState = parcel.readInt()
            val rPlmn = parcel.readString()
            val isUsingCarrierAggregation = parcel.readBoolean()
            Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, initialRegistrationState: $initialRegistrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, rejectCause: $rejectCause, emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $cellIdentity, fakeVoiceSpecificRegistrationInfo: $voiceSpecificInfo, fakeDataSpecificRegistrationInfoV34: $fakeDataSpecificRegistrationInfoV34, nrState: $nrState, rplmn: $rPlmn, isUsingCarrierAggregation: $isUsingCarrierAggregation")
            // If the data carries a trailing isNonTerrestrialNetwork boolean, this read stops
            // short of expectedEndPosition by that boolean's size and gives null.
            if (parcel.dataPosition() == expectedEndPosition) nrState else null
        } catch (e: Exception) {
            null
        }
        if (result != null) return result

        // Retry with the layout that adds isNonTerrestrialNetwork
        parcel.setDataPosition(0)
        // The retry's result, null included, is final; no third layout is tried.
        return readNrStateV34AtPosition(parcel, expectedEndPosition)
    }

    /**
     * Layout with isNonTerrestrialNetwork after isUsingCarrierAggregation, used directly on SDK 35
     * and as the second try on 34. Any exception, or ending at any position other than
     * expectedEndPosition, gives null.
     */
    private fun readNrStateV34AtPosition(parcel: Parcel, expectedEndPosition: Int): Int? {
        try {
            val domain = parcel.readInt()
            val transportType = parcel.readInt()
            val registrationState = parcel.readInt()
            val initialRegistrationState = parcel.readInt()
            val roamingType = parcel.readInt()
            val accessNetworkTechnology = parcel.readInt()
            val rejectCause = parcel.readInt()
            val emergencyOnly = parcel.readBoolean()
            val availableServices = ArrayList<Any>()
            parcel.readList(availableServices, Int::class.java.classLoader)
            val cellIdentity = parcel.readParcelable<CellIdentity>(CellIdentity::class.java.classLoader)
            val voiceSpecificInfo = if (parcel.readString() != null) ParcelableVideoParams(parcel) else null
            val fakeDataSpecificRegistrationInfoV34 = if (parcel.readString() != null) ExtendedParcelable(parcel) else null
            val nrState = parcel.readInt()
            val rPlmn = parcel.readString()
            val isUsingCarrierAggregation = parcel.readBoolean()
            val isNonTerrestrialNetwork = parcel.readBoolean()
            Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, initialRegistrationState: $initialRegistrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, rejectCause: $rejectCause, emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $cellIdentity, fakeVoiceSpecificRegistrationInfo: $voiceSpecificInfo, fakeDataSpecificRegistrationInfoV34: $fakeDataSpecificRegistrationInfoV34, nrState: $nrState, rplmn: $rPlmn, isUsingCarrierAggregation: $isUsingCarrierAggregation, isNonTerrestrialNetwork: $isNonTerrestrialNetwork")
            return if (parcel.dataPosition() == expectedEndPosition) nrState else null
        } catch (e: Exception) {
            return null
        }
    }
}
