/*
 * Declares one injection entry point that takes a UserManager.
 */
package com.talrira.mxbaking.di.component;

import com.talrira.mxbaking.manage.UserManager;

public interface UserManagerComponent {
    void injectUserManager(UserManager userManager);
}
