package net.soltalia.weather;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.map.BaseTileProvider;
import net.soltalia.weather.map.MapLayer;
import net.soltalia.weather.map.TileLayerFactory;

/**
 * One action bar tab per map layer. Selecting a tab replaces the map's overlay with that layer.
 */
public class ActivityWorldWeatherMap extends ActionBarActivity {

	static TagLogger LOG = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "ActivityWorldWeatherMap");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_world_weather_map);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		MapTabListener tabListener = new MapTabListener(this);
		// The first tab added is selected, which shows its layer.
		for (MapLayer layer : MapLayer.getLayers()) {
			actionBar.addTab(actionBar.newTab()
							 .setText(layer.titleRes)
							 .setTag(layer)
							 .setTabListener(tabListener));
		}
	}

	static void showMapLayer(ActivityWorldWeatherMap activity, MapLayer layer) {
		MapView mapView = (MapView) activity.findViewById(R.id.map);
		GoogleMap map = mapView.getMap();
		map.clear();

		TileProvider provider = TileLayerFactory.createTileProvider(layer);
		((BaseTileProvider) provider).setOpacity(layer.opacity);
		map.addTileOverlay(new TileOverlayOptions().tileProvider(provider));

		ImageView legend = (ImageView) activity.findViewById(R.id.ivLegend);
		if (layer.legendRes == 0) {
			legend.setVisibility(View.GONE);
		} else {
			legend.setImageResource(layer.legendRes);
			legend.setVisibility(View.VISIBLE);
		}
	}
}
