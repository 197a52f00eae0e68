package app.telemetry;

import android.Manifest;
import android.app.Application;
import android.telephony.AccessNetworkConstants;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.dranenor.speedtestengine.reporting.models.ModelJson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service state report: public values, the hidden fields read through reflection, and the
 * registration infos, whose location values need the fine location grant.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceStateReportTest {

    private static ServiceState serviceState() {
        ServiceState serviceState = new ServiceState();
        serviceState.setState(ServiceState.STATE_IN_SERVICE);
        ReflectionUtil.setFieldValue(serviceState, "mIsEmergencyOnly", true);
        ReflectionUtil.setFieldValue(serviceState, "mDataRegState", ServiceState.STATE_IN_SERVICE);
        serviceState.addNetworkRegistrationInfo(new NetworkRegistrationInfo.Builder()
                .setDomain(NetworkRegistrationInfo.DOMAIN_PS)
                .setTransportType(AccessNetworkConstants.TRANSPORT_TYPE_WWAN)
                .setRegistrationState(NetworkRegistrationInfo.REGISTRATION_STATE_HOME)
                .setAccessNetworkTechnology(TelephonyManager.NETWORK_TYPE_LTE)
                .setRegisteredPlmn("310260")
                .build());
        return serviceState;
    }

    @Test
    public void reportCarriesHiddenFieldsAndGatesLocationValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PermissionsMonitor permissions = new PermissionsMonitor(app);
        ServiceStateReportFactory factory = new ServiceStateReportFactory(permissions);
        assertNull(factory.toReport(null));

        JSONObject report = ModelJson.toJsonObject(factory.toReport(serviceState()));
        assertEquals(ServiceState.STATE_IN_SERVICE, report.getInt("state"));
        // Hidden primitive fields come back boxed, so they are read, not dropped.
        assertTrue(report.getBoolean("isEmergencyOnly"));
        assertEquals(ServiceState.STATE_IN_SERVICE, report.getInt("dataRegState"));
        JSONObject registration = report.getJSONArray("networkRegistrationInfos").getJSONObject(0);
        assertEquals(NetworkRegistrationInfo.DOMAIN_PS, registration.getInt("domain"));
        assertEquals(NetworkRegistrationInfo.REGISTRATION_STATE_HOME, registration.getInt("registrationState"));
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, registration.getInt("accessNetworkTechnology"));
        assertFalse(registration.has("registeredPlmn"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JSONObject located = ModelJson.toJsonObject(factory.toReport(serviceState()))
                .getJSONArray("networkRegistrationInfos").getJSONObject(0);
        assertEquals("310260", located.getString("registeredPlmn"));
    }
}
