package com.example.my.car.bean;

/**
 * 搜索结果和资讯列表的数据格式相同
 */
public class SouBean extends LieBean {
}
