/*
 * Stand-in for the maker's ad SDK (not served): an ad as its source network gave it.
 */
package com.jiubang.commerce.ad.sdk.bean;

public class SdkAdSourceAdWrapper {
}
