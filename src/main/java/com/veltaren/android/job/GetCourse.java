/*
 * Runs from the job queue, requiring a network, to refresh one course in the local table. Its
 * injected fields are transient, so serialization skips them, and they are filled by JobExecuter's
 * injector. Any failure, from the API call or the database, is logged and the job ends without
 * retrying.
 */
package com.veltaren.android.job;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

/** Fetches a course and stores it, keeping whether it is the user's and its place among them. */
public class GetCourse extends UdemyBaseJob {

    @Inject transient UdemyAPI.UdemyAPIClient udemyApiClient;
    @Inject transient CourseModel courseModel;
    private final Long courseId;

    public GetCourse(Long courseId) {
        super(true, Priority.SYNC);
        this.courseId = courseId;
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() {
        try {
            Course course = udemyApiClient.getCourse(courseId);
            Course stored = courseModel.load(courseId);
            // Example: course 12 is stored as the user's with sortOrder 3; the fetched copy gets
            // those two values back before the save replaces the row, while title and price come
            // from the API.
            if (stored != null) {
                course.setIsMyCourse(stored.isMyCourse());
                course.setSortOrder(stored.getSortOrder());
            }
            courseModel.saveMyCourse(course);
        } catch (Throwable t) {
            L.e(t);
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    protected void onCancel() {}
}
