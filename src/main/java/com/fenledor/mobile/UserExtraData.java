/*
 * Plain data bean that describes a game role for reporting: the kind of report, the role's
 * identity and level, its creation time, its server, its VIP value and a money count. It has only
 * getters and setters, so unset ints and the long stay 0 and unset strings stay null.
 */
package com.fenledor.mobile;

/**
 * 角色数据
 */
public class UserExtraData {

	/**
	 * An int code for the kind of report; the shown code defines no values for it.
	 */
	private int dataType;
	private String roleID;
	private String roleName;
	/**
	 * Kept as a String here, while PayParams keeps the role level as an int, so code that moves a
	 * level between the two must parse or format it.
	 */
	private String roleLevel;
	/**
	 * A long with no unit fixed by this class.
	 */
	private long roleCreateTime;
	private int serverID;
	private String serverName;
	private String vip;
	private int moneyNum;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}
}
