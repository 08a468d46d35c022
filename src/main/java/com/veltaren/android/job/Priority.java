package com.veltaren.android.job;

/** A job's priority in the queue: a higher value runs first. */
public enum Priority {
    SYNC(1),
    USER_FACING(2);

    final int value;

    Priority(int value) {
        this.value = value;
    }
}
