/*
 * Scales a view hierarchy laid out for a fixed 480 by 800 design canvas to the device screen by
 * rewriting each tagged view's layout size, margins, padding and text size. getInstance builds one
 * shared instance and reads the display once. updateScale derives the fit scale, the per-axis
 * ratios, the text factor and the centering offsets, which adjustSingleView later reads.
 * adjustViewTree and adjustChildren walk the tree depth first and hand each view to
 * adjustSingleView, which acts only on views whose tag is numeric text and whose params carry
 * margins. Changes are made in place, so each view must pass through exactly once.
 */
package com.mimetra.layout;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.util.Logger;

public class LayoutAdjuster
{
	/**
	 * Screen-to-design ratio for each axis, and the factor that turns a pixel text size into the
	 * value passed to setTextSize.
	 */
	public float verticalScale, horizontalScale, textScale;
	/**
	 * Smaller of the two axis ratios, so the scaled design canvas fits inside the screen on both
	 * axes.
	 */
	float scale;
	float designWidth;
	float designHeight;
	int screenWidth;
	int screenHeight;
	/**
	 * Pixel offsets that center the fitted canvas on the screen; they are added to margins of
	 * views whose tag has the horizontal or vertical bit.
	 */
	int marginLeft, marginTop;
	/**
	 * Bit flags tested against the view's integer tag: 1 scales size with the fit scale, 2 and 4
	 * add the centering offsets, and 8 scales by the larger ratio instead; when both 1 and 8 are
	 * set, bit 1 wins.
	 */
	int flagHorizontalMargin = 2;
	int flagVerticalMargin = 4;
	int flagScaleSize = 1;
	int flagScaleMax = 8;
	// tag value of views whose padding is left unscaled
	int noPaddingTag = 10;
	
	private static LayoutAdjuster instance;
	private LayoutAdjuster(float designWidth, float designHeight){
		this.designWidth = designWidth;
		this.designHeight = designHeight;
		textScale = 1.0f;
		scale = 1.0f;
		verticalScale = 1.0f;
		horizontalScale = 1.0f;
		marginLeft = 0;
		marginTop = 0;
	}
	
	/**
	 * Only positive values are scaled, so 0 and negative values pass through unchanged; 7 at scale
	 * 1.5 becomes round(10.5) = 11.
	 */
	private int scaleValue(int oldValue){
		return oldValue > 0 ?Math.round(oldValue * scale) : oldValue;
	}
	
	public static LayoutAdjuster getInstance(Context context){
		if (instance == null)
		{
			// The first caller's context fixes the screen metrics; later calls return the same
			// instance and ignore their context.
			instance = new LayoutAdjuster(480, 800);
			instance.loadScreenMetrics(context);
		}
		return instance;
	}
	
	private void updateScale(int screenWidth, int screenHeight, float density){
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// For a 720 by 1280 screen at density 2 the ratios are 1.5 and 1.6, so scale = 1.5,
		// textScale = 0.75, marginLeft = 0 and marginTop = round((1280 - 1200) / 2) = 40.
		scale = Math.min((float)this.screenWidth/designWidth, (float)this.screenHeight/designHeight);
		verticalScale = (float)this.screenHeight/designHeight;
		horizontalScale = (float)this.screenWidth/designWidth;
		// getTextSize returns pixels while setTextSize(float) takes scaled pixels, so dividing by
		// density makes the new pixel size the old one times scale when the user's font scale is
		// 1.
		textScale = scale/density;
		marginLeft = Math.round((screenWidth - designWidth * scale) / 2);
		marginTop = Math.round((screenHeight - designHeight * scale) / 2);
		if (Logger.infoEnabled)
		{
			Log.i("LayoutAdjuster", "screen dim[" +this.screenWidth + "," + this.screenHeight + "], density [" + density + "], scale [" + scale + "], mVScale [" + verticalScale + "], mHScale ["+
					horizontalScale +"], mTextScale [" + textScale + "], marginLeft [" + marginLeft + "], marginTop [" + marginTop + "]");
		}
	}
	
	private void adjustPadding(View v, String id){
		int top = v.getPaddingTop();
		int bottom = v.getPaddingBottom();
		int left = v.getPaddingLeft();
		int right = v.getPaddingRight();

		// Padding on all four sides uses the fit scale; negative padding stays as it is.
		int new_top = scaleValue(top);
		int new_bottom = scaleValue(bottom);
		int new_left = scaleValue(left);
		int new_right = scaleValue(right);

		v.setPadding(new_left, new_top, new_right, new_bottom);
		if (debugLog)
			Log.d("LayoutAdjuster","id: " + id +
					", old padding: top, bottom, left, right [" + top + "," + bottom + ", " + left + ", " + right +
					"], new padding: top, bottom, left, right [" + new_top + "," + new_bottom + ", " + new_left + ", " + new_right + "]");
	}
	
