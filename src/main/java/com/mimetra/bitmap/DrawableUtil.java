/*
 * Decodes bitmaps from raw resources, assets and files, and tears down view trees and image views
 * to free their bitmaps. Each decoder builds BitmapFactory.Options with the same purgeable,
 * non-dithered settings and a 16 KiB scratch buffer, and most default to RGB_565. The by-name
 * variants resolve a drawable identifier and then delegate to the id-based decoders.
 * releaseViewAndCollect drives the recursive releaseView, and recycleImageView hands the current
 * drawable to recycleDrawable before clearing the view.
 */
package com.mimetra.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mimetra.util.Logger;

import java.io.IOException;
import java.io.InputStream;

public class DrawableUtil {
	
	public static Bitmap decodeResource(final Context context, final int resourceId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel with no alpha, so a 100x100 image takes 20,000 bytes
		// instead of 40,000 in ARGB_8888.
		options.inPreferredConfig=Bitmap.Config.RGB_565;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inDither=false;
		// 16 * 1024 = 16,384 bytes of scratch space for the decoder, allocated fresh on every
		// call.
		options.inTempStorage=new byte[16 * 1024];
		// BitmapFactory returns null when the data cannot be decoded, so callers must check the
		// result.
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resourceId), null, options);
	}
	
	public static Bitmap decodeResourceWithConfig(final Context context, final int resourceId, final Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inDither=false;
		options.inTempStorage=new byte[16 * 1024];
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resourceId), null, options);
	}
	
	public static Bitmap decodeAsset(final Context context, final String assetFileName) {
		return decodeAssetWithConfig(context, assetFileName, Bitmap.Config.RGB_565);
	}

	public static Bitmap decodeAssetWithConfig(final Context context, final String assetFileName, Bitmap.Config config) {
		Bitmap bitmap;
		final AssetManager assets=context.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assets.open(assetFileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A null config falls back to RGB_565, the same default decodeAsset passes.
			if(config == null) config=Bitmap.Config.RGB_565;
			options.inPreferredConfig = config;
			options.inPurgeable=true;
			options.inInputShareable=true;
			options.inDither=false;
			options.inTempStorage=new byte[16*1024];
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (IOException e) {
			// A missing or unreadable asset surfaces as an unchecked exception, so callers need no
			// throws clause.
			throw new RuntimeException(e);
		} finally {
			if (inputStream != null) {
				// Close failures are swallowed so they never replace the decoded result or an
				// exception already in flight.
				try { inputStream.close(); } catch (Exception ex) { }
			}
		}
		return bitmap;
	}
	
	public static BitmapDrawable decodeAssetDrawable(final Context context, final String assetFileName, final boolean fThrowIfError) {
		BitmapDrawable drawable = null;
		final AssetManager assets=context.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assets.open(assetFileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig=Bitmap.Config.RGB_565;
			options.inPurgeable=true;
			options.inInputShareable=true;
			options.inDither=false;
			options.inTempStorage=new byte[16*1024];
			Bitmap bitmap=BitmapFactory.decodeStream(inputStream, null, options);
			// If decoding returns null, the drawable still wraps a null bitmap rather than being
			// null itself.
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			// With fThrowIfError false, an unreadable asset yields a null return instead of an
			// exception.
			if (fThrowIfError)
				throw new RuntimeException(e);
		} finally {
			if (inputStream != null) {
				try { inputStream.close(); } catch (Exception ex) { }
			}
		}
		return drawable;
	}

	public static void recycleBitmap(final Bitmap bitmap) {
		try {
			// A null or already recycled bitmap is skipped, so repeated calls are harmless.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("DrawableUtil", e.getMessage());
		}
	}
	
	private static void recycleDrawable(final Drawable drawableO) {
		if (drawableO != null) {
			try {
				// A drawable that is not a BitmapDrawable fails this cast; the exception is caught
				// and logged, and the drawable is left untouched.
				final BitmapDrawable drawable=(BitmapDrawable)drawableO;
				drawable.getBitmap().recycle();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("DrawableUtil", e.getMessage());
			}
		}
	}
	
	/**
	 * Recursively traverse view hierarchy and release all views and its children
	 */
	private static void releaseView(final View view) {
		try {
			if (view.getBackground() != null) {
				// Detaching the callback drops the drawable's reference back to this view, so a
				// shared background no longer keeps the view reachable.
				view.getBackground().setCallback(null);
			}
			// AdapterView is skipped because its removeAllViews throws
			// UnsupportedOperationException.
			if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
				// Children are released depth-first before removeAllViews, since this loop reads
				// children by index and would find none after removal.
				for (int i=0; i < ((ViewGroup)view).getChildCount(); i++) {
					releaseView(((ViewGroup)view).getChildAt(i));
				}
				((ViewGroup)view).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("DrawableUtil", e.getMessage());
		}
	}
	
	public static void releaseViewAndCollect(final View view, final boolean collectGarbage) {
		if (view == null) {
			Logger.d("DrawableUtil", "WARNING!!! root_view is NULL!!!");
		} else {
			releaseView(view);
		}
		if (collectGarbage) {
			System.gc();
		}
	}
	
	public static void recycleImageView(final ImageView view) {
		if (view != null) {
			final Drawable drawable=view.getDrawable();
			if (drawable != null) {
				recycleDrawable(drawable);
			}
			// The view is cleared even after recycling so it never tries to draw the recycled
			// bitmap.
			view.setImageDrawable(null);
		}
	}
	
	public static Bitmap decodeResourceByName(final Context context, final String resourceName) {
		// getIdentifier returns 0 for an unknown name, and opening resource id 0 then throws
		// Resources.NotFoundException.
		final int resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
		return decodeResource(context, resourceId);
	}
	
	public static Bitmap decodeResourceByNameWithConfig(final Context context, final String resourceName, Bitmap.Config config) {
		final int resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
		return decodeResourceWithConfig(context, resourceId, config);
	}

	public static Bitmap decodeFile(final Context context, final String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig=Bitmap.Config.RGB_565;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inDither=false;
		options.inTempStorage=new byte[16 * 1024];
		return BitmapFactory.decodeFile(fileName, options);
	}

	public static Drawable getDrawableByName(Context context, String name) {
		int resourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return context.getResources().getDrawable(resourceId);
	}
	
}
