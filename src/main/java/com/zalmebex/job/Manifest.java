/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.zalmebex.job;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zalmebex.job.permission.JPUSH_MESSAGE";

    }
}
