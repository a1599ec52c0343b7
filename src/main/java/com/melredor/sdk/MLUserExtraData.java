/*
 * Plain mutable holder for the role data a game reports, with a free-form event map beside the
 * fixed fields; nothing is validated, and unset fields stay null or 0.
 */
package com.melredor.sdk;

import java.util.Map;

/** Role data the game reports (data type 1-5), or an event map. */
public class MLUserExtraData {

	/**
	 * Stays 0 until set; no check keeps it within any range.
	 */
	private int dataType;
	private String serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	/**
	 * A String here, while MLPayParams holds the role level as an int.
	 */
	private String roleLevel;
	private String roleCTime;
	private int moneyNum;
	/**
	 * Stored as given: the setter keeps the caller's own map, so later changes to that map show
	 * through the getter.
	 */
	private Map<String, Object> mapUserExtraData;

	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public String getServerID() { return serverID; }
	public void setServerID(String serverID) { this.serverID = serverID; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleID() { return roleID; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleCTime(String roleCTime) { this.roleCTime = roleCTime; }
	public int getMoneyNum() { return moneyNum; }
	public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
	public Map<String, Object> getMapUserExtraData() { return mapUserExtraData; }
	public void setMapUserExtraData(Map<String, Object> mapUserExtraData) { this.mapUserExtraData = mapUserExtraData; }
}
