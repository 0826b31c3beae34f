/*
 * Holds the shared constants for the theme app: intent actions and extra keys for talking to a
 * launcher package, storage paths built from the external storage root, web and store links, ad
 * module IDs, and codes for how the ad activity was entered. The path fields are computed once,
 * when the class is first initialized, so they capture the external storage directory at that
 * moment. FacebookNativeAdContainer reads FACEBOOK from here to decide whether a live Facebook ad
 * can be tried at all.
 */
package com.sytadex.go.launcherex.theme.classic;

import android.os.Environment;

/**
 * classic_db 常量集
 */
public class Constants {

	// ZeroLauncher包名
	public static final String PACKAGE_LAUNCHER = "com.zeroteam.zerolauncher";
	/**
	 * Built by appending ".zh" to PACKAGE_LAUNCHER, so changing the base package changes both
	 * values.
	 */
	public static final String PACKAGE_LAUNCHER_ZH = PACKAGE_LAUNCHER + ".zh";
	/**
	 * Written as a literal instead of being concatenated from PACKAGE_LAUNCHER, so it will not
	 * follow a change to that constant.
	 */
	public static final String ACTION_START_MY_THEMES = "com.zeroteam.zerolauncher.action.start_my_themes";
	public static final String ACTION_TYPE_STRING = "type";

	/**
	 * GO Launcher目录 /GOLauncherEX
	 */
	public static final String LAUNCHER_DIR = "/GOLauncherEX";
	/**
	 * SD卡目录getExternalStorageDirectory
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();

	/**
	 * Ends with a slash so a file name can be appended directly. For example, with SDCARD
	 * "/storage/emulated/0" the value is "/storage/emulated/0/GOLauncherEX/gotheme/".
	 */
	public static final String GOTHEMES_PATH = SDCARD + LAUNCHER_DIR + "/gotheme/";

	/**
	 * Names an entry inside the GOTHEMES_PATH directory but repeats the "/gotheme/" literal
	 * instead of reusing that constant, so the two must be edited together.
	 */
	public final static String PATH_THEME_CURRENT_SD = SDCARD + LAUNCHER_DIR
			+ "/gotheme/publicCurrentThemePkg";

	// GoLauncher网址
	public static final String GOLAUNCHER_DOWNLOAD_PAGE = "http://www.launcher-vendor.example/en/apps-launcher.html";
	public static final String GOLAUNCHER_DOWNLOAD_PAGE_555 = "http://redirect.vendor-cn.example:9090/redirect?ul=http://files.vendor-cn.example/gosoft/qudao/go_launcher_ex_555.apk&ci=0&ce=0&ch=555";
	public static final String GOLAUNCHER_DOWNLOAD_TRANSIT_PAGE = "http://appdl.launcher-vendor.example/dynamic/theme2golauncher/index.html";
	// 国内下载页面
	public static final String GOLAUNCHER_DOWNLOAD_TRANSIT_PAGE_CN = "http://files.vendor-cn.example/dynamic/theme2golauncher/index-cn.html";
	// Martket网址
	public static final String GOOGLEPLAY_DOWNLOAD_ZEROLAUNCHER_LINK = "market://details?id=com.jb.zcamera";
	/**
	 * Ends with "id=", so a package name must be appended to form a complete store detail link.
	 */
	public static final String GOOGLEPLAY_DOWNLOAD_BROWSER_APP_DETAIL = "https://play.google.com/store/apps/details?id=";
	public static final String THEME_WEBVIEW_APPLY = "http://themead.launcher-vendor.example/themead/apply.html";

	/**
	 * Like the other actions below, this repeats PACKAGE_LAUNCHER's value as a literal prefix, so
	 * those strings do not change when that constant changes.
	 */
	public static final String ACTION_LAUNCHER_START = "com.zeroteam.zerolauncher.intent.action.LAUNCHER_START";
	/**
	 * Extra key names. Both sender and receiver must use these exact strings.
	 */
	public static final String PKGNAME_STRING = "pkgname";
	public static final String LAUNCHER_PKGNAME_STRING = "launcher_pkgname";
	public static final String ACTION_APPLY_THEME = "com.zeroteam.zerolauncher.action.applyTheme";
	public static final String ACTION_CHECK_GOLAUNCHEREX_EXIST = "com.zeroteam.zerolauncher.action.check_zerolauncherex_exist";
	public static final String ACTION_INACTIVE_APPLY_THEME_FLAG = "com.zeroteam.zerolauncher.action.inactive_apply_theme_flag";
	public static final String ACTION_HIDE_THEME_ICON = "com.zeroteam.zerolauncher.action.hide_theme_icon";
	public static final String ACTION_LAUNCHER_MAIN = "com.zeroteam.zerolauncher.MAIN";

