/*
 * Has a public url and float width and height, set directly; unset sizes read as 0.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class RolloutInfo implements Serializable {

    public String url;
    public float width;
    public float height;
}
