/*
 * Declares no members of its own, so it holds exactly what PublicBean declares.
 */
package com.mimefen.repairmanager2.bean;

public class Indent extends PublicBean {
}
