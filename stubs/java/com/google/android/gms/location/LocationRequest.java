// Stand-in for Play services' LocationRequest: a(long) interval, b(long) fastest interval,
// a(int) priority; a() reads the priority back and b() the interval.
package com.google.android.gms.location;

public class LocationRequest {
    /**
     * Zero by default, unlike the real request's default interval and priority.
     */
    long interval;
    long fastestInterval;
    int priority;

    public LocationRequest a(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest b(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    public int a() {
        return priority;
    }

    public long b() {
        return interval;
    }
}
