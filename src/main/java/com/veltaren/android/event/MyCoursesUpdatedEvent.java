package com.veltaren.android.event;

public class MyCoursesUpdatedEvent {
    private final boolean isSuccessful;
    private final boolean isMoreCourses;
    private final int count;

    public MyCoursesUpdatedEvent(boolean isSuccessful, boolean isMoreCourses, int count) {
        this.isSuccessful = isSuccessful;
        this.isMoreCourses = isMoreCourses;
        this.count = count;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public boolean isMoreCourses() {
        return isMoreCourses;
    }

    public int getCount() {
        return count;
    }
}
