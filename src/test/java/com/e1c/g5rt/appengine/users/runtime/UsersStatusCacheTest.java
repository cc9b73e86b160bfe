/*
 * Checks the mapping between user statuses and the nullable login-forbidden flag: null gives
 * NOT_CONNECTED, true gives LOGIN_FORBIDDEN and false gives CONNECTED. Converting each status to a
 * flag and back must return the same status.
 */
package com.e1c.g5rt.appengine.users.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.appengine.users.runtime.UsersStatusCache.UserStatus;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class UsersStatusCacheTest {

    @Test
    void convertsBetweenStatusesAndForbiddenFlags() {
        assertEquals(Arrays.asList(UserStatus.NOT_CONNECTED, UserStatus.LOGIN_FORBIDDEN, UserStatus.CONNECTED),
            Arrays.asList(UsersStatusCache.toUserStatus(null), UsersStatusCache.toUserStatus(true),
                UsersStatusCache.toUserStatus(false)));
        // The loop covers every enum constant, so a status without a flag value of its own would
        // fail here.
        for (UserStatus status : UserStatus.values())
            assertEquals(status, UsersStatusCache.toUserStatus(UsersStatusCache.toForbiddenFlag(status)));
    }
}
