/*
 * Collects the Facebook settings through chained setters, each returning this, and build turns
 * them into an Options. The static options field holds the set that FacebookHelper.setOptions
 * stored, and getOptions reads it back.
 */
package com.prilelin.fb.core;

import com.facebook.SessionDefaultAudience;

/**
 * Builds the Options, and keeps the ones in use for every action (getOptions).
 */
public final class OptionsFactory {

    static Options options;

    private String appId;
    private String namespace;
    /**
     * Without setPermissions, the built Options carry an empty array, not null; the audience
     * defaults to FRIENDS.
     */
    private Permission[] permissions = new Permission[0];
    private SessionDefaultAudience defaultAudience = SessionDefaultAudience.FRIENDS;

    /**
     * The options set by FacebookHelper.setOptions; null before.
     */
    public static Options getOptions() {
        return options;
    }

    public final OptionsFactory setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public final OptionsFactory setNamespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public final OptionsFactory setPermissions(Permission[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public final OptionsFactory setDefaultAudience(SessionDefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    /**
     * Each call makes a new Options from the current values; it does not store the result in
     * options.
     */
    public final Options build() {
        return new Options(appId, namespace, permissions, defaultAudience);
    }
}
