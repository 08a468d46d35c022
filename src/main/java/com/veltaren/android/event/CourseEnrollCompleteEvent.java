/*
 * Immutable result of enrolling in one course: its id, whether it worked, and a message, each set
 * once in the constructor.
 */
package com.veltaren.android.event;

public class CourseEnrollCompleteEvent {
    public final long courseId;
    public final boolean isSuccessful;
    public final String message;

    public CourseEnrollCompleteEvent(long courseId, boolean isSuccessful, String message) {
        this.courseId = courseId;
        this.isSuccessful = isSuccessful;
        this.message = message;
    }
}
