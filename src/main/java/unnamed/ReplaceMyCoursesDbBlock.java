package unnamed;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

/** All of the user's courses came in one page: they replace the stored ones, as SyncMyCoursesDbBlock does. */
public class ReplaceMyCoursesDbBlock extends SyncMyCoursesDbBlock {

    public ReplaceMyCoursesDbBlock(UpdateMyCourses job, List<Course> courses) {
        super(job, courses);
    }
}
