package com.mimefen.repairmanager2.listview;

/**
 * 实现此接口的控件表示可下拉刷新和上拉加载更多
 */
public interface Pullable {
    /**
     * 判断控件是否可以下拉刷新
     *
     * @return true:表示可以下拉刷新
     * false:表示不可以下拉刷新
     */
    boolean canPullDown();

    /**
     * 判断控件是否可以上拉加载更多
     *
     * @return true:表示可以上拉加载更多
     * false:表示不可以上拉加载更多
     */
    boolean canPullUp();
}
