/*
 * Checks worker 101's main screen: the pager opens on page 2 with the worker's name, the certified
 * badge, the leave banner and a safety notice, and Consts.audit holds "2". The bottom radios then
 * switch to pages 3 and 1. The calendar page's menu entry ll_list moves to page 0, and
 * layout_main_five opens UjiangShangchengActivity.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.mimefen.repairmanager2.activity.UjiangShangchengActivity;
import com.mimefen.repairmanager2.util.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void homeTabShowsTheWorkerAndTheTabsSwitch() {
        Host host = Login.asWorker();
        ViewPager pager = (ViewPager) host.view("vip_main_activity");
        assertEquals(2, pager.getCurrentItem());
        String home = host.screen();
        assertTrue(home.contains("\"张师傅\""));
        assertEquals("2", Consts.audit);
        assertEquals(R.mipmap.yrz_icon, shadowOf(host.view("iv_renzheng").getBackground()).getCreatedFromResId());
        assertTrue(home.contains("请假中("));
        assertTrue(home.contains("师傅安全作业须知"));

        host.click("radio_four");
        assertEquals(3, pager.getCurrentItem());
        assertTrue(host.screen().contains("空调不制冷的五种排查方法"));
        host.click("radio_two");
        assertEquals(1, pager.getCurrentItem());
        host.click("iv_sousuo");
        host.click("ll_list");
        assertEquals(0, pager.getCurrentItem());

        host.click("layout_main_five");
        assertTrue(host.top() instanceof UjiangShangchengActivity);
    }
}
