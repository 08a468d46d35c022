/*
 * Has no fields; an instance of this type is by itself the whole message.
 */
package com.veltaren.android.event;

public class MyCoursesZeroStateEvent {
}