	private void loadScreenMetrics(Context context){
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		// The shorter side is always taken as width and the longer as height, so the result does
		// not depend on how the device is rotated when this runs.
		this.updateScale(Math.min(w, h), Math.max(w, h), metrics.density);
	}
	
	public float getScale(){
		return scale;
	}
	
	/**
	 * Adjusts every descendant but not v itself; a view that is not a ViewGroup is left alone.
	 */
	public void adjustChildren(View v){
		if (v instanceof ViewGroup)
		{
			ViewGroup vg = (ViewGroup)v;
			for (int i=0; i<vg.getChildCount(); i++)
			{
				View child = vg.getChildAt(i);
				adjustViewTree(child);
			}
			// Layout is requested only after every child's params have been replaced, so the new
			// sizes are measured together.
			vg.requestLayout();
		}
	}
	
	/**
	 * Adjusts v first and then recurses; untagged views are skipped by adjustSingleView, but their
	 * children are still visited.
	 */
	public void adjustViewTree(View v){
		adjustSingleView(v);
		if (v instanceof ViewGroup)
		{
			ViewGroup vg = (ViewGroup)v;
			for (int i=0; i<vg.getChildCount(); i++)
			{
				View child = vg.getChildAt(i);
				adjustViewTree(child);
			}
			vg.requestLayout();
		}
	}
	
	static boolean debugLog = false;
	
