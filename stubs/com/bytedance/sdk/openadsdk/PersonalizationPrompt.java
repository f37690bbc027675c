// Stand-in for the CSJ ad SDK's personalisation prompt shown in the dislike dialog; written from
// its callers here.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    public PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
