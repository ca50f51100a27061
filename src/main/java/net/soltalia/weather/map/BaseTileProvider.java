/*
 * Turns tile images fetched from a URL into semi-transparent map tiles. Subclasses supply
 * getTileUrl. getTile downloads the image, redraws it through a Paint whose alpha setOpacity
 * controls, re-encodes it as PNG and returns a Tile of the configured size, or null on any
 * failure.
 */
package net.soltalia.weather.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Will call getTileUrl for retrieving an url and returning a TileProvider.
 */

public abstract class BaseTileProvider implements TileProvider {

	private Paint paint;
	private int tileWidth;
	private int tileHeight;

	/**
	 * Tiles start at 25% opacity.
	 */
	public BaseTileProvider(int width, int height) {
		this.paint = new Paint();

		tileWidth = width;
		tileHeight = height;

		setOpacity(25);
	}

	/**
	 * Draws the source unscaled at the top-left of a new tileWidth by tileHeight bitmap. A larger
	 * source is cropped, a smaller one leaves transparent margins, and the paint's alpha fades
	 * every pixel.
	 */
	private Bitmap redrawBitmap(Bitmap myBitmap){
		Bitmap newBmp = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(newBmp);
		c.drawBitmap(myBitmap, 0, 0, paint);
		return newBmp;
	}

	public abstract URL getTileUrl(int x, int y, int zoom);

	@Override
	public Tile getTile(int x, int y, int zoom) {
		ByteArrayOutputStream byteArray = null;
		InputStream in = null;
		try {
			URL url = getTileUrl(x, y, zoom);
			in = url.openConnection().getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode, and such a tile is reported as
			// missing.
			if (bitmap == null) {
				return null;
			}
			Bitmap newBmp = redrawBitmap(bitmap);

			byteArray = new ByteArrayOutputStream();
			newBmp.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
			byte[] bitmapdata = byteArray.toByteArray();

			return new Tile(tileWidth, tileHeight, bitmapdata);

		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if (byteArray != null){
				try {
					byteArray.close();
				} catch (IOException e) {}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {}
			}
		}
		return null;
	}

	public void setOpacity(int opacity){
		// Maps percent to the 0 to 255 alpha range: 25 gives round(63.75) = 64, 50 gives 128 and
		// 100 gives 255.
		int alpha = (int)Math.round(opacity * 2.55);
		paint.setAlpha(alpha);
	}
}
