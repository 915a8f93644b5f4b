package com.daltelin.utils.sql.model;

import com.daltelin.controls.SwingToolkit;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Swing tree model over two tables. Rows of the category table form the branches, and rows of the
 * item table become leaves under the category named in their parent column. Each category's
 * children are queried once, on first request, and then served from the tree map, so later
 * database changes are not shown. This class never notifies its listeners.
 */
public class DatabaseTreeModel implements TreeModel {

  // Category table primary key field name
  protected String categoryIDFieldName;
  // Category table name field name
  protected String categoryNameFieldName;
  // Category table parent field name
  protected String categoryParentFieldName;
  // Category table order field name
  protected String categoryOrderFieldName;

  // Item table primary key field name
  protected String itemIDFieldName;
  // Item table print name field name
  protected String itemNameFieldName;
  // Item table parent field name
  protected String itemParentFieldName;
  // Item table order field name
  protected String itemOrderFieldName;

  // Database connection
  protected Connection connect;

  // Category table name
  protected String treeTableName;

  // Item table name
  protected String itemTableName;

  // Category tree root
  DatabaseTreeNode root;

  // Children of non-category tree nodes
  private final ArrayList<DatabaseTreeNode> empty;

  // Data storage
  protected HashMap<DatabaseTreeNode, ArrayList<DatabaseTreeNode>> tree;

  protected EventListenerList listenerList;

  public DatabaseTreeModel(Connection con, String treeTable, String elementTable) {
    this.connect = con;
    this.treeTableName = treeTable;
    this.itemTableName = elementTable;
    this.listenerList = new EventListenerList();
    this.root = null;
    this.empty = new ArrayList<DatabaseTreeNode>();
    Collections.unmodifiableCollection(this.empty);
    this.tree = new HashMap<DatabaseTreeNode, ArrayList<DatabaseTreeNode>>();
    this.initDefaults();
  }

  /**
   * Runs from the constructor. Setters must be called before the first getRoot or getChildren
   * call, because results are cached after that. A null order field makes queries sort by the ID
   * field instead.
   */
  protected void initDefaults() {
    // Category table default fields
    this.categoryIDFieldName = "ID";
    this.categoryNameFieldName = "NAME";
    this.categoryParentFieldName = "PARENT";
    this.categoryOrderFieldName = null;
    // Item table default fields
    this.itemIDFieldName = "ID";
    this.itemNameFieldName = "NAME";
    this.itemParentFieldName = "PARENT";
    this.itemOrderFieldName = null;
  }

  public void addTreeModelListener(TreeModelListener l) {
    this.listenerList.add(TreeModelListener.class, l);
  }

  public Object getChild(Object parent, int index) {
    DatabaseTreeNode node = (DatabaseTreeNode) parent;
    return getChildren(node).get(index);
  }

  public int getChildCount(Object parent) {
    DatabaseTreeNode node = (DatabaseTreeNode) parent;
    return getChildren(node).size();
  }

  public int getIndexOfChild(Object parent, Object child) {
    DatabaseTreeNode node = (DatabaseTreeNode) parent;
    return getChildren(node).indexOf(child);
  }

  public Object getRoot() {
    // root is the first category with a negative parent
    if (this.root == null) {
      try {
        // The column name is joined into the WHERE text as it stands. With the defaults this gives
        // "PARENT<0".
        this.root = selectCategories(this.categoryParentFieldName + "<0").get(0);
      } catch (Exception e) {
        e.printStackTrace();
        this.root = new DatabaseTreeNode(true, -1, "Error loading tree");
      }
    }
    return this.root;
  }

  /**
   * Only items are leaves. A category with no rows still counts as a branch.
   */
  public boolean isLeaf(Object node) {
    DatabaseTreeNode dnode = (DatabaseTreeNode) node;
    return !dnode.isCategory();
  }

  public void removeTreeModelListener(TreeModelListener l) {
    this.listenerList.remove(TreeModelListener.class, l);
  }

  /**
   * Edits made in the tree are ignored and nothing is written back.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  ////////////////////////////////////////////////////////////////////////////
  ////
  //// Config of model, which part of database tree we represent
  ////
  ////////////////////////////////////////////////////////////////////////////
  /**
   * setCategoryIDFieldName - setup category id field name
   * @param aCategoryIDFieldName String: category id field name
   */
  public void setCategoryIDFieldName(String aCategoryIDFieldName) {
    this.categoryIDFieldName = aCategoryIDFieldName;
  }

  /**
   * setCategoryNameFieldName - setup category name field name
   * @param aCategoryNameFieldName String: category name field name
   */
  public void setCategoryNameFieldName(String aCategoryNameFieldName) {
    this.categoryNameFieldName = aCategoryNameFieldName;
  }

  /**
   * setCategoryParentFieldName - setup category parent field name
   * @param aCategoryParentFieldName String: category parent field name
   */
  public void setCategoryParentFieldName(String aCategoryParentFieldName) {
    this.categoryParentFieldName = aCategoryParentFieldName;
  }

