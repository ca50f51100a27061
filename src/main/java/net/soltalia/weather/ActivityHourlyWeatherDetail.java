package net.soltalia.weather;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class ActivityHourlyWeatherDetail extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new HourlyWeatherDetailFragment())
				.commit();
		}
	}
}
