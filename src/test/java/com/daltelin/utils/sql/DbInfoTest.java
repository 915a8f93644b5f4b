/*
 * Creates two related tables with an index in a named in-memory H2 database before each test, then
 * checks DbInfo's table, column, index and record queries, TableInfo's column changes, and
 * DatabaseTreeModel's category tree. The tables are created afresh each time, which needs the
 * in-memory database to be gone once dropDatabase has closed the connection.
 */
package com.daltelin.utils.sql;

import static org.junit.Assert.*;

import com.daltelin.utils.sql.model.DatabaseTreeModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Schema browsing and the category/item tree on an in-memory H2 database. The code's SQL quotes
 * names in square brackets, so H2 runs in its MS SQL Server mode; and DbInfo expects the JDBC
 * table type "TABLE", which H2 2.x reports as "BASE TABLE" unless OLD_INFORMATION_SCHEMA is set.
 */
public class DbInfoTest
{
	private Connection con;

	@Before
	public void createDatabase() throws Exception
	{
		// The database name lets getDbInfo below reach the same database by URL.
		con = DriverManager.getConnection("jdbc:h2:mem:dbinfo;MODE=MSSQLServer;OLD_INFORMATION_SCHEMA=TRUE", "sa", "");
		Statement s = con.createStatement();
		s.execute("CREATE TABLE PRODUCT_CATEGORY (ID INT PRIMARY KEY, NAME VARCHAR(40), PARENT INT)");
		s.execute("CREATE TABLE PRODUCT (ID INT PRIMARY KEY, SKU VARCHAR(40), CATEGORY INT)");
		s.execute("CREATE INDEX PRODUCT_CAT ON PRODUCT (CATEGORY)");
		// Category 1 is the root, marked by parent -1; Doors and Windows hang under it.
		s.execute("INSERT INTO PRODUCT_CATEGORY VALUES (1, 'All', -1), (2, 'Doors', 1), (3, 'Windows', 1)");
		// Two products sit in Doors and one directly in the root category.
		s.execute("INSERT INTO PRODUCT VALUES (10, 'D-100', 2), (11, 'D-200', 2), (12, 'ROOT-1', 1)");
		s.close();
	}

	@After
	public void dropDatabase() throws Exception
	{
		new DbInfo(con).close();
	}

	@Test
	public void browsesTablesColumnsAndIndexes()
	{
		DbInfo info = new DbInfo(con);
		ArrayList<TableData> tables = info.getTablesListOnly();
		// Only the two user tables; the full list also holds system tables.
		assertEquals(2, tables.size());
		assertEquals("TABLE", tables.get(0).getTableType());
		assertTrue(info.getTablesListAll().size() > tables.size());
		assertTrue(info.isExistsTable("PRODUCT"));
		assertFalse(info.isExistsTable("NOSUCH"));
		assertEquals(3, info.getColumnsList("PRODUCT").size());
		assertTrue(info.isAvailableColumnToIgnoreCase("PRODUCT", "sku"));
		// The column is stored as SKU, so only the case-insensitive check finds "sku".
		assertFalse(info.isAvailableColumn("PRODUCT", "sku"));
		assertEquals(3, info.getRecordsCount("PRODUCT"));
		// A wrong password gives null rather than an exception.
		assertNull(DbInfo.getDbInfo("jdbc:h2:mem:dbinfo", "org.h2.Driver", "sa", "wrong"));
		boolean found = false;
		for (IndexInfo i : info.getTableIndexList("PRODUCT"))
		{
			// The index on CATEGORY must be reported as non-unique.
			found |= "CATEGORY".equals(i.getDbColumnName()) && i.isDbNoneUnique();
		}
		assertTrue(found);
	}

	@Test
	public void addsRenamesAndDropsColumns() throws Exception
	{
		TableInfo.addColumn(con, "PRODUCT", "PRICE", "DECIMAL(10,2)");
		assertTrue(TableInfo.isColumnExists(con, "PRODUCT", "price"));
		TableInfo.renameField(con, "PRODUCT", "SKU", "CODE");
		// One flag per name, in the order given.
		boolean[] exist = TableInfo.isColumnsExist(con, "PRODUCT", new String[] {"sku", "code", "price"});
		assertFalse(exist[0]);
		assertTrue(exist[1]);
		assertTrue(exist[2]);
		// Three original columns plus PRICE.
		assertEquals(4, new DbInfo(con).getColumnsList("PRODUCT").size());
		Statement s = con.createStatement();
		// Rows keep their data under the renamed column.
		java.sql.ResultSet r = s.executeQuery("SELECT CODE FROM PRODUCT ORDER BY ID");
		assertTrue(r.next());
		assertEquals("D-100", r.getString(1));
		s.close();
	}

	@Test
	public void treeModelListsCategoriesThenItems()
	{
		// As the model's main sets it up, on this database instead of an ODBC source
		DatabaseTreeModel model = new DatabaseTreeModel(con, "PRODUCT_CATEGORY", "PRODUCT");
		model.setItemParentFieldName("CATEGORY");
		model.setItemNameFieldName("SKU");
		Object root = model.getRoot();
		assertEquals("All", root.toString());
		// The root's children are its two subcategories followed by the product filed directly
		// under it, so ROOT-1 is at index 2.
		assertEquals(3, model.getChildCount(root));
		Object doors = model.getChild(root, 0);
		assertEquals("Doors", doors.toString());
		assertEquals("ROOT-1", model.getChild(root, 2).toString());
		assertTrue(model.isLeaf(model.getChild(root, 2)));
		assertFalse(model.isLeaf(doors));
		assertEquals(1, model.getIndexOfChild(doors, model.getChild(doors, 1)));
		assertEquals("D-200", model.getChild(doors, 1).toString());
		// Windows has neither subcategories nor products.
		assertEquals(0, model.getChildCount(model.getChild(root, 1)));
	}

	@Test
	public void renamesColumnStoredInLowerCase() throws Exception
	{
		Statement s = con.createStatement();
		// Square brackets keep the name in lower case, unlike the unquoted names above.
		s.execute("ALTER TABLE PRODUCT ADD [note] VARCHAR(40)");
		s.close();
		// renameField must find the column by its exact stored lower-case name.
		TableInfo.renameField(con, "PRODUCT", "note", "REMARK");
		assertTrue(TableInfo.isColumnExists(con, "PRODUCT", "REMARK"));
		assertFalse(TableInfo.isColumnExists(con, "PRODUCT", "note"));
	}
}
