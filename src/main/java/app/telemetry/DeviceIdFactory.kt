package app.telemetry

/**
 * Makes the provider of the device GUID: a random UUID, made once and kept in the SDK's
 * preferences, so that it stays the same across runs until the app's data is cleared. The
 * preferences need SpeedTestPrefs.setContext first.
 */
object DeviceIdFactory {
    private const val DEVICE_GUID_KEY = "SpeedtestSDK.DEVICE_GUID"

    @JvmStatic
    fun create(): DeviceIdProvider = StoredDeviceGuid(UuidGenerator())

    private class StoredDeviceGuid(private val guidProvider: GuidProvider) : DeviceIdProvider {
        override fun getDeviceGuid(): String = synchronized(DeviceIdFactory) {
            // SpeedTestPrefs can store sets only without a context at hand; the set holds the one
            // GUID.
            val stored = SpeedTestPrefs.loadStringSet(DEVICE_GUID_KEY, emptySet<String>())
            stored.firstOrNull()?.toString() ?: guidProvider.generateUuid().also {
                SpeedTestPrefs.saveStringSet(DEVICE_GUID_KEY, setOf(it))
            }
        }
    }
}
