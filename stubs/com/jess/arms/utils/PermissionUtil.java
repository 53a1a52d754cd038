// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.utils.PermissionUtil: the outcome of a
// permission request.
package com.jess.arms.utils;

import java.util.List;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public interface RequestPermission {
        /** Every permission was granted. */
        void onRequestPermissionSuccess();

        /** Some were denied and may be asked for again. */
        void onRequestPermissionFailure(List<String> permissions);

        /** Some were denied for good ("don't ask again"). */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }
}
