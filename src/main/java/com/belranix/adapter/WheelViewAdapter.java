package com.belranix.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的适配器
 */
public interface WheelViewAdapter {
    /**
     * 返回项目数目
     *
     * @return 项目的数目
     */
    int getItemsCount();

    /**
     * 返回指定位置项目的视图
     *
     * @param index       项目索引
     * @param cachedView  可复用的回收视图，可能为空
     * @param parent      视图所附加的父容器
     * @return             该项目的视图
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 返回空项目的视图
     *
     * @param cachedView 可复用的回收视图，可能为空
     * @param parent      视图所附加的父容器
     * @return 空项目的视图
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Each observer registered here is removed through unregisterDataSetObserver, so both calls
     * take the same instance.
     */
    void registerDataSetObserver(DataSetObserver observer);


    void unregisterDataSetObserver(DataSetObserver observer);
}
