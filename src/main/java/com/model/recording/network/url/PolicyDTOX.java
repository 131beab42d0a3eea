/*
 * Holds a single persistentOps string behind a plain getter and setter.
 */
package com.model.recording.network.url;

public class PolicyDTOX {

    private String persistentOps;

    public String getPersistentOps() {
        return persistentOps;
    }

    public void setPersistentOps(String persistentOps) {
        this.persistentOps = persistentOps;
    }
}
