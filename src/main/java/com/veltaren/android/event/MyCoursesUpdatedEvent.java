/*
 * Immutable report of a my-courses update: whether it worked, whether more courses remain, and a
 * count, all set once at construction.
 */
package com.veltaren.android.event;

public class MyCoursesUpdatedEvent {
    public final boolean isSuccessful;
    public final boolean isMoreCourses;
    public final int count;

    public MyCoursesUpdatedEvent(boolean isSuccessful, boolean isMoreCourses, int count) {
        this.isSuccessful = isSuccessful;
        this.isMoreCourses = isMoreCourses;
        this.count = count;
    }
}
