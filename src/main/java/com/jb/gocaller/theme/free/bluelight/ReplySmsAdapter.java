/*
 * Adapter that shows each string of the given list as one row inflated from phone_reply_sms_item.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ReplySmsAdapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
	private List<String> mData;

	public ReplySmsAdapter(Context context, List<String> data) {
		super(context, 0, data);
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 TextView tv;
		 if (convertView == null) {
			 convertView = mInflater.inflate(R.layout.phone_reply_sms_item, null, false);
			 tv = (TextView) convertView.findViewById(R.id.text);
		 } else {
			 tv = (TextView) convertView.findViewById(R.id.text);
		 }
		 tv.setText(mData.get(position));
		 return convertView;
	 }
}
