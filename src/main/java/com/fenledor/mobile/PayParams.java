/*
 * Mutable holder for one purchase request: the price, the buying role and its server, the
 * product's name and description, an order id and a free-form extension string. It has no logic,
 * so each field keeps its Java default (0 or null) until its setter is called.
 */
package com.fenledor.mobile;

/**
 * 支付参数
 */
public class PayParams {

	/**
	 * Stored as a plain int with no range check; the unit is whatever the caller and the receiving
	 * payment code agree on.
	 */
	private int price;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String serverName;
	private String productName;
	private String productDesc;
	/**
	 * Stays null until a caller sets it; nothing in this class creates an order id.
	 */
	private String orderID;
	private String extension;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
