/*
 * Wraps one JDBC connection and answers schema questions through its DatabaseMetaData: listing
 * tables, columns and indexes, checking that a table or column exists, and counting rows. An
 * instance comes either from getDbInfo, which loads a driver and opens the connection itself, or
 * from a Connection the caller supplies. Both column checks go through getColumnsList. Each
 * metadata or SQL call catches SQLException, prints it and returns what was gathered so far, or
 * false or 0.
 */
package com.daltelin.utils.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DbInfo 
{
	/**
	 * Shared by all instances: raised on each successful driver connection and lowered on each
	 * successful close. Connections handed to the public constructor are not counted when wrapped,
	 * but they are counted down when closed.
	 */
	public static int numCoonection = 0;
	
	private Connection connect;
	
	public Connection getConnect() {
		return connect;
	}
	
	/**
	 * Any loading or connection failure is printed and swallowed, leaving connect null, and
	 * getDbInfo relies on that null to report failure.
	 */
	private DbInfo(String dbURL,String driverClassName,String login,String password)
	{
		 try 
		 {
			// Loading and instantiating the driver class lets it register with DriverManager
			// before getConnection looks for a driver.
			Class.forName(driverClassName).newInstance();
			
			try 
			{
				 connect = DriverManager.getConnection(dbURL,login,password);
				 numCoonection++;
				 System.out.println("dbInfo new connection: " + numCoonection);
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
		 } 
		 catch (InstantiationException e) 
		 {
			e.printStackTrace();
		 } 
		 catch (IllegalAccessException e) 
		 {
			e.printStackTrace();
		 } 
		 catch (ClassNotFoundException e) 
		 {
			 e.printStackTrace();
		 }
	}
	
	public DbInfo(Connection connnection) 
	{
		connect = connnection;
	}
	
	/**
	 * Null when the driver can't be loaded or the database refuses the connection; the error is
	 * printed.
	 */
	public static DbInfo getDbInfo(String dbURL,String driverClassName,String login,String password)
	{
		DbInfo info = new DbInfo(dbURL, driverClassName, login, password);
		return info.connect != null ? info : null;
	}
	
	public void close()
	{
		 try 
		 {
			connect.close();
			// The counter drops only after close succeeds; a failed close leaves it unchanged.
			numCoonection--;
			System.out.println("dbInfo close connection: " + numCoonection);
		 } 
		 catch (SQLException e) 
		 {
			e.printStackTrace();
		 }
	}
	
	public ArrayList<TableData> getTablesListAll()
	{
		ArrayList<TableData> res = new ArrayList<TableData>();
		
		try
		{
			DatabaseMetaData dbm = connect.getMetaData();
		    // All-null arguments leave the search unnarrowed, so every table type the driver
		    // reports comes back, views and system tables included.
		    ResultSet rs = dbm.getTables(null, null, null, null);
		    
		    while(rs.next())
		    {
		    	TableData tData = new TableData();
		    	tData.setTableName(rs.getString("TABLE_NAME"));
		    	tData.setTableCat(rs.getString("TABLE_CAT"));
		    	tData.setTableSchem(rs.getString("TABLE_SCHEM"));
		    	tData.setTableType(rs.getString("TABLE_TYPE"));
		    	tData.setRemarks(rs.getString("REMARKS"));
		    	res.add(tData);
		    }			
		    
		    rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
		return res;
	}
	
	public ArrayList<TableData> getTablesListOnly()
	{
		ArrayList<TableData> res = new ArrayList<TableData>();
		
		try
		{
			DatabaseMetaData dbm = connect.getMetaData();
		    ResultSet rs = dbm.getTables(null, null, null, null);
		    
		    while(rs.next())
		    {		    	 		    	
		    	String tableType = rs.getString("TABLE_TYPE");
		    	
		    	// Filters in Java rather than by passing a type list, comparing case-insensitively
		    	// and storing the normalized "TABLE"; rows with a null type are skipped.
		    	if (tableType != null && tableType.equalsIgnoreCase("TABLE"))
		    	{
		    		TableData tData = new TableData();
			    	tData.setTableName(rs.getString("TABLE_NAME"));
			    	tData.setTableCat(rs.getString("TABLE_CAT"));
			    	tData.setTableSchem(rs.getString("TABLE_SCHEM"));
			    	tData.setTableType("TABLE");
			    	tData.setRemarks(rs.getString("REMARKS"));
			    	res.add(tData);
		    	}		    	
		    }
		    
		    rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
		return res;
	}
	
	public ArrayList<ColumnData> getColumnsList(String tableName)
	{		
		ArrayList<ColumnData> res = new ArrayList<ColumnData>();
		try
		{
			DatabaseMetaData dbm = connect.getMetaData();
		    // tableName is a metadata pattern, so '_' or '%' in it can match columns of other
		    // tables too.
		    ResultSet rs = dbm.getColumns(null, null, tableName, null);
		    
		    while(rs.next())
		    {
		    	String name = rs.getString("COLUMN_NAME");
		    	int type = rs.getInt("DATA_TYPE");
		    	Object def = rs.getObject("COLUMN_DEF");
		    	
		    	// The column name doubles as the label, and COLUMN_DEF, possibly null, fills
		    	// ColumnDef, so the type name keeps its initial value.
		    	ColumnData tData = new ColumnData(name,type,name,def);
		    	res.add(tData);
		    }
		    rs.close();
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	
		return res;
	}	
	
	/**
	 * Exact, case-sensitive match; returns false when the table has no columns or the metadata
	 * lookup fails.
	 */
	public boolean isAvailableColumn(String tableName,String columnName)
	{
		ArrayList<ColumnData> res = getColumnsList(tableName);		
		for(int i = 0; i < res.size(); i++)
		{
			ColumnData colData = res.get(i);
			if (columnName.equals(colData.ColumnName))
				return true;
		}
		return false;
	}
	
	/**
	 * Same lookup as isAvailableColumn, but ignoring case.
	 */
	public boolean isAvailableColumnToIgnoreCase(String tableName,String columnName)
	{
		ArrayList<ColumnData> res = getColumnsList(tableName);		
		for(int i = 0; i < res.size(); i++)
		{
			ColumnData colData = res.get(i);
			if (columnName.equalsIgnoreCase(colData.ColumnName))
				return true;
		}
		return false;
	}
	
	public int getRecordsCount(String tableName)
	{
		int size = 0;
		
		Statement s = null;
		try {
			s = connect.createStatement();
			// tableName is pasted into the SQL unquoted, so it must already be a valid table
			// reference.
			ResultSet r = s.executeQuery("SELECT count(*) AS rowCount FROM "+ tableName + " ");
			// size stays 0 if the query fails or returns no row.
			if (r.next()) {
			  size = r.getInt("rowCount");
			}
			r.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}	
		
		return size;
	}
	
	public boolean isExistsTable(String tableName)
	{
		try 
		{
			DatabaseMetaData meta = connect.getMetaData();
			// Only plain tables are listed, and each name is compared exactly, so views and
			// differently cased names give false; the result set is closed before the early
			// return.
			ResultSet rs = meta.getTables(null, null, null, new String[] {"TABLE"});
			while (rs.next()) 
			{
				String tablename = rs.getString("TABLE_NAME");
				if(tablename.equals(tableName)) 
				{
					rs.close();
					return true;
				}
			}
			rs.close();
		} 
		catch (SQLException ex) 
		{
			ex.printStackTrace();
		}
		return false;		
	}
		
	public ArrayList<IndexInfo> getTableIndexList(String tableName)
	{
		ArrayList<IndexInfo> res = new ArrayList<IndexInfo>();
		try 
		{
			DatabaseMetaData dbm = connect.getMetaData();
		    // unique=false asks for every index rather than only unique ones, and approximate=true
		    // lets the driver return estimated statistics. Each row describes one column of one
		    // index, so a multi-column index yields several IndexInfo entries.
		    ResultSet rs = dbm.getIndexInfo(null, null, tableName, false, true);
		    
		    while(rs.next())
		    {
		    	IndexInfo indexInfo = new IndexInfo(rs);
		    	res.add(indexInfo);

		    } 
		    rs.close();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return res;
	}
}
