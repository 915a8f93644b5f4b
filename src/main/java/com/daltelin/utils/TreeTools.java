/*
 * Builds a Swing TreePath for a node by following parent links up to the root.
 */
package com.daltelin.utils;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeTools {
	
	public static TreePath getPath(TreeNode node) {
		
		ArrayList<TreeNode> list = new ArrayList<TreeNode>();

		while (node != null) {
			list.add(node);
			node = node.getParent();
		}
		// The walk collected the leaf first, but TreePath wants the root first.
		Collections.reverse(list);

		return new TreePath(list.toArray());
	}

}
