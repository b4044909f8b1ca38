package com.google.common.util.concurrent;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

    private String a = null;
    private Boolean b = null;
    private Integer c = null;
    private Thread.UncaughtExceptionHandler d = null;
    private ThreadFactory e = null;

    private static ThreadFactory c(ThreadFactoryBuilder builder) {
        final String nameFormat = builder.a;
        final Boolean daemon = builder.b;
        final Integer priority = builder.c;
        final Thread.UncaughtExceptionHandler handler = builder.d;
        final ThreadFactory backingThreadFactory = (builder.e != null) ? builder.e : Executors.defaultThreadFactory();
        final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;
        return new ThreadFactory() {

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backingThreadFactory.newThread(runnable);
                if (nameFormat != null) {
                    thread.setName(d(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon.booleanValue());
                }
                if (priority != null) {
                    thread.setPriority(priority.intValue());
                }
                if (handler != null) {
                    thread.setUncaughtExceptionHandler(handler);
                }
                return thread;
            }
        };
    }

    private static String d(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    public ThreadFactory b() {
        return c(this);
    }

    public ThreadFactoryBuilder e(String nameFormat) {
        // Formats once up front so an invalid format fails here rather than in newThread
        d(nameFormat, Integer.valueOf(0));
        this.a = nameFormat;
        return this;
    }

    public ThreadFactoryBuilder f(int priority) {
        boolean withinMax = false;
        h0.b_2.a(priority >= 1, "Thread priority (%s) must be >= %s", priority, 1);
        if (priority <= 10) {
            withinMax = true;
        }
        h0.b_2.a(withinMax, "Thread priority (%s) must be <= %s", priority, 10);
        this.c = Integer.valueOf(priority);
        return this;
    }
}
