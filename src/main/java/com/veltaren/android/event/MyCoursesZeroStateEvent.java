package com.veltaren.android.event;

/** The user has no courses, archived or not. */
public class MyCoursesZeroStateEvent {
}
