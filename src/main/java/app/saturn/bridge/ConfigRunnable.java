package app.saturn.bridge;

import statistics.StatisticsLogger;

/**
 * Logs a community event with its one argument, off the main thread.
 */
public class ConfigRunnable implements Runnable {
    public final SaturnFacade facade;
    public final String event;
    public final String argument;

    public ConfigRunnable(SaturnFacade facade, String event, String argument) {
        this.facade = facade;
        this.event = event;
        this.argument = argument;
    }

    @Override
    public void run() {
        StatisticsLogger.logEvent(event, argument);
    }
}
