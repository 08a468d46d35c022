/*
 * Job that syncs the user's course list, active and archived, from the API into the local course
 * store. onSafeRun fetches the first 50 of each and numbers them for sorting. If everything fit in
 * those pages, it replaces the stored list; otherwise it saves them and hands the remaining pages
 * to loopMyCourses, whose PageFetcher tasks fetch in parallel and append to the shared courseList.
 * Progress is posted as MyCoursesUpdatedEvent or MyCoursesZeroStateEvent, and a separate thread
 * then queues GetCourse jobs for IDs saved as offline-ready.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.MyCoursesRequest20;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.L;
import com.veltaren.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import unnamed.SyncMyCoursesDbBlock;
import unnamed.ReplaceMyCoursesDbBlock;
import unnamed.SaveCoursesDbBlock;

public class UpdateMyCourses extends LifecycleBoundJob {
    /**
     * Key prefix that Utils.isJobTimeoutReached uses to throttle syncs.
     */
    public final static String KEY_PREFIX = "timeout_mycourses";

    @Inject transient UdemyAPI.UdemyAPIClient udemyApiClient;
    @Inject transient UdemyAPI20.UdemyAPI20Client udemyApiClient20;
    @Inject public transient CourseModel courseModel;
    @Inject transient EventBus eventBus;
    @Inject transient JobExecuter jobExecuter;
    @Inject transient UdemyApplication application;

    /**
     * When true, the sync runs even if the timeout has not been reached.
     */
    private transient boolean forceSync = false;
    
    /**
     * Collects courses from the first pages and from each PageFetcher; PageFetcher tasks also use
     * it as their lock.
     */
    private transient List<Course> courseList = new ArrayList<>();

    private final Priority priority;
    
    public UpdateMyCourses() {
        this(false);
    }

    public UpdateMyCourses(boolean syncInBackground) {
        // Background syncs run at SYNC priority, and the others at USER_FACING.
        super(syncInBackground, "c", (syncInBackground ? Priority.SYNC : Priority.USER_FACING));
        priority = (syncInBackground ? Priority.SYNC : Priority.USER_FACING);
    }

    /**
     * Note the argument order: the first forces the sync, the second selects background priority.
     */
    public UpdateMyCourses(boolean forceSync, boolean sync) {
        this(sync);
        this.forceSync = forceSync;
    }

    public UpdateMyCourses(int delayInMs) {
        this(false, delayInMs);
    }

    public UpdateMyCourses(boolean syncInBackground, int delayInMs) {
        super(syncInBackground, "c", (syncInBackground ? Priority.SYNC : Priority.USER_FACING), delayInMs);
        priority = (syncInBackground ? Priority.SYNC : Priority.USER_FACING);
    }

    @Override
    public void onAdded(){}
    
    @Override
    protected void onCancel() {}

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return !isNotAuth405Exception(throwable);
    }

    @Override
    protected void onSafeRun() {
        int result = -1;
        int ITEM_MAX_LIMIT = 300;
        int ARCHIVED_MAX_LIMIT = 100;

        boolean isSuccessful = false;
        try {
            long start = System.nanoTime();
            // With a blank bearer token, the job returns without fetching or posting any event.
            if(StringUtils.isBlank(UdemyAPIConstants.bearerToken)) {
                return;
            }
            // Returns early unless the timeout for this key has passed or forceSync is set.
            if(!Utils.isJobTimeoutReached(KEY_PREFIX, 1) && !forceSync) {
                return;
            }
            MyCoursesRequest20 response20 = udemyApiClient20.getMyCourses(1, 50);
            MyCoursesRequest20 archivedCourses20 = udemyApiClient20.getMyArchivedCourses(1, 50);

            // Totals are capped at 300 active and 100 archived; e.g. counts of 180 and 20 give
            // totalSize 200.
            int total = response20.getCount() > ITEM_MAX_LIMIT ? ITEM_MAX_LIMIT : response20.getCount();
            int archivedTotal = archivedCourses20.getCount() > ARCHIVED_MAX_LIMIT ? ARCHIVED_MAX_LIMIT : archivedCourses20.getCount();
            int totalSize = total + archivedTotal;
            L.d("totalSize: " + totalSize);
            List<Course> courseResponse = response20.getResults();
            // Archived results are appended after active ones, so the loop below gives active
            // courses the lower sort orders.
            courseResponse.addAll(archivedCourses20.getResults());

            int sortOrder = 0;
            for (Course course : courseResponse) {
                course.setSortOrder(sortOrder);
                sortOrder++;
            }

            // number of courses received with the first pages
            result = courseResponse.size();
            if ((total == 0) && (archivedTotal == 0)) {
                eventBus.post(new MyCoursesZeroStateEvent());
            } else {
                long afterNetworkCall = System.nanoTime();

                L.d("PERF api call took %.4f ms", (afterNetworkCall - start) / 1000000d);

                boolean isMoreCourses = false;
                // If the size of courses is smaller than the total that tells us there are more courses.
                if (totalSize > courseResponse.size()) {
                    // e.g. totalSize 200 with only 50 + 20 = 70 courses received means the rest
                    // must be fetched by loopMyCourses.
                    isMoreCourses = true;

                    SyncMyCoursesDbBlock dbBlock = new SyncMyCoursesDbBlock(this, courseResponse);
                    runSyncDbBlock(dbBlock);

                    courseList.addAll(courseResponse);
                    isSuccessful = true;
                    loopMyCourses(total, archivedTotal, totalSize);
                } else {
                    // Everything arrived in the first pages, so the stored list is replaced by
                    // this one.
                    ReplaceMyCoursesDbBlock dbBlock = new ReplaceMyCoursesDbBlock(this, courseResponse);
                    runSyncDbBlock(dbBlock);
                }
                long afterDbWrite = System.nanoTime();

                L.d("PERF writing to disk took %.4f ms", (afterDbWrite - afterNetworkCall) / 1000000d);

                // loopMyCourses does not wait for its tasks, so this event can come before later
                // pages load; each PageFetcher posts its own update.
                eventBus.post(new MyCoursesUpdatedEvent(true, isMoreCourses, result));
                Thread thread = new Thread(new OfflineCoursesEnqueuer());
                thread.start();

            }
        } catch (Throwable throwable) {
            L.e(throwable);
            boolean isNotAuthError = isNotAuth405Exception(throwable);
            if (!isNotAuthError) {
                // Errors matched by isNotAuth405Exception post nothing; other errors report
                // failure along with the count received so far.
                eventBus.post(new MyCoursesUpdatedEvent(false, isSuccessful, result));
            }
        }
    }
    
    /**
     * Queues at most active pages 2 to 6 and archived page 2, matching the 300 and 100 caps at 50
     * per page. e.g. with loopSize 180, the active loop queues pages 2, 3 and 4; with
     * loopArchivedSize 20, the archived loop queues nothing. shutdown lets queued tasks finish but
     * returns at once.
     */
    public void loopMyCourses(long loopSize, long loopArchivedSize, int totalSize) {
        ExecutorService executorService = Executors.newFixedThreadPool(4);
        int counter = 2;
        for(int i = 50; i < loopSize; i += 50) {
            if(counter > 6) {
                break;
            }
            executorService.submit(new PageFetcher(counter, false, totalSize));
            counter++;
        }

        counter = 2;
        for(int i = 50; i < loopArchivedSize; i += 50) {
            if(counter > 2) {
                break;
            }
            executorService.submit(new PageFetcher(counter, true, totalSize));
            counter++;
        }
        executorService.shutdown();
    }

    public class PageFetcher implements Runnable {
        int page = 0;
        boolean archived = false;
        int totalSize = 0;

        private PageFetcher(int page, boolean isArchived, int totalSize) {
            this.page = page;
            this.archived = isArchived;
            this.totalSize = totalSize;
        }

        public void run() {
            try {
                MyCoursesRequest20 courseRequest20 = archived ?
                            udemyApiClient20.getMyArchivedCourses(page, 50)
                            : udemyApiClient20.getMyCourses(page, 50);
                List<Course> results = courseRequest20.getResults();

                // Numbering starts at the page's position, e.g. page 3 gets sort orders 100 to
                // 149.
                int sortOrder = (page-1) * 50;
                for (Course course : results) {
                    course.setSortOrder(sortOrder);
                    sortOrder++;
                }
                if (results != null) {
                    // Holding the courseList lock serializes the append, the database write and
                    // the running-count event across the pool's four threads.
                    synchronized(courseList) {
                        courseList.addAll(results);
                        SaveCoursesDbBlock dbBlock = new SaveCoursesDbBlock(UpdateMyCourses.this, results);
                        runSyncDbBlock(dbBlock);
                        eventBus.post(new MyCoursesUpdatedEvent(true, false, courseList.size()));
                    }
                }
            } catch (Throwable t) {
                L.e(t);
            }
        }
    }
    /**
     * Queues a GetCourse job for each ID in the offline-ready set and removes each ID as it is
     * queued. It then writes back whatever remains, or deletes the key when nothing is left.
     */
    class OfflineCoursesEnqueuer implements Runnable {

        public void run() {
            SharedPreferences prefs = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            try {
                if (prefs.contains("com.veltaren.android.sa.javaProgrammingForAb.offline_ready")) {
                    Set<String> courseIds = prefs.getStringSet("com.veltaren.android.sa.javaProgrammingForAb.offline_ready", null);
                    // A missing or empty set deletes the key.
                    if (courseIds != null && courseIds.size() > 0) {
                        for (Iterator<String> iterator = courseIds.iterator(); iterator.hasNext();) {
                            String courseId = iterator.next();
                            jobExecuter.addJob(new GetCourse(Long.valueOf(courseId)));
                            iterator.remove();
                        }

                        if (courseIds.size() > 0) {
                            prefs.edit().putStringSet("com.veltaren.android.sa.javaProgrammingForAb.offline_ready", courseIds).commit();
                        } else {
                            prefs.edit().remove("com.veltaren.android.sa.javaProgrammingForAb.offline_ready").commit();    
                        }
                    } else {
                        prefs.edit().remove("com.veltaren.android.sa.javaProgrammingForAb.offline_ready").commit();
                    }
                }
            } catch (Throwable t) {
                L.e(t);
                // Any failure, such as an ID that Long.valueOf cannot parse, deletes the whole
                // key.
                prefs.edit().remove("com.veltaren.android.sa.javaProgrammingForAb.offline_ready").commit();
            }
        }
    }
}
