package unnamed;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

/** Makes the given courses the user's courses: a course no longer among them stops being one. */
public class SyncMyCoursesDbBlock implements Runnable {

    final UpdateMyCourses job;
    final List<Course> courses;
    final boolean replaceOthers;

    public SyncMyCoursesDbBlock(UpdateMyCourses job, List<Course> courses) {
        this(job, courses, true);
    }

    SyncMyCoursesDbBlock(UpdateMyCourses job, List<Course> courses, boolean replaceOthers) {
        this.job = job;
        this.courses = courses;
        this.replaceOthers = replaceOthers;
    }

    @Override
    public void run() {
        job.courseModel.saveMyCourses(courses, replaceOthers);
    }
}
