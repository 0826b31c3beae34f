/*
 * Shows a pager of theme preview images and a button that either opens the com.jb.gocaller app and
 * broadcasts a request to apply this package's theme, or sends the user to Google Play to install
 * it. onCreate fills pathList with drawable IDs resolved from names, and initViewPager then hands
 * that same list to the adapter. onDestroy empties and drops the adapter, pager and list in that
 * order.
 */
package com.jb.gocaller.theme.free.bluelight.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jb.gocaller.theme.free.bluelight.R;
import com.jb.gocaller.theme.free.util.ApkDownLoader;
import com.jb.gocaller.theme.free.util.Utils;

import java.util.ArrayList;

public class ThemeDetailsActivity extends Activity implements View.OnClickListener{

	public static final String EXTRA_PKGNAME 	 	= "extra_package_name";
	public static final String ACTION_APPLY  	 	= "com.jb.gocaller.theme.free_theme_apply";
	private static final String imagePreName 	 	= "@drawable/theme_preview_";
	private static final String goCallPck	 	 	= "com.jb.gocaller";
	
	private JazzyViewPager mViewPager;
	private Context mContext;
	private ArrayList<Integer> pathList = new ArrayList<Integer>();
	private ThemeDetailPagerAdapter mViewAdapter;
	private String mShareFileName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_details_main);
		mContext = this;
		
		mViewPager = (JazzyViewPager)findViewById(R.id.theme_details_view);
		TextView authorTextView = (TextView)findViewById(R.id.theme_details_author);
		TextView titleTextView = (TextView)findViewById(R.id.titleTv);
		Button downloadButton = (Button)findViewById(R.id.theme_details_download);
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
		
		downloadButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		// The label is chosen once at creation, but onClick checks the installation again, so the
		// action follows the state at the moment of the tap.
		if (Utils.isApkExist(mContext, goCallPck)) {
			downloadButton.setText(R.string.applytheme);
		} else {
			downloadButton.setText(R.string.download_gocaller);
		}
		
		authorTextView.setText(R.string.go_dev_team);
		titleTextView.setText(R.string.app_name);
		
		// Names are 1-based: with theme_preview_num of 3, theme_preview_1 to theme_preview_3 are
		// looked up. A name that is not found yields 0 from getIdentifier and is still added to
		// the list.
		int imageNum = getResources().getInteger(R.integer.theme_preview_num);
		for (int i =0; i < imageNum; i ++) {
			int id = getResId(imagePreName + (i + 1), mContext);
			pathList.add(id);
		}
		initViewPager();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backLayout) {
			finish();
		} else if (v.getId() == R.id.theme_details_download) {
			if (Utils.isApkExist(mContext, goCallPck)) {
				try {
	                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(goCallPck);
	                // Any failure to launch is swallowed, so the apply broadcast below is still
	                // sent.
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	                mContext.startActivity(intent);
	            } catch (Throwable e) {

	            }
				Intent intent = new Intent(ACTION_APPLY);
				intent.putExtra(EXTRA_PKGNAME, mContext.getPackageName());
				sendBroadcast(intent);
			} else {
				ApkDownLoader.downloadApkFromMarket(goCallPck, mContext);
			}
			// Both branches close the activity after acting.
			finish();
			return;
		}
	}
	
	/**
	 * Parses a reference of the form @[package:]type/entry and resolves it with getIdentifier. It
	 * returns 0 for null and -1 when the name does not start with '@'.
	 */
	public int getResId(String name, Context context) {
		if (null == name) {
			return 0;
		}
		if (name.charAt(0) == '@') {
			int start = name.indexOf(":");
			String pkg;
			// Without a package prefix, the app's own package is used and start becomes 0, so the
			// type begins right after '@'. For example, "@drawable/theme_preview_1" gives type
			// "drawable" and entry "theme_preview_1".
			if (start != -1) {
				pkg = name.substring(1, start);
			} else {
				pkg = context.getPackageName();
				start = 0;
			}
			int sec = name.indexOf("/");
			String type = name.substring(start + 1, sec);
			String entry = name.substring(sec + 1);
			return context.getResources().getIdentifier(entry, type, pkg);
		}
		return -1;
	}
	
	@Override
	protected void onDestroy() {
		// The adapter holds the same list as pathList, so clearData already empties it before
		// pathList.clear() runs below.
		if(mViewAdapter != null) {
			mViewAdapter.clearData();
			mViewAdapter = null;
		}
		
		if(mViewPager != null) {
			mViewPager.clearObject();
			mViewPager = null;
		}
		
		if(pathList != null) {
			pathList.clear();
			pathList = null;
		}
		
		super.onDestroy();
	}
	
	private void initViewPager() {
		mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		mViewAdapter = new ThemeDetailPagerAdapter(mContext, pathList, mViewPager);
        mViewPager.setAdapter(mViewAdapter);
        mViewPager.setCurrentItem(0);
        // Keeps two pages on each side of the current one alive; destroyItem runs only for pages
        // further away than that.
        mViewPager.setOffscreenPageLimit(2);
	}

}
