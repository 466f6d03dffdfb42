/*
 * Stand-in for the Uber Android SDK's UberSdk, which no registry serves (uber-core, which is
 * served, gives SessionConfiguration): it keeps the configuration the app initialises it with.
 */
package com.uber.sdk.android.core;

import com.uber.sdk.core.client.SessionConfiguration;

public final class UberSdk {

    private static SessionConfiguration sConfiguration;

    private UberSdk() {
    }

    public static synchronized void initialize(SessionConfiguration configuration) {
        sConfiguration = configuration;
    }
}
