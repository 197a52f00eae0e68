package com.dranenor.speedtestengine.reporting.bgreports;

import app.telemetry.JobSchedulerCompat;

import android.content.ComponentName;
import android.content.Context;

public final class JobSchedulers {

    private JobSchedulers() {
    }

    /**
     * A scheduler over the platform job scheduler: reports are collected every config interval,
     * and uploaded every network-connect interval while a network is up, by the services the job
     * infos name.
     */
    public static JobScheduler createJobScheduler(Context context, JobScheduler.JobInfo networkInfo,
                                                  JobScheduler.JobInfo backgroundInfo) {
        android.app.job.JobScheduler platform =
                (android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return new JobScheduler() {
            @Override
            public void schedule(BackgroundReportConfig config, int jobType) {
                boolean upload = jobType == networkInfo.getType().id();
                JobScheduler.JobInfo info = upload ? networkInfo : backgroundInfo;
                long interval = upload ? config.getNetworkConnectIntervalMillis() : config.getIntervalMillis();
                android.app.job.JobInfo.Builder job = new android.app.job.JobInfo.Builder(jobType,
                        new ComponentName(context.getPackageName(), info.getServiceClassName()));
                JobSchedulerCompat.setPeriodic(job, interval, interval / 2);
                if (upload) {
                    job.setRequiredNetworkType(android.app.job.JobInfo.NETWORK_TYPE_ANY);
                }
                platform.schedule(job.build());
            }

            @Override
            public void cancel(int jobType) {
                platform.cancel(jobType);
            }
        };
    }
}
