package com.daltelin.utils.sql.model;

/**
 * Node of the {@link DatabaseTreeModel}: a category row or an item row, known by its kind and
 * its ID, and shown by its name.
 */
public class DatabaseTreeNode {

  private final boolean category;

  // Primary key of the row; queries for the children use it
  final int id;

  private final String name;

  public DatabaseTreeNode(boolean isCategory, int id, String name) {
    this.category = isCategory;
    this.id = id;
    this.name = name;
  }

  public boolean isCategory() {
    return category;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof DatabaseTreeNode)) {
      return false;
    }
    DatabaseTreeNode other = (DatabaseTreeNode) obj;
    return category == other.category && id == other.id;
  }

  public int hashCode() {
    return category ? id * 2 + 1 : id * 2;
  }

  public String toString() {
    return name;
  }
}
