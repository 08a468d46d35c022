/*
 * Checks UpdateMyCourses, which pages through the subscribed and archived lists and stores them as
 * the user's courses. serve fakes both lists and the single-course fetch; the tests check flags
 * and sort order, removal of a dropped course, the offline-ready fetch, zero state, the per-minute
 * limit and which failures post events.
 */
package com.veltaren.android.job;

import static org.junit.Assert.*;

import com.veltaren.android.AppTest;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;

import java.util.Collections;
import java.util.Set;
import java.util.StringJoiner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class UpdateMyCoursesTest extends AppTest {

    /** Serves `courses` courses (ids 1 up) and `archived` archived ones (ids 101 up), pages of 50, and course 7. */
    private void serve(int courses, int archived) {
        UdemyAPIConstants.bearerToken = "token";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the single-course fetch lacks a page parameter, and it is always answered
                // with course 7 titled Fetched.
                String page = request.getRequestUrl().queryParameter("page");
                if (page == null) {
                    return new MockResponse().setBody("{\"id\":7,\"title\":\"Fetched\"}");
                }
                boolean isArchived = request.getPath().contains("archived");
                int count = isArchived ? archived : courses;
                // Page p covers ids 50p-49 up to min(count, 50p): with 60 courses page 2 gives 51
                // to 60, and page 3 starts at 101 and so is empty.
                int last = Math.min(count, Integer.parseInt(page) * 50);
                StringJoiner results = new StringJoiner(",");
                for (int i = Integer.parseInt(page) * 50 - 49; i <= last; i++) {
                    // Archived ids are offset by 100, so one archived course is id 101.
                    results.add("{\"id\":" + (isArchived ? 100 + i : i) + "}");
                }
                return new MockResponse().setBody("{\"count\":" + count + ",\"results\":[" + results + "]}");
            }
        });
    }

    @Test
    public void storesAllPagesAsMyCoursesAndFetchesOfflineCourses() {
        CourseModel courseModel = graph(CourseModel.class);
        // A course of the user's the server no longer lists; the sync must clear its flag.
        courseModel.saveMyCourse(new Course(999L, "Dropped", 0, true, null, null));
        // Marks course 7 offline-ready; the job should fetch it and then drop the key.
        prefs.edit().putStringSet(PREFIX + "offline_ready", Collections.singleton("7")).commit();
        serve(60, 1);
        // Threads alive now, so the last check can spot pool threads the job left running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        graph(JobExecuter.class).addJob(new UpdateMyCourses());

        // 61 is the 60 subscribed plus the 1 archived course.
        await(() -> events.stream().anyMatch(e -> e instanceof MyCoursesUpdatedEvent
                && ((MyCoursesUpdatedEvent) e).isSuccessful && ((MyCoursesUpdatedEvent) e).count == 61));
        await(() -> "Fetched".equals(courseModel.load(7).getTitle()) && !prefs.contains(PREFIX + "offline_ready"));
        for (long id = 1; id <= 60; id++) {
            assertTrue(courseModel.load(id).isMyCourse());
        }
        // Course 60 is the 60th listed, so order counts the position from 0 across pages.
        assertEquals(59, courseModel.load(60).getSortOrder());
        assertEquals(50, courseModel.load(101).getSortOrder());
        // After its refetch course 7 keeps its flag and position 6.
        assertTrue(courseModel.load(7).isMyCourse());
        assertEquals(6, courseModel.load(7).getSortOrder());
        assertFalse(courseModel.load(999).isMyCourse());
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("pool-") && !before.contains(t)));
    }

    @Test
    public void noCoursesIsTheZeroStateAndASecondSyncInTheMinuteNeedsForce() {
        serve(0, 0);
        JobExecuter jobExecuter = graph(JobExecuter.class);

        // The second job runs within the minute of the first and sends nothing; the third, built
        // with true first, runs anyway, giving two zero-state events and four list requests, two
        // per run.
        jobExecuter.addJob(new UpdateMyCourses());
        jobExecuter.addJob(new UpdateMyCourses());
        jobExecuter.addJob(new UpdateMyCourses(true, false));

        await(() -> events.stream().filter(e -> e instanceof MyCoursesZeroStateEvent).count() == 2);
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void aFailedSyncIsReportedButNotAnAuthRefusal() {
        UdemyAPIConstants.bearerToken = "token";
        // Answers go out in order, 405 to the first job and 500 to the second; only the 500
        // becomes a failed update event.
        server.enqueue(new MockResponse().setResponseCode(405));
        server.enqueue(new MockResponse().setResponseCode(500));
        JobExecuter jobExecuter = graph(JobExecuter.class);

        jobExecuter.addJob(new UpdateMyCourses());
        jobExecuter.addJob(new UpdateMyCourses(true, false));

        await(() -> server.getRequestCount() == 2 && !events.isEmpty());
        assertEquals(1, events.size());
        assertFalse(((MyCoursesUpdatedEvent) events.get(0)).isSuccessful);
    }
}
