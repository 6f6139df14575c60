package com.eltador.aplan.activity.adapter;

/**
 * 生活页精选列表的类型；LifeFragment 只声明了这个类型的字段，精选行由它自己用 item_lifelist 填充，
 * 没有代码创建这个适配器
 */
public class LifeListAdapter {
}
