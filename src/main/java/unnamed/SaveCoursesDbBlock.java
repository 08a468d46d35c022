/*
 * Saves the courses as the user's in one transaction, leaving other stored courses' flags
 * untouched, because replaceOthers is passed as false.
 */
package unnamed;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

public class SaveCoursesDbBlock extends SyncMyCoursesDbBlock {

    public SaveCoursesDbBlock(UpdateMyCourses job, List<Course> courses) {
        super(job, courses, false);
    }
}
