/*
 * Callbacks a hosting screen calls on its views; three of them carry a Bundle.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.os.Bundle;

public interface ILockView {
	public void onDestroy();
	public void onStart(Bundle bundle);
	public void onMonitor(Bundle bundle);
	public void onResume();
	public void onPause();
	public void onStop();
	public void updateWeatherInfos(Bundle bundle);
}
