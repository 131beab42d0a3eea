/*
 * Write-only body that Gson serializes from its private fields, so the field names type and policy
 * are the JSON keys.
 */
package com.model.recording.network.url;

/**
 * Body of uploadToken when the upload is to be processed after it lands: {type, policy}.
 */
public class PolicyDTO {

    private String type;
    private PolicyDTOX policy;

    public void setType(String type) {
        this.type = type;
    }

    public void setPolicy(PolicyDTOX policy) {
        this.policy = policy;
    }
}
