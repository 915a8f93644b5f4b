/*
 * Copies one row of a DatabaseMetaData.getIndexInfo result into fields so the data outlives the
 * result set; the getters only return those copies.
 */
package com.daltelin.utils.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

public class IndexInfo 
{
	private String dbCatalog;
	private String dbSchema;
	private String dbTableName;
	private boolean dbNoneUnique;
	private String dbIndexQualifier;
	private String dbIndexName;
	private short dbType;
	private short dbOrdinalPosition;
	private String dbColumnName;
	private String dbAscOrDesc;
	private int dbCardinality;
	private int dbPages;
	private String dbFilterCondition;
		
	/**
	 * Reads whatever row the cursor is on, so the caller must have called next() first. For SQL
	 * NULL, getShort and getInt yield 0 and getBoolean yields false, so a missing CARDINALITY or
	 * PAGES reads the same as zero.
	 */
	public IndexInfo(ResultSet indexInfo) throws SQLException
	{
		dbCatalog = indexInfo.getString("TABLE_CAT");
		dbSchema = indexInfo.getString("TABLE_SCHEM");
		dbTableName = indexInfo.getString("TABLE_NAME");
		dbNoneUnique = indexInfo.getBoolean("NON_UNIQUE");
		dbIndexQualifier = indexInfo.getString("INDEX_QUALIFIER");
		dbIndexName = indexInfo.getString("INDEX_NAME");
		// In JDBC, TYPE separates table-statistics rows from the index kinds. Statistics rows
		// carry no index or column name, and for them CARDINALITY is the table's row count rather
		// than the number of distinct values.
		dbType = indexInfo.getShort("TYPE");
		dbOrdinalPosition = indexInfo.getShort("ORDINAL_POSITION");
		dbColumnName = indexInfo.getString("COLUMN_NAME");
		dbAscOrDesc = indexInfo.getString("ASC_OR_DESC");
		dbCardinality = indexInfo.getInt("CARDINALITY");
		dbPages = indexInfo.getInt("PAGES");
		dbFilterCondition = indexInfo.getString("FILTER_CONDITION");
	}

	public String getDbCatalog() {
		return dbCatalog;
	}

	public String getDbSchema() {
		return dbSchema;
	}

	public String getDbTableName() {
		return dbTableName;
	}

	public boolean isDbNoneUnique() {
		return dbNoneUnique;
	}

	public String getDbIndexQualifier() {
		return dbIndexQualifier;
	}

	public String getDbIndexName() {
		return dbIndexName;
	}

	public short getDbType() {
		return dbType;
	}

	public short getDbOrdinalPosition() {
		return dbOrdinalPosition;
	}

	public String getDbColumnName() {
		return dbColumnName;
	}

	public String getDbAscOrDesc() {
		return dbAscOrDesc;
	}

	public int getDbCardinality() {
		return dbCardinality;
	}

	public int getDbPages() {
		return dbPages;
	}

	public String getDbFilterCondition() {
		return dbFilterCondition;
	}
			
}
