// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.utility.permissions;

public interface PermissionRequest {
    /** all the permissions asked for are granted */
    void onGrant(String[] permissions, int[] grantResults);
}
