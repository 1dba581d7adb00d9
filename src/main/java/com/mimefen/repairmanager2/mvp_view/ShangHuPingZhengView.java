/*
 * Two callbacks: submitPingZhengSucess receives a PublicBean object and getPingZhengList receives
 * a PingZhengListBean object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.PingZhengListBean;
import com.mimefen.repairmanager2.bean.PublicBean;

public interface ShangHuPingZhengView {
    void submitPingZhengSucess(PublicBean publicBean);
    void getPingZhengList(PingZhengListBean pingZhengListBean);
}
