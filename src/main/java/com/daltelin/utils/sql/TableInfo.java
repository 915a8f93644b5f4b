/*
 * Static helpers that take a caller's Connection and inspect or reshape a table with plain SQL.
 * Column facts come from running a SELECT and reading only its ResultSetMetaData, not the catalog,
 * and the existence checks and renameField build on that with case-insensitive name matching.
 * Schema changes issue ALTER TABLE statements, and renameField chains addColumn, an UPDATE copy
 * and dropColumn. Errors are printed and swallowed, so callers see null, false or no change
 * instead of exceptions.
 */
package com.daltelin.utils.sql;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class TableInfo 
{
	/**
	 * A "*" field list makes the lookup report every column of the table.
	 */
	public static Vector<ColumnData> getColumns(Connection connect,String tableName)
	{
		return getColumns(connect, tableName, "*");
	}
	
	/**
	 * No rows are read; only the shape of the result is described. Returns null on any SQL error,
	 * which callers treat differently from an empty list. fieldsList and tableName go into the SQL
	 * verbatim.
	 */
	public static Vector<ColumnData> getColumns(Connection connect,String tableName,String fieldsList)
    {
        try 
        {
            Vector<ColumnData> res = new Vector<ColumnData>();
            
            String sql = "select " + fieldsList + " from " + tableName;
            Statement statement = connect.createStatement();
            try
            {
                ResultSet rs = statement.executeQuery(sql);
                ResultSetMetaData meta = rs.getMetaData();
            
                // Metadata columns are numbered from 1, so the loop runs from 1 to the count
                // inclusive.
                for(int i = 1; i <= meta.getColumnCount(); i++)
                	res.add(new ColumnData(meta.getColumnName(i),meta.getColumnType(i),meta.getColumnLabel(i),meta.getColumnTypeName(i)));
            
                rs.close();
            }
            finally
            {
                statement.close();
            }
            
            return res;
        }
        catch (SQLException ex) 
        {
        	ex.printStackTrace();
            return null;
        }
    }
	
	public static boolean isColumnExists(Connection connect,String tableName,String columnName)
	{
		Vector<ColumnData> tmp = getColumns(connect,tableName);
		if (tmp == null) return false;
		for(int i = 0; i < tmp.size(); i++)
		{
			ColumnData colData = tmp.get(i);
			// Upper-casing both sides makes the match case-insensitive, e.g. "Price" matches
			// "PRICE".
			if (colData.getColumnName().toUpperCase().equals(columnName.toUpperCase())) return true;
		}
		
		return false;
	}
	
	/**
	 * Result positions line up with columnsName: for {"id","x"} on a table whose only column is
	 * ID, the result is {true,false}. Every entry stays false when the lookup fails.
	 */
	public static boolean[] isColumnsExist(Connection connect,String tableName,String[] columnsName)
	{
		boolean[] tmp = new boolean[columnsName.length];
		Vector<ColumnData> columns = getColumns(connect,tableName);
		if (columns == null) return tmp;
		for(int i = 0; i < columns.size(); i++)
		{
			ColumnData colData = columns.get(i);
			for(int n = 0; n < columnsName.length; n++)
			{
				String columnName = columnsName[n];
				if (colData.getColumnName().toUpperCase().equals(columnName.toUpperCase())) tmp[n] = true;
			}
		}
		
		return tmp;
	}
	
	private static ColumnData getColumnData(Connection connect,String tableName,String columnName)
	{
		Vector<ColumnData> tmp = getColumns(connect,tableName);
		if (tmp == null) return null;
		for(int i = 0; i < tmp.size(); i++)
		{
			ColumnData colData = tmp.get(i);
			if (colData.getColumnName().toUpperCase().equals(columnName.toUpperCase())) return colData;
		}
		return null;
	}
	
	public static void addColumn(Connection connect,String tableName,String columnName,String columnType)
	{
		try
	    {
	    	// Adding an existing column does nothing, so a repeated call leaves the table
	    	// unchanged.
	    	if (isColumnExists(connect,tableName,columnName)) return;
	    	// Square brackets quote the column name, which lets names with spaces or reserved
	    	// words through on databases that accept that syntax.
	    	String sql = "ALTER TABLE " + tableName + " ADD " + "[" + columnName + "]" + " " + columnType;
	    	
	    	Statement statement = connect.createStatement();
	    	try
	    	{
		    	statement.executeUpdate(sql);
	    	}
	    	finally
	    	{
		    	statement.close();    	
	    	}
	    }
	    catch (SQLException ex)
	    {
	    	ex.printStackTrace();
	    }
	}
	
	public static void dropColumn(Connection connect,String tableName,String columnName)
	{
		try
	    {
	    	// Dropping is skipped when the column is absent.
	    	if (!isColumnExists(connect,tableName,columnName)) return;
	    	String sql = "ALTER TABLE " + tableName + " DROP " + "[" + columnName + "]";
	    	
	    	Statement statement = connect.createStatement();
	    	try
	    	{
		    	statement.executeUpdate(sql);
	    	}
	    	finally
	    	{
		    	statement.close();    	
	    	}
	    }
	    catch (SQLException ex)
	    {
	    	ex.printStackTrace();
	    }
	}
	
	public static void modifyColumnType(Connection connect,String tableName,String columnName,String newColumnType)
	{
		try
	    {
			// Unlike addColumn and dropColumn, there is no existence check and no brackets here,
			// so the column name must be usable unquoted.
			String sql = "ALTER TABLE " + tableName + " ALTER " + columnName + " " + newColumnType;
	    	
	    	Statement statement = connect.createStatement();
	    	try
	    	{
		    	statement.executeUpdate(sql);
	    	}
	    	finally
	    	{
		    	statement.close();    	
	    	}
	    }
	    catch (SQLException ex)
	    {
	    	ex.printStackTrace();
	    }
	}
	
	public static void renameField(Connection connect,String tableName,String oldColumnName,String newColumnName)
	{
		try
	    {
			// If the old column is missing this is null and the next line throws; the broad catch
			// prints it and no change is made.
			ColumnData colData = getColumnData(connect,tableName,oldColumnName);
			
			// The new column takes the old one's database type name, which getColumns fills in. If
			// the new column already exists, addColumn skips it and the UPDATE overwrites its
			// values.
			addColumn(connect,tableName,newColumnName,colData.getColumnTypeName());
					
			String sql = "UPDATE " + tableName + " SET " + tableName + "." + "[" + newColumnName + "]" + " = " + tableName + "." + "[" + oldColumnName + "]";
	    	
	    	Statement statement = connect.createStatement();
	    	try
	    	{
		    	statement.executeUpdate(sql);
	    	}
	    	finally
	    	{
		    	statement.close();
	    	}
	    	    
	    	// Dropping last keeps the old data until the copy has run; a failed UPDATE throws past
	    	// this line and leaves both columns in place.
	    	dropColumn(connect,tableName,oldColumnName);
	    }
	    catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	}
	
	@SuppressWarnings("unused")
	private static void executeCall(Connection connect,String nameFunction,String[] parameters)
	{
		try 
		{
			// Builds the JDBC call escape with one placeholder per parameter: three parameters
			// give "{ call name(?,?,?) }", and none or null give "{ call name() }".
			String function = "{ call " + nameFunction;
			
			function += "(";
			if (parameters != null && parameters.length > 0)
			{
				for(int  i = 0; i < parameters.length; i++)
				{
					function += "?";
					if (i != parameters.length - 1) function += ",";
				}
			}
			
			function += ") }";			
						
			CallableStatement stmt = connect.prepareCall(function);			
						
			// For "in" parameters
			for(int  i = 0; parameters != null && i < parameters.length; i++)
			{
				// Placeholders are numbered from 1, so parameters[i] binds to position i+1.
				stmt.setObject(i+1, parameters[i]);
			}
	
			stmt.execute();
			stmt.close();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
}
