/*
 * Builds a Java 3D subtree by nesting TransformGroups through a stack, driven entirely by add. A
 * call with a part attaches it under a new transform in the current group, a call with a position
 * but no part opens a nested group, and a call with no position closes the innermost group. unwrap
 * returns the root whether or not groups are still open.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.util.ArrayList;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * Complex model builder.
 * 
 */
public class J3DComplexWrapper extends AbstractJ3DWrapper {

    /**
     * Open groups from the root to the current one; the root is at index 0 and current is the last
     * element.
     */
    private final ArrayList<Group> stack = new ArrayList<Group>();

    private final Group root;

    private Group current;

    public J3DComplexWrapper() {
        this.current = root = new TransformGroup();
        stack.add(root);
    }

    @Override
    public Node unwrap() {
        return root;
    }

    private void push(Group node) {
        stack.add(node);
        current.addChild(node);
        current = node;
    }

    private void pop() {
        stack.remove(stack.size() - 1);
        current = stack.get(stack.size() - 1);
    }

    /**
     * Each add with a null position must match an earlier add with a position and no part; one
     * with nothing to match removes the root and then fails reading the empty list.
     */
    public void add(AbstractJ3DWrapper part, Point3D position, Point3D cp, Point3D orientation) {
        TransformGroup l_tg = new TransformGroup();
        if (position != null) {
            Transform3D l_tx = toTransform3D(position, cp, orientation);

            l_tg.setTransform(l_tx);

            if (part != null) {
                l_tg.addChild(part.unwrap());
                current.addChild(l_tg);
            } else {
                this.push(l_tg);
            }
        } else {
            // Closing ignores the part and both points.
            this.pop();
        }
    }
}
