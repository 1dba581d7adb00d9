/*
 * A success callback that carries a TiJiaoPingZhengBean, and onFail, which carries no data.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.TiJiaoPingZhengBean;

public interface TiJiaoShangHuXinXiView {
    void onTiJiaoShangHuXinXiSucess(TiJiaoPingZhengBean tiJiaoShangHuXinXiBean);
    void onFail();
}
