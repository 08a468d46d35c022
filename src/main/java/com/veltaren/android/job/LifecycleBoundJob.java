package com.veltaren.android.job;

public abstract class LifecycleBoundJob extends UdemyBaseJob {

    protected LifecycleBoundJob(boolean requiresNetwork, String groupId, Priority priority) {
        this(requiresNetwork, groupId, priority, 0);
    }

    protected LifecycleBoundJob(boolean requiresNetwork, String groupId, Priority priority, int delayInMs) {
        super(requiresNetwork, groupId, priority, delayInMs);
    }

    @Override
    public void onRun() throws Throwable {
        onSafeRun();
    }

    protected abstract void onSafeRun() throws Throwable;

    /** Runs a database block on the caller's thread and returns when it is done. */
    protected void runSyncDbBlock(Runnable block) {
        block.run();
    }
}
