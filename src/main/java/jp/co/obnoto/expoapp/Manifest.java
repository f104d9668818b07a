/*
 * Holds the app's custom permission name strings as constants, grouped in a nested permission
 * class.
 */
package jp.co.obnoto.expoapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.obnoto.expoapp.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="jp.co.obnoto.expoapp.permission.MAPS_RECEIVE";
    }
}
