package com.dranenor.speedtestengine.reporting.bgreports;

/**
 * Schedules the periodic background jobs: collecting reports and uploading them.
 */
public interface JobScheduler {

    /**
     * Schedules the job of the given type at the interval the config gives it.
     */
    void schedule(BackgroundReportConfig config, int jobType);

    void cancel(int jobType);

    enum JobType {
        SDK_BGREPORT,
        SDK_CONNECT;

        public int id() {
            return ordinal() + 1;
        }
    }

    /**
     * The service that runs one type of job.
     */
    final class JobInfo {
        public static final JobInfo SDK_BGREPORT = new JobInfo(JobType.SDK_BGREPORT);
        public static final JobInfo SDK_CONNECT = new JobInfo(JobType.SDK_CONNECT);

        private final JobType type;
        private String serviceClassName;

        private JobInfo(JobType type) {
            this.type = type;
        }

        public JobType getType() {
            return type;
        }

        public String getServiceClassName() {
            return serviceClassName;
        }

        public void setServiceClassName(String serviceClassName) {
            this.serviceClassName = serviceClassName;
        }
    }
}
