/*
 * Holds only the user's id, filled by Gson from the JSON that getLoggedInUser reads.
 */
package com.veltaren.android.dao.model;

public class User {
    private Long id;

    public Long getId() {
        return id;
    }
}
