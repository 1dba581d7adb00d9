/*
 * Adds nothing to PublicBean; it is a separately named type with the same fields.
 */
package com.mimefen.repairmanager2.bean;

public class IsOrderBean extends PublicBean {
}
