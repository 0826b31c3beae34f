/*
 * Supplies the preview pager with one padded ImageView per drawable ID from a list it shares with
 * the activity. Each page is registered with the JazzyViewPager by position, so destroyItem can
 * later find and remove the same view.
 */
package com.jb.gocaller.theme.free.bluelight.preview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jb.gocaller.theme.free.bluelight.R;

import java.util.ArrayList;

public class ThemeDetailPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<Integer> mPathList;
	private JazzyViewPager mViewPager;
	
	public ThemeDetailPagerAdapter(Context context ,ArrayList<Integer> pathList, JazzyViewPager viewPager) {
		mContext = context;
		mPathList = pathList;
		mViewPager = viewPager;
	}
	
	/*
	 * 释放资源
	 */
	public void clearData() {
		if(mPathList != null) {
			mPathList.clear();
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view the pager recorded for this position instead of using the passed
		// object, so it depends on instantiateItem having called setObjectForPosition for the same
		// position.
		container.removeView(mViewPager.findViewFromObject(position));
		mViewPager.removeObjectForPosition(position);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(mContext);
		int paddingH = (int) mContext.getResources().getDimension(R.dimen.distance_5);
		view.setPadding(paddingH, 0, paddingH, 0);
		// The modulo maps the position into the list; because getCount equals the list size,
		// positions 0 to size-1 map to themselves. For example, position 2 of three images shows
		// index 2.
		view.setImageResource(mPathList.get(position % mPathList.size())); 
		container.addView(view);//添加页卡
		mViewPager.setObjectForPosition(view, position);
		return view;
	}

	@Override
	public int getCount() {
		return mPathList.size();
	}
	
	@Override
	public float getPageWidth(int position) {
		// Each page is 0.6 of the pager width, so part of the neighbouring page shows beside the
		// current one.
		return 0.6f;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
