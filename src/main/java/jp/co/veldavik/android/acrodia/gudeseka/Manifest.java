/*
 * Holds the same C2D_MESSAGE permission name string as a constant.
 */
package jp.co.veldavik.android.acrodia.gudeseka;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.rue.dev.brazil.permission.C2D_MESSAGE";
    }
}
