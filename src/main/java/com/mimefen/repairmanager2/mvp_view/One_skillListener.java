/*
 * Three callbacks: getOne_skill and show_skill both receive a One_skill object, and
 * getSecond_skill receives a Second_skill object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.One_skill;
import com.mimefen.repairmanager2.bean.Second_skill;

/**
 * 包名：com.mimefen.repairmanager2.mvp_view
 */

public interface One_skillListener {
    void getOne_skill(One_skill baseBean);
    void show_skill(One_skill baseBean);
    void getSecond_skill(Second_skill baseBean);
}
