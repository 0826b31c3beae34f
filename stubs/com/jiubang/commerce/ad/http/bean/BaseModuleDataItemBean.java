/*
 * Stand-in for the maker's ad SDK (not served): the ad module an ad came from.
 */
package com.jiubang.commerce.ad.http.bean;

public class BaseModuleDataItemBean {
}
