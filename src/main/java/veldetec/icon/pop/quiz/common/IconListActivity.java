package veldetec.icon.pop.quiz.common;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.nativead.NativeAdHelper;
import veldetec.icon.pop.quiz.common.grid.IconGridAdapter;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

import java.util.Random;

/**
 * Grid of the icons in one stage.
 */
public abstract class IconListActivity extends BaseQuizActivity {
	
	/**
	 * A static tally of the starts on which shouldShowPromoCell was true, shared across
	 * instances.
	 */
	public static int sessionAdShownCount = 0;	
    IconGridAdapter logoAdapter;
    int stage;
    Bundle extras;
    /**
     * This field is static, so it counts starts across all instances in the process. onCreate
     * consults shouldShowPromoCell before onStart increments it, so creation sees only the
     * count of earlier starts.
     */
    private static int startCount = 0;
    int adPosition = -1;
    PromoApp ad;
    
    // header views
    private TextView coinsText;
    private TextView levelText;
    private TextView levelNoText;
    
    /**
     * Never shows when native promo is disabled. Mode 1 shows every time, mode 2 on odd start
     * counts, and any other mode never.
     */
    private boolean shouldShowPromoCell() {
        boolean result = false;

        if(AppMetaDataHandler.getAppMetaDataFromActivity(this).hasNativeAdType()) {
            if(AppMetaDataHandler.getAppMetaDataFromActivity(this).nativeAdType == 1) {
                result = true;
            } else if(AppMetaDataHandler.getAppMetaDataFromActivity(this).nativeAdType == 2 && (startCount % 2) == 1) {
                // this algorithm will show ads at 2nd, 4th, 6th, ... time 
                result = true;
            }
        }
        
        return result;
    }
    
    @Override
    protected boolean shouldDisplayAd() {
        // With a promo cell in the grid, the regular ad is not shown as well.
        if(ad != null) {
            return false;
        } else {
            return super.shouldDisplayAd();
        }
    }
    
    @Override
    protected boolean shouldRecycleRootView() {
        return true;
    } // end of shouldRecycleRootView

    /**
     * Adjust header text styles and colors.
     */
    private void applyButtonStyles() {
        if(AppConfig.isProjectTwentySix(this)) {
            coinsText.setTextAppearance(this, AppResources.ButtonTextResources.normalButtonTextNoShadow);
            coinsText.setTypeface(null, Typeface.BOLD);

            levelNoText.setTextAppearance(this, AppResources.ButtonTextResources.normalButtonTextNoShadow);
            levelNoText.setTypeface(null, Typeface.BOLD);

            levelText.setTextAppearance(this, AppResources.ButtonTextResources.normalButtonTextNoShadow);
            levelText.setTypeface(null, Typeface.BOLD);
        } else {
            coinsText.setTextAppearance(this, AppResources.ButtonTextResources.normalButtonText);
            levelNoText.setTextAppearance(this, AppResources.ButtonTextResources.normalButtonText);
            levelText.setTextAppearance(this, AppResources.ButtonTextResources.normalButtonText);
        }
        
        // -1 means no project-specific color, so the text appearance color stays.
        int colorId = -1;
        if(AppConfig.isProjectTwentyFive(this)) {
            colorId = getResources().getColor(AppResources.ColorResources.brown_2);
        } else if(AppConfig.isProjectTwentySix(this)) {
            colorId = getResources().getColor(AppResources.ColorResources.quiz_top_bar_text_color);
        }
        
        if(colorId != -1) {
            coinsText.setTextColor(colorId);
            levelNoText.setTextColor(colorId);
            levelText.setTextColor(colorId);
        }
        
    }  // end of applyButtonStyles

    /**
     * Back to previous screen.
     * 
     * @param view	The button for back to level screen.
     */
    public void back(View view) {
    	SoundPlayer.playButtonSound(this);
        onBackPressed();
    }
    
    
	public DialogConfig getHelper(){
		return getDialogConfig();
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(Logger.DEBUG) Logger.debug("IconListActivityBase", "onActivityResult, resultCode:" + resultCode);
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Reloads the stage words and coins after a child screen returns, since solving there
            // changes them. A NullPointerException is logged and rethrown.
            logoAdapter.updateData(coins.wordStore.queryAllEnableWordsByStage(stage), adPosition, ad);
        logoAdapter.notifyDataSetChanged();
        updateStarAndCoins();
        } catch(NullPointerException e) {
            Logger.debug("IconListActivityBase", e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }
    
	/**
	 * Lets the ads handle the back key first.
	 */
	@Override
	public void onBackPressed() {
	    // Ads get the back key first. The screen closes only if they don't consume it.
	    if(!AdsLifecycler.getInstance().onBackPressed(this)) {
	        super.onBackPressed();
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutResources.icon_list_layout);
		// Must run before applyButtonStyles and any updateStarAndCoins call, since both use these
		// header views.
		bindHeaderViews();
		applyButtonStyles();
		// Get the stage from the intent.
        extras = getIntent().getExtras();
        // The launching intent must carry extras. A missing "stage" key reads as 0.
        stage = extras.getInt("stage");
        if (shouldShowPromoCell()) {
            ad = NativeAdHelper.getPromoAd(this);
            if(ad != null) {
                // The promo cell goes at grid position 2 or 3. adPosition stays -1 when there is
                // no promo, which no click position matches.
                adPosition = new Random().nextInt(2) + 2;
            } 
        } else {
            ad = null;
        }
		logoAdapter = new IconGridAdapter(this,
				coins.wordStore.queryAllEnableWordsByStage(stage),adPosition,ad);
		GridView logoGrid = (GridView) findViewById(AppResources.IdResources.logo_list_grid);
	  	logoGrid.setAdapter(logoAdapter);
	  	
	  	logoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {                
                // Only the promo cell is handled here; taps on word cells do nothing in this
                // listener.
                if(position == adPosition) {
                    NativeAdHelper.openPromoDownload(IconListActivity.this, ad, "HsAd_IconList_Click");                    
                }
            } // end of onItemClick
	  	    
	  	}); 
	  	
	    setupCommonViews();
	    LayoutAdjuster.getInstance(this).adjustViewTree(getWindow().getDecorView());
	}
	@Override
    protected void onStart() {
        super.onStart();
        // Refreshes the header each time the screen becomes visible.
        updateStarAndCoins();
        // Checked before the count moves on, as onCreate checked it for this start.
        if(shouldShowPromoCell()) {
            sessionAdShownCount++;        
        }
        startCount++;
    }
	
	@Override
	protected void updateStarAndCoins() {
	     levelNoText.setText(String.valueOf(stage));
	     GameData gameData = coins.loadGameData();
	     int coin = gameData.awardCoins;
	     
	     // The shown total is award coins plus bought coins.
	     coin += gameData.buyCoins;
	     coinsText.setText(String.valueOf(coin));
	}
	
	/**
	 * Binds the header views.
	 */
	protected void bindHeaderViews() {
        coinsText = (TextView) findViewById(AppResources.IdResources.coins_text);
        levelNoText=(TextView)findViewById(AppResources.IdResources.text_level_no);
        levelText= (TextView) findViewById(AppResources.IdResources.text_level);
    }
	
}
