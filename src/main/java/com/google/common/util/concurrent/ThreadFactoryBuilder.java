/*
 * Collects optional thread settings through chained setters and turns them into a ThreadFactory
 * that wraps a backing factory. setNameFormat and setPriority check their input when called, so
 * bad values fail while the builder is being set up. build copies the settings into the returned
 * factory, which applies each non-null setting to every thread the backing factory makes.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

    /**
     * Null in any of these fields means the backing factory's own setting is left alone.
     */
    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory backingThreadFactory = null;

    private static ThreadFactory doBuild(ThreadFactoryBuilder builder) {
        // The settings are copied into locals, so later setter calls on this builder do not change
        // a factory already built.
        final String nameFormat = builder.nameFormat;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler handler = builder.uncaughtExceptionHandler;
        // Without a backing factory, Executors.defaultThreadFactory makes the threads, which start
        // non-daemon at normal priority.
        final ThreadFactory backingThreadFactory = (builder.backingThreadFactory != null) ? builder.backingThreadFactory : Executors.defaultThreadFactory();
        // Each built factory gets its own counter from 0, so two factories built with "w-%d" both
        // start at w-0.
        final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;
        return new ThreadFactory() {

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backingThreadFactory.newThread(runnable);
                if (nameFormat != null) {
                    // getAndIncrement gives each thread a distinct number even under concurrent
                    // calls: w-0, then w-1.
                    thread.setName(format(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon);
                }
                if (priority != null) {
                    thread.setPriority(priority);
                }
                if (handler != null) {
                    thread.setUncaughtExceptionHandler(handler);
                }
                return thread;
            }
        };
    }

    private static String format(String format, Object... args) {
        // Locale.ROOT keeps number formatting the same whatever the default locale is.
        return String.format(Locale.ROOT, format, args);
    }

    public ThreadFactory build() {
        return doBuild(this);
    }

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // Formats once up front so an invalid format fails here rather than in newThread
        format(nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactoryBuilder setPriority(int priority) {
        // Priorities outside 1 to 10 are refused; 0 gives "Thread priority (0) must be >= 1".
        Preconditions.checkArgument(priority >= Thread.MIN_PRIORITY, "Thread priority (%s) must be >= %s", priority, Thread.MIN_PRIORITY);
        Preconditions.checkArgument(priority <= Thread.MAX_PRIORITY, "Thread priority (%s) must be <= %s", priority, Thread.MAX_PRIORITY);
        this.priority = priority;
        return this;
    }
}
