/*
 * Static wrappers around Android job-scheduling and service-start calls, plus two fixed Duration
 * values of ten minutes and zero seconds. Each method makes one platform call and adds no checks.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

public abstract class JobSchedulingHelper {
    public static Duration tenMinuteDuration() {
        return Duration.ofMinutes(10);
    }

    public static JobWorkItem newJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static Duration zeroSecondDuration() {
        return Duration.ofSeconds(0);
    }

    public static void enqueueJob(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    /**
     * Context.startForegroundService exists from API 26, and the started service must then promote
     * itself with startForeground.
     */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
