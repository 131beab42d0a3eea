package com.login.create.umeng;

/**
 * A style of the one-click auth page.
 */
public interface AuthPageConfig {

    /**
     * Registers the page's UI config, custom layouts and click handling on the SDK.
     */
    void configAuthPage();

    /**
     * Drops what configAuthPage registered.
     */
    void release();
}