	/**
	 * Reads the tag as bit flags and rewrites this view's MarginLayoutParams in place; views with
	 * no tag, or whose params lack margins, are left untouched.
	 */
	void adjustSingleView(View v){
		int width, height;
		if (debugLog)
			Log.d("LayoutAdjuster", "start ajust...");
		if (v.getTag() != null)
		{
			String id = "no id";
			try
			{
				// The resource name only feeds log lines; a view without a resource id makes this
				// throw, and the name stays "no id".
				id = v.getResources().getResourceEntryName(v.getId());
			}
			catch (Exception e)
			{
				Log.w("LayoutAdjuster", e.getLocalizedMessage());
				Log.w("LayoutAdjuster", "catch exception when getting id");
			}
			// The tag must be integer text, otherwise parseInt throws NumberFormatException out of
			// the whole tree walk.
			int tag = Integer.parseInt(v.getTag().toString());
			boolean isMarginLayoutParams = v.getLayoutParams() instanceof MarginLayoutParams;
			if (debugLog)
				Log.d("LayoutAdjuster","ajust view id: " + id + ", tag [" + tag + 
						"],  layout params - " + v.getLayoutParams() + ", isMarginLayoutParams -" + isMarginLayoutParams);
			if (isMarginLayoutParams)
			{
				MarginLayoutParams params = (MarginLayoutParams)v.getLayoutParams();
				if (debugLog)
					Log.d("LayoutAdjuster","id: "+ id +
						", originally - width height[" + params.width + "," + params.height + "]");
				
				// Bit 1: size and margins use the fit scale; at scale 1.5 a width of 100 becomes
				// 150, while MATCH_PARENT and WRAP_CONTENT stay negative and unchanged.
				if ((tag & flagScaleSize) != 0)
				{
					if (v instanceof ImageView)
					{
						ImageView iv = (ImageView)v;
						if (iv.getDrawable() instanceof BitmapDrawable)
						{
							width = params.width;
							height = params.height;
							if (debugLog)
								Log.d("LayoutAdjuster","id: "+ id +
										", BitmapDrawable width height[" + width + "," + height + "]");
						}
						else if (iv.getDrawable() instanceof StateListDrawable)
						{
							width = params.width;
							height = params.height;
							if (debugLog)
								Log.d("LayoutAdjuster","id: "+ id +
										", StateListDrawable width height[" + width + "," + height + "]");
						}
						else
						{
							// Any other drawable, or none, leaves width and height at 0, so a
							// positive param size is set to 0 below.
							width = 0;
							height = 0;
						}
					
						if (params.width > 0)
							params.width = Math.round(width * scale);
						if (params.height > 0)
							params.height = Math.round(height * scale);
					
						// Minimum size is set to the new param values.
						iv.setMinimumHeight(params.height);
						iv.setMinimumWidth(params.width);
					}
					else if (v instanceof TextView)
					{
						TextView tv = (TextView)v;
						float oldSize = tv.getTextSize();
						// With scale 1.5 and density 2, a 30 px text size is set as 22.5 sp, which
						// is 45 px.
						tv.setTextSize(textScale * oldSize);
						if (params.width > 0)
							params.width = Math.round(params.width * scale);
						if (params.height > 0)
							params.height = Math.round(params.height * scale);
						if (debugLog)
							Log.d("LayoutAdjuster","id: "+ id + ", TextView width height[" + params.width + "," + params.height + "]" + 
								    ", textScale - "+ textScale
								    + ", textSize - " + (textScale * oldSize) + ", originally textSize - " + oldSize);
					}
					else
					{
						if (params.width > 0)
							params.width = Math.round(params.width * scale);
						if (params.height > 0)
							params.height = Math.round(params.height * scale);
					}

					// All four margins are scaled, negative ones included, before any centering
					// offset is added.
					params.leftMargin = Math.round(params.leftMargin * scale);
					params.topMargin = Math.round(params.topMargin * scale);
					params.bottomMargin = Math.round(params.bottomMargin * scale);
					params.rightMargin = Math.round(params.rightMargin * scale);
					if ((tag & flagHorizontalMargin) != 0)
					{
						// The offset goes on both sides, so with marginLeft 20 a scaled left and
						// right margin of 0 each become 20.
						params.leftMargin += marginLeft;
						params.rightMargin += marginLeft;
					}
					
					if ((tag & flagVerticalMargin) != 0)
					{
						params.topMargin += marginTop;
						params.bottomMargin += marginTop;
					}
					
					if (debugLog)
					{
						Log.d("LayoutAdjuster","id: "+ id + ", width height[" + params.width + "," + params.height + "]");
						Log.d("LayoutAdjuster","id: "+ id + ", left top[" + params.leftMargin + "," + params.topMargin + "]");
						Log.d("LayoutAdjuster","id: "+ id + ", right bottom[" + params.rightMargin + "," + params.bottomMargin + "]");
					}
					
					v.setLayoutParams(params);
					if (tag != noPaddingTag)
						this.adjustPadding(v, id);
				}
				else if ((tag & flagScaleMax) != 0)
				{
					// Bit 8: the larger ratio makes the view cover the screen on both axes; on a
					// 720 by 1280 screen s = 1.6.
					float s = Math.max((float)screenWidth/designWidth, (float)screenHeight/designHeight);
					if (v instanceof ImageView)
					{
						ImageView iv = (ImageView)v;
						if (iv.getDrawable() instanceof BitmapDrawable)
						{
							width = params.width;
							height = params.height;
							if (debugLog)
								Log.d("LayoutAdjuster","id: "+ id +
										", BitmapDrawable width height[" + width + "," + height + "]");
						}
						else if (iv.getDrawable() instanceof StateListDrawable)
						{
							width = params.width;
							height = params.height;
							if (debugLog)
								Log.d("LayoutAdjuster","id: "+ id +
										", StateListDrawable width height[" + width + "," + height + "]");
						}
						else
						{
							width = 0;
							height = 0;
						}
						
						if (params.height > 0)
						    params.height = Math.round(height * s);
						if (params.width > 0)
						    params.width = Math.round(width * s);
						
						iv.setMinimumHeight(params.height);
						iv.setMinimumWidth(params.width);
						
						if (debugLog)
							Log.d("LayoutAdjuster","id: "+ id + ", width height[" + params.width + "," + params.height + "]");
					}
					else if (v instanceof TextView)
					{
						// Text views in this branch still use the fit scale and textScale rather
						// than s.
						TextView tv = (TextView)v;
					    float oldSize = tv.getTextSize();
					    tv.setTextSize(textScale * oldSize);
				    	if (params.width > 0)
							params.width = Math.round(params.width * scale);
						if (params.height > 0)
							params.height = Math.round(params.height * scale);
						if (debugLog)
							Log.d("LayoutAdjuster","id: "+ id + ", TextView width height[" + params.width + "," + params.height + "]" + 
									", textScale - "+ textScale
									+ ", textSize - " + (textScale * oldSize) + ", originally textSize - " + oldSize);
					}
					// Left and top margins become the centering offset for s plus the margin
					// scaled by s; with s = 1.6 and width 720, a left margin of 10 becomes
					// round(-24 + 16) = -8. Right and bottom margins are not changed, and views
					// other than image and text views keep their size.
					params.leftMargin = Math.round((screenWidth - designWidth * s) / 2 + params.leftMargin * s);
					params.topMargin = Math.round((screenHeight - designHeight * s) / 2 + params.topMargin * s);
					
					if (debugLog)
						Log.d(
							"LayoutAdjuster",
							"id: " + id + ", margin[" + params.leftMargin
									+ "," + params.topMargin + "]");
					
					v.setLayoutParams(params);
					// Tag 10 is bits 8 and 2, so that exact tag keeps its padding while any other
					// bit 8 tag has its padding scaled.
					if (tag != noPaddingTag)
						this.adjustPadding(v, id);
				}
			}
		}
	}
}
