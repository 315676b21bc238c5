/*
 * Marks the String field that TreeUtils.buildNodes reads by reflection as a node's name.
 */
package com.valteto.view.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NodeName {

}
