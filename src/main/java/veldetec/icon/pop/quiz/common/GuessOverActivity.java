/*
 * Builds the game-over screen. onCreate sets the layout, calls setupCommonViews from the base
 * class, then setupPromoApp, and finally adjusts the view tree. setupPromoApp uses the
 * top-priority promo app when its icon file is already stored locally; otherwise it falls back to
 * a fixed package or starts the icon download. onClickCheckButton opens this app's own market
 * page.
 */
package veldetec.icon.pop.quiz.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.config.PromoAppLoader;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.FileUtil;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.NetworkUtil;

import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

/**
 * Game over screen with an app promotion.
 * 
 */
public abstract class GuessOverActivity extends BaseQuizActivity {
	
	private void setupPromoApp() {
	    // promo app setup
	    TextView promoAppNameTxt = (TextView) findViewById(AppResources.IdResources.tv_promo_app_name);
	    
	    ImageView promoAppIconImg = (ImageView) findViewById(AppResources.IdResources.image_promo_app_icon);
	    Button btnDownloadPromoApp = (Button) findViewById(AppResources.IdResources.btn_download_promo_app);

	    // A null result means no promo app is available, so the button opens a fixed package name
	    // instead.
	    final PromoApp promoApp = PromoAppLoader.getTopPriorityPromoApp((BaseApplication)getApplication(), false, true, PromoApp.CheckMode.Dont_Care);
	    if(promoApp == null) {
	        btnDownloadPromoApp.setOnClickListener(new View.OnClickListener() { 			
				@Override
				public void onClick(View arg0) {
					SoundPlayer.playButtonSound(GuessOverActivity.this);
					MarketUtil.openMarket(GuessOverActivity.this, "four.pics.one.word.whats.the.word.a4pics1word");
				}
			});
	    } else {
	        String iconFilename = promoApp.iconLocalName;
	        // The icon is shown only once the file exists in app-private storage;
	        // getFileStreamPath resolves the same name that openFileOutput writes to below.
	        if(FileUtil.isFileDownloaded(this, iconFilename)) {
	            promoAppNameTxt.setText(promoApp.appName);
	            promoAppIconImg.setImageDrawable(Drawable.createFromPath(this.getFileStreamPath(iconFilename).getAbsolutePath()));
	            
	            btnDownloadPromoApp.setOnClickListener(new View.OnClickListener() {        
	                @Override
	                public void onClick(View arg0) {
	                	SoundPlayer.playButtonSound(GuessOverActivity.this);
	                    MarketUtil.openMarket(GuessOverActivity.this, promoApp.packageName);
	                }
	            });
	        } else {
	            if(Logger.DEBUG) Logger.debug("GuessOverActivityBase", iconFilename + " does NOT exist, can not do promo this time for " + promoApp.appName);
	            // Any leftover file under that name is removed before the download writes a fresh
	            // one. In this branch the layout's default name and icon stay, and this method
	            // sets no click listener on the button.
	            deleteFile(iconFilename);
	            try {
	                // openFileOutput can throw FileNotFoundException, which is caught below. The
	                // download runs asynchronously, so only a later setupPromoApp call can find
	                // the icon.
	                NetworkUtil.downloadFileAsync(promoApp.iconUrl, openFileOutput(iconFilename, Context.MODE_PRIVATE));
	            } catch (Exception e) {
	                if(e != null) {
	                    Logger.error("GuessOverActivityBase", e.getMessage());
	                }
	                e.printStackTrace();
	            }
	        }
	        
	    }
	}
	
	/**
	 * Opens this app's page in the market.
	 * 
	 * @param view	The clicked view.
	 */
	public void onClickCheckButton(View view) {
		SoundPlayer.playButtonSound(this);
	    MarketUtil.openMarket(this, getPackageName());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupPromoApp, or its findViewById calls return null.
		setContentView(AppResources.LayoutResources.activity_guess_over);
		
		setupCommonViews();
		setupPromoApp();
		
		LayoutAdjuster.getInstance(this).adjustViewTree(getWindow().getDecorView());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

    /**
     * Left empty, so calls from the base class update nothing on this screen.
     */
    @Override
    protected void updateStarAndCoins() {
    }
	
}
