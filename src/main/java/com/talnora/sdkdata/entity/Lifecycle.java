package com.talnora.sdkdata.entity;

/**
 * A lifecycle callback as reported: its name ("onResume", ...).
 */
public class Lifecycle {
    /**
     * There is no constructor argument, so the name is null until setName is called.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
