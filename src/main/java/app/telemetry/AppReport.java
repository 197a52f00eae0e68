package app.telemetry;

import org.json.JSONObject;

/**
 * The report's "app" section: the version of the app and the commit it was built from.
 */
public final class AppReport {
    private final String version;
    private final String commit;

    private AppReport(String version, String commit) {
        this.version = version;
        this.commit = commit;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        ReportLogger logger = new ReportLogger("AppReport");
        logger.putValue(json, "version", version);
        logger.putValue(json, "commit", commit);
        return json;
    }

    public static final class Factory {
        private final AppVersionManager versionManager;
        private final Committable commitSource;

        public Factory(AppVersionManager versionManager, Committable commitSource) {
            this.versionManager = versionManager;
            this.commitSource = commitSource;
        }

        public AppReport create() {
            return new AppReport(versionManager.getVersionWithCode().getVersion(), commitSource.commit());
        }
    }
}
