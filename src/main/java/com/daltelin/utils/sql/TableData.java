/*
 * Holds the five text attributes of one table, each set and read by a plain getter and setter pair
 * with no checks, so the object carries whatever values a caller fills in.
 */
package com.daltelin.utils.sql;

/**
 * One table as described by JDBC's DatabaseMetaData.getTables: name, catalog, schema, type and
 * remarks.
 */
public class TableData 
{
	/**
	 * Every field stays null until its setter is called.
	 */
	private String tableName;
	private String tableCat;
	private String tableSchem;
	private String tableType;
	private String remarks;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableCat() {
		return tableCat;
	}

	public void setTableCat(String tableCat) {
		this.tableCat = tableCat;
	}

	public String getTableSchem() {
		return tableSchem;
	}

	public void setTableSchem(String tableSchem) {
		this.tableSchem = tableSchem;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
