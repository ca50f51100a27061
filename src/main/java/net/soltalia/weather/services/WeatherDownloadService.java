package net.soltalia.weather.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.List;

import net.soltalia.utils.TagLogger;
import net.soltalia.weather.city.CityWeather;
import net.soltalia.weather.city.CityWeatherManager;
import net.soltalia.weather.config.AppConstants;

/**
 * Downloads the forecast of one city (or of every city for tab index -1), saves the list and
 * broadcasts the start and the end of the update.
 */
public class WeatherDownloadService extends IntentService {

	private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "WeatherDownloadService");

	public WeatherDownloadService() {
		super(AppConstants.downloadServiceName);
	}

	private static Intent createIntent(Context context, boolean force, int tabIndex) {
		Intent intent = new Intent(context, WeatherDownloadService.class);
		intent.putExtra("force", force);
		intent.putExtra("tabIndex", tabIndex);
		return intent;
	}

	public static void startDownload(Context context, boolean force, int tabIndex) {
		context.startService(createIntent(context, force, tabIndex));
	}

	/**
	 * The alarm downloads every city, without forcing, every AppConstants.updateMinutes.
	 */
	public static void setEnabled(Context context, boolean on) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, createIntent(context, false, -1),
			PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		if (on) {
			long interval = AppConstants.updateMinutes * 60 * 1000L;
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
		} else {
			alarmManager.cancel(pendingIntent);
			context.stopService(new Intent(context, WeatherDownloadService.class));
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean force = intent.getBooleanExtra("force", false);
		int tabIndex = intent.getIntExtra("tabIndex", -1);
		log.debug("onHandleIntent", String.format("force: %s, tabIndex: %s", force, tabIndex));

		sendBroadcast(new Intent("net.soltalia.weather.weather_update_start"));

		CityWeatherManager manager = CityWeatherManager.getInstance();
		List<CityWeather> cities = manager.getCities(this);

		// A tab index outside the list matches no city.
		boolean gotNewData = false;
		for (int i = 0; i < cities.size(); i++) {
			if (tabIndex == -1 || tabIndex == i) {
				gotNewData |= cities.get(i).reloadForecastFromServerIfNeeded(this, force);
			}
		}

		manager.save(this);
		sendBroadcast(new Intent("net.soltalia.weather.weather_update").putExtra("got_new_data", gotNewData));
	}
}
