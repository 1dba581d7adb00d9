/*
 * Declares no members of its own, so it carries exactly what PublicBean carries.
 */
package com.mimefen.repairmanager2.bean;

public class SugestionCallBackBean extends PublicBean {
}
