package com.jb.gocaller.theme.free.util;

public class Constants {
	/**
	 * Key strings for intent extras and settings. Changing a value breaks any reader that still
	 * uses the old string.
	 */
	public static final String PARAM			= "param";			// intent param
	
	public static final String	ISQUAKE			= "isquake";
	public static final String	ISFULLSCREEN	= "isfullscreen";	// is fullscreen
	public static final String ISLOCKSOUND	= "islocksound";	// 是否锁屏音效
	public static final String ISUNLOCKSOUND	= "isunlocksound";	// 是否解锁音效
	public static final String LOCKBG		= "lockbg";			// 锁屏背景
	public static final String THEME_NAME		= "name";			// theme name
	public static final String BATTERYLEVEL	= "batterylevel";	// 电池电量
	public static final String BATTERYSTATE	="batterystate";	// 电池充电状态
	
	/** 分享类型 */
	public static final String TYPE             = "type";			// share type
}
