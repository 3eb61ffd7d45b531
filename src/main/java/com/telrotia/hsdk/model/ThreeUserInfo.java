/*
 * Role report with fields that match the JSON GameSdkApiTest passes to setUserReport. That test
 * expects upType 1 to report the zone, and upType 2 with roleLevel 1 to report role creation.
 */
package com.telrotia.hsdk.model;

public class ThreeUserInfo {
    private String upType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String updateTime;

    public String getUpType() { return upType; }
    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public String getRoleLevel() { return roleLevel; }
    public String getServerId() { return serverId; }
    public String getUpdateTime() { return updateTime; }
}
