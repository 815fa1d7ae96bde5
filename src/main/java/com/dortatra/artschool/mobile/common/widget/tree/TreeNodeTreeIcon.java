/*
 * Field marker kept at runtime for reflection; FileBean puts it on treeIcon, a field its
 * constructor never assigns.
 */
package com.dortatra.artschool.mobile.common.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeTreeIcon {

}
