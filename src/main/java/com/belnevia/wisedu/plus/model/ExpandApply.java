/*
 * Holds one apply entry whose identity is its id: equals and hashCode use only id, so changing
 * status through setStatus never changes which entry matches.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

public class ExpandApply {

    private String id;
    private String userId;
    private String applyUserId;
    private String applyUserName;
    private String status;

    public ExpandApply() {
    }

    /**
     * Builds a bare entry with only id set, which is enough to find the full entry in a list
     * through equals.
     */
    public ExpandApply(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Items are the same entry when their id is equal, so a parcelled copy matches the listed one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return TextUtils.equals(id, ((ExpandApply) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and two entries whose ids are both null count as equal.
        return id == null ? 0 : id.hashCode();
    }
}
