package com.cydenex.seeking.light;

/**
 * Posted by AndroidLauncher.receive; each run handles one queued message.
 */
final class PumpMessagesTask implements Runnable {
    private AndroidLauncher launcher;

    PumpMessagesTask(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.handleQueuedMessage();
    }
}
