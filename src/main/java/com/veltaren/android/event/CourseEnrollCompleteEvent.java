package com.veltaren.android.event;

public class CourseEnrollCompleteEvent {
    private final long courseId;
    private final boolean isSuccessful;
    private final String message;

    public CourseEnrollCompleteEvent(long courseId, boolean isSuccessful, String message) {
        this.courseId = courseId;
        this.isSuccessful = isSuccessful;
        this.message = message;
    }

    public long getCourseId() {
        return courseId;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public String getMessage() {
        return message;
    }
}
