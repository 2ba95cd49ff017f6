/*
 * Calls X5SdkApi.init with the application context and checks through JobScheduler that exactly
 * one job is pending. That job has id 1 and targets InitializeService.
 */
package com.duowan.makefriends.sdk;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.duowan.makefriends.InitializeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class X5SdkApiTest {

    @Test
    public void theWebKernelIsSetUpInTheBackgroundService() {
        Context context = RuntimeEnvironment.getApplication();

        X5SdkApi.init(context);

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(1, jobs.get(0).getId());
        assertEquals(InitializeService.class.getName(), jobs.get(0).getService().getClassName());
    }
}
