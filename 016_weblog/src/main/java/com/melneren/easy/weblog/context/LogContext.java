/*
 * Holds a numeric id and a name for a logging context. Constructors without an explicit id take
 * the calling thread's id, and setters return this so calls can be chained.
 */
package com.melneren.easy.weblog.context;

public class LogContext {
    private long id;
    private String name;

    public LogContext() {
        this.id = Thread.currentThread().getId();
    }

    public LogContext(String name) {
        this.id = Thread.currentThread().getId();
        this.name = name;
    }

    /**
     * Uses the given id, with no link to the current thread.
     */
    public LogContext(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public LogContext setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public LogContext setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "LogContext [id=" + id + ", name=" + name + "]";
    }
}
