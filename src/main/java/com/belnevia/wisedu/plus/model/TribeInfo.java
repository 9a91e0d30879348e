/*
 * Plain data holder for a tribe's identity, notice, member count (kept as a String), host and
 * manager ids, and several boolean flags.
 */
package com.belnevia.wisedu.plus.model;

import java.util.List;

public class TribeInfo {
    public String tribeId;
    public String tenantId;
    public String tribeName;
    public String tribeType;
    public String icon;
    public String notice;

    public String memberCount;

    public List<String> hostIds ;
    public List<String> managerIds ;

    public boolean canInvite;
    public boolean ownerHide;
    public boolean isJoined ;
    /** 是否可以被撤销 **/
    public boolean canRetreat;

}
