package com.fenledor.mobile;

/**
 * 商品查询结果
 */
public class ProductQueryResult {
}
