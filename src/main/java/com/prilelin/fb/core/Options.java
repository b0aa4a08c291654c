package com.prilelin.fb.core;

import com.facebook.SessionDefaultAudience;

/**
 * The Facebook settings of the app, built by OptionsFactory and set once through
 * FacebookHelper.setOptions.
 */
public final class Options {

    final String appId;
    final String namespace;
    final Permission[] permissions;
    final SessionDefaultAudience defaultAudience;

    Options(String appId, String namespace, Permission[] permissions, SessionDefaultAudience defaultAudience) {
        this.appId = appId;
        this.namespace = namespace;
        this.permissions = permissions;
        this.defaultAudience = defaultAudience;
    }
}