	// 跳转到本身应用的ACTION
	public static final String ACTION_MYTHEME_PRE = "com.zeroteam.zerolauncher." + "MyThemes."
			+ "mythemeaction";
	/**
	 * Alias with the same value as ACTION_MYTHEME_PRE. The concatenation above is a compile-time
	 * constant.
	 */
	public static final String ACTION_MYTHEME = ACTION_MYTHEME_PRE;

	// 跳转到本身应用屏幕编辑的ACTION
	public static final String ACTION_MYTHEME_SCREEN_EDIT = "com.sytadex.go.launcherex.MyThemes.mythemeaction_screenedit";

	public static final String ACTION_NEXT_LAUNCHER_MAIN = "com.gtp.nextlauncher.MAIN";
	public static final String ADINTENT_ID = "adintent_id";
	public static final int GOLAUNCHER_5_07_VERSION = 341;

	/**
	 * 主题理应用界间广模块ID
	 */
	public static final int FULLSCREEN_AD_MODULE_ID = 2040;
	/**
	 * 幸运转盘模块ID
	 */
	public static final int LUCKY_AD_MOUDLE_ID = 2042;

	/**
	 * 进入ADActivity的方式：更多主题界面
	 */
	public static final int ENTRY_ADACTIVITY_MORETHEME = 1;
	/**
	 * 进入ADActivity的方式：主题应用成功界面
	 */
	public static final int ENTRY_ADACTIVITY_APPLYTHEME = 3;
	/**
	 * 进入ADActivity的方式：幸运转盘解锁主题
	 */
	public static final int ENTRY_ADACTIVITY_LUCKY = 2;
	/**
	 * 进入ADActivity的方式：open app
	 */
	public static final int ENTRY_ADACTIVITY_OPEN_APP = 4;
	/**
	 * 进入ADActivity的方式：上次活动展示的广告
	 */
	public static final int ENTRY_ADACTIVITY_LASTSHOWAD = 5;

	/**
	 * 进入ADActivity的方式：应用安装完毕后点击主题
	 */
	public static final int ENTRY_ADACTIVITY_DOWNLOAD_LAUNCHER = 6;

	/**
	 * 换主题
	 */
	public static final int CHANGE_THEME = 1;

	/**
	 * 开发者主页
	 */
	public static final String ZT_ART = "https://play.google.com/store/apps/developer?id=Sample.Studio";
	/**
	 * 主题存放路径
	 */
	public static final String THEME_INFO_PATH = FileUtil.getSdDirectory() + "/ZeroTheme/";

	/**
	 * 主题推荐模块ID
	 */
	public static final int THEME_RECOMMANDED_MODULE_ID = 100254;
	/**
	 * 评论通知栏 ID
	 */
	public static final int RATEIT_NOTIFICATION_ID = 65552;
	/**
	 * 评论页面
	 */
	public static final String RATE_IT = "https://play.google.com/store/apps/details?id="
			+ "com.sytadex.go.launcherex.theme.zt.darklord.tony";

	/**
	 * Paired key names for a download's URL and its target file name.
	 */
	public static final String DOWNLOAD_URL_KEY = "downloadUrl";
	public static final String DOWNLOAD_FILENAME_KEY = "downloadFileName";
	private static final String GP_REFERRER_NAME = "com.jb.gocaller.theme";
	/**
	 * Starts with "&", so it is appended to a store link that already has a query string, such as
	 * one ending in "id=" plus a package. The value is already percent-encoded and must not be
	 * encoded again.
	 */
	public static final String GP_REFERRER = "&referrer=utm_source%3Dcom.jb.gocaller.theme"
			+ "%26utm_medium%3DHyperlink%26utm_campaign%3Dcom.jb.gocaller.theme";

	public static final String PRIME_KEY = "com.sytadex.go.launcherex.key";

	/**
	 * PRIME_KEY with a ".getjar" suffix, written out in full rather than derived from PRIME_KEY.
	 */
	public static final String PRIME_GETJAR_KEY = "com.sytadex.go.launcherex.key.getjar";
	/**
	 * The referrer statistic fields are kept as strings, not numbers, so they can be passed
	 * straight into string-based log records.
	 */
	public static final String REFERRER_STATISTIC_LOG_SN = "45";
	public static final String REFERRER_STATISTIC_FUNCTION_ID = "331";
	public static final String REFERRER_STATISTIC_OP_CODE = "k001";
	/**
	 * Package name that FacebookNativeAdContainer.initAD(int, int) checks for. If it is not
	 * installed, the preset placeholder ad is shown instead.
	 */
	public static final String FACEBOOK = "com.facebook.katana";
	/**
	 * Chosen apart from the entry codes 1 to 6 above so that every ADActivity entry code stays
	 * distinct.
	 */
	public static final int ENTRY_ADACTIVITY_VIEWPAGE_MORETHEME = 10;
}
