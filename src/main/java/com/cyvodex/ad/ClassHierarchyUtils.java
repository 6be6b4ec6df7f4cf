/*
 * Counts how many superclass steps separate a class from an ancestor. It returns 0 for the same
 * class, and -1 when either argument is null or the ancestor is not on the superclass chain.
 */
package com.cyvodex.ad;
import org.apache.commons.lang3.BooleanUtils;

public class ClassHierarchyUtils {
    public static int getInheritanceDistance(Class<?> child, Class<?> parent) {
        if (child != null && parent != null) {
            if (child.equals(parent)) {
                return 0;
            } else {
                Class superclass = child.getSuperclass();
                int directParent = BooleanUtils.toInteger(parent.equals(superclass));
                if (directParent == 1) {
                    return directParent;
                } else {
                    // directParent is always 0 here, and the recursion follows getSuperclass only,
                    // so interfaces give -1. For C extends B extends A, the call for (C, A) gets 1
                    // back from (B, A) and returns 2.
                    int distance = directParent + getInheritanceDistance(superclass, parent);
                    if (distance > 0) {
                        return distance + 1;
                    }

                    return -1;
                }
            }
        } else {
            return -1;
        }
    }
}
