/*
 * Builds a new user object holding a chosen subset of another user's fields, leaving every field
 * not copied at the new object's defaults.
 */
package com.rk.app.persistence.entity.projection;

import com.rk.app.persistence.entity.User;

public class UserUtility {

    private UserUtility(){}

    public static User getUserWithNonSensitiveData(User user){
        User outUser = null;
        if (user != null) {
            outUser = new User();
            outUser.setUsername(user.getUsername());
            outUser.setBalance(user.getBalance());
            outUser.setInsertTimestamp(user.getInsertTimestamp());
            outUser.setUpdateTimestamp(user.getUpdateTimestamp());
            // Removes every ROLE_ occurrence, so ROLE_ADMIN becomes ADMIN; a null role throws
            // NullPointerException because replace is called on it.
            outUser.setRole(user.getRole().replace("ROLE_", ""));
            outUser.setEnabled(user.getEnabled());
            outUser.setEmail(user.getEmail());
            outUser.setId(user.getId());
            outUser.setOtpCount(user.getOtpCount());
            outUser.setFirstName(user.getFirstName());
            outUser.setLastName(user.getLastName());
        }
        return outUser;
    }
}
