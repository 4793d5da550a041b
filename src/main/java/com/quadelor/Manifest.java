/*
 * Custom permission name strings for this application's push messages and push service.
 */
package com.quadelor;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.quadelor.permission.RECEIVE_MSG";

        public static final String quadelor = "getui.permission.GetuiService.com.quadelor";
    }
}
