package com.elmetor;

public final class Manifest {

    public static final class permission {
        /**
         * Full permission name, prefixed with the app package com.elmetor.
         */
        public static final String C2D_MESSAGE = "com.elmetor.permission.C2D_MESSAGE";
    }
}