  /**
   * setItemIDFieldName - setup item id field name
   * @param aItemIDFieldName String: item id field name
   */
  public void setItemIDFieldName(String aItemIDFieldName) {
    this.itemIDFieldName = aItemIDFieldName;
  }

  /**
   * setItemNameFieldName - setup item name field name
   * @param aItemNameFieldName String: item name field name
   */
  public void setItemNameFieldName(String aItemNameFieldName) {
    this.itemNameFieldName = aItemNameFieldName;
  }

  /**
   * setItemParentFieldName - setup item parent field name
   * @param aItemParentFieldName String: item parent field name
   */
  public void setItemParentFieldName(String aItemParentFieldName) {
    this.itemParentFieldName = aItemParentFieldName;
  }

  ////////////////////////////////////////////////////////////////////////////
  ////
  //// All private/protected methods
  ////
  ////////////////////////////////////////////////////////////////////////////
  protected ArrayList<DatabaseTreeNode> getChildren(DatabaseTreeNode parent) {
    // Items share one list instance, so callers must never add to the returned list.
    if (!parent.isCategory()) {
      return empty;
    }

    // The cache lookup hits only for a node equal, by DatabaseTreeNode's equals and hashCode, to
    // the stored key.
    if (!tree.containsKey(parent)) {
      // no cache loaded for children of this category
      ArrayList<DatabaseTreeNode> children = new ArrayList<DatabaseTreeNode>();
      try {
        // Subcategories are listed before items. For parent.id 5 and the defaults, the filters are
        // "PARENT=5" for both tables.
        children.addAll(
                selectCategories(this.categoryParentFieldName + "=" + parent.id));
        children.addAll(
                selectElements(this.itemParentFieldName + "=" + parent.id));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // The list is cached even after a failed query, keeping whatever was read before the
      // failure. A failed category is therefore not queried again.
      this.tree.put(parent, children);
    }
    return this.tree.get(parent);
  }

  // Select and build elements, with optional where clause
  protected ArrayList<DatabaseTreeNode> selectElements(String where) throws SQLException {
    ArrayList<DatabaseTreeNode> result = new ArrayList<DatabaseTreeNode>();
    Statement q = connect.createStatement();
    String sql = "SELECT * FROM " + this.itemTableName;
    if (where != null && !where.isEmpty()) {
      sql += " WHERE " + where;
    }
    if (this.itemOrderFieldName == null) {
      sql += " ORDER BY " + this.itemIDFieldName;
    } else {
      sql += " ORDER BY " + this.itemOrderFieldName;
    }
    System.out.println(sql);
    try {
      ResultSet rs = q.executeQuery(sql);
      while (rs.next()) {
        result.add(new DatabaseTreeNode(false,
                rs.getInt(this.itemIDFieldName),
                rs.getString(this.itemNameFieldName)));
      }
    } finally {
      // Under JDBC, closing the statement also closes its result set.
      q.close();
    }
    return result;
  }

  // Select and build categories, with optional where clause
  protected ArrayList<DatabaseTreeNode> selectCategories(String where) throws SQLException {
    ArrayList<DatabaseTreeNode> result = new ArrayList<DatabaseTreeNode>();
    Statement q = connect.createStatement();
    String sql = "SELECT * FROM " + this.treeTableName;
    if (where != null && !where.isEmpty()) {
      sql += " WHERE " + where;
    }
    if (this.categoryOrderFieldName == null) {
      sql += " ORDER BY " + this.categoryIDFieldName;
    } else {
      sql += " ORDER BY " + this.categoryOrderFieldName;
    }
    System.out.println(sql);
    try {
      ResultSet rs = q.executeQuery(sql);
      while (rs.next()) {
        result.add(new DatabaseTreeNode(true,
                rs.getInt(this.categoryIDFieldName),
                rs.getString(this.categoryNameFieldName)));
      }
    } finally {
      q.close();
    }
    return result;
  }

  /**
   * Demo that opens an ODBC data source through the JDBC-ODBC bridge and shows the model in a
   * window.
   */
  public static void main(String[] args) throws ClassNotFoundException, SQLException {
    Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
    Connection con = DriverManager.getConnection("jdbc:odbc:"
            + "DRIVER={Microsoft Access Driver (*.mdb)};"
            + "DBQ=D:\\backup\\[db]\\sample.mdb;",
            "root", "<password>");

    DatabaseTreeModel model = new DatabaseTreeModel(con, "PRODUCT_CATEGORY", "PRODUCT");
    // The column names are set before the JTree is built, because the tree asks for the root and
    // its children at once and those results are cached.
    model.setItemParentFieldName("CATEGORY");
    model.setItemNameFieldName("SKU");
    JTree tree = new JTree(model);
    SwingToolkit.startApplication("test of DatabaseTreeModel", new JScrollPane(tree), 640, 480);
  }
}
