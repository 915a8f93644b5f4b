/*
 * Holds one column's name, SQL type code and label, plus either a default value or a database type
 * name, depending on which constructor built it.
 */
package com.daltelin.utils.sql;

public class ColumnData 
{
	public String ColumnName;
	public int ColumnType;
	public String ColumnLabel;
	/**
	 * Set only by the type-name constructor, so after the default-value constructor it keeps its
	 * initializer; in the other direction ColumnDef stays null.
	 */
	private String columnTypeName = "";
	public Object ColumnDef;
	
	public ColumnData(String columnName,int columnType,String columnLabel,Object def) 
	{
		ColumnName = columnName;
		ColumnType = columnType;
		ColumnLabel = columnLabel;
		ColumnDef = def;
	}
	
	public ColumnData(String columnName,int columnType,String columnLabel,String typeName) 
	{
		ColumnName = columnName;
		ColumnType = columnType;
		ColumnLabel = columnLabel;
		columnTypeName = typeName;
	}
	
	public String getColumnName() {
		return ColumnName;
	}
	
	public int getColumnType() {
		return ColumnType;
	}
	
	public String getColumnLabel() {
		return ColumnLabel;
	}
	
	public String getColumnTypeName()
	{
		return columnTypeName;
	}
}
