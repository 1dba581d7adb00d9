/*
 * Declares no members, so it carries exactly the fields PublicBean defines.
 */
package com.mimefen.repairmanager2.bean;

public class TiJiaoPingZhengBean extends PublicBean {
}
