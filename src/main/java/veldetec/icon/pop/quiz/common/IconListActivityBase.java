/*
 * Shows the enabled words of one stage in a grid and opens a quiz activity for the tapped word.
 * The stage comes from the launching intent's "stage" extra. That same intent, with two extras
 * added, starts the quiz for a result. When the quiz returns, the stage's words are re-queried,
 * handed to the adapter and the level and coin header is redrawn. The header is also redrawn on
 * every start and after a purchase.
 */
package veldetec.icon.pop.quiz.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.network.NetworkErrorHandler;
import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.adapter.LogoGridAdapter;
import veldetec.icon.pop.quiz.common.iap.IapObserver;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.util.ArrayList;

/**
 * Subclasses supply the quiz activity class through getActivityGetter. Purchase completions from
 * IapObserver are posted through handler, so the header is redrawn on the handler's thread.
 */
public abstract class IconListActivityBase extends BaseActivity implements IapObserver{
	
	static final String TAG = "IconListActivityBase";
	
	public static final String TAG_SELECT_LOGO_ID = "LogoListActivity.select_logo_id";	
	
	/**
	 * Passed with every quiz launch; onActivityResult handles each result the same way without
	 * checking it.
	 */
	static final int REQUEST_GUESS = 1;

	LogoGridAdapter mlogoListAdapter;
	protected Handler handler;
	
	/**
	 * Grid position and view of the last tapped cell, overwritten on each click.
	 */
	int mCurrentPosition;	
	View mCurrentItemView;
	Bundle mExtra;
	int mStageId;
	TextView mTvLevelNo;
	TextView mCoinsTv;
	/**
	 * Shared by the click listener and the adapter; grid positions index straight into this list.
	 */
	ArrayList<Word> mWords;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_list_layout);
        mExtra = getIntent().getExtras();
        mStageId = mExtra.getInt("stage");
        // The stage id must be read from the extras before this query, and the adapter is built on
        // the same list the listener reads.
        mWords = super.mGameProc.mWordDb.queryAllEnableWordsByStage(mStageId);      	
        mlogoListAdapter = new LogoGridAdapter(this, mWords);
        
        initUiElements();
        showLogosData();
        
        LayoutAdjuster.adjustAll(this, getWindow().getDecorView());
    }
    
    protected void initUiElements(){
        mCoinsTv = (TextView)findViewById(R.id.coins_text);
    	mTvLevelNo = (TextView)findViewById(R.id.text_level_no);
    }
    
    private void loadScorePointsData(){

	    
    }
  
    private void showLogosData() {
        // Prepare the GridView
        GridView gridview = (GridView) findViewById(R.id.logo_list_grid);
        gridview.setAdapter(mlogoListAdapter);

        AdapterView.OnItemClickListener mapLst = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {
                SoundManager.playButtonSound(getApplicationContext());
                
                Word logo = mWords.get(position);
                if(logo == null) {
                	NetworkErrorHandler.simpleReportError("VeldeTec_"+ApplicationMetaInfo.AppVersionCode
                			+"_IconListActivityBase_showData_get_null_logo", "position_"+position+"_stage_"+mStageId);
                }
                mCurrentPosition = position;
                mCurrentItemView = v;
                
                // Reuses the launching intent so its extras, including "stage", reach the quiz;
                // only the target class and two extras change.
                Intent intent = IconListActivityBase.this.getIntent(); 
                intent.setClass(getApplicationContext(), getActivityGetter().getWordQuizActivity());
                // One-based position: tapping the first cell (position 0) sends 1.
                intent.putExtra("_icon_pos", position+1);
                intent.putExtra("_id", logo.mId);
                startActivityForResult(intent, REQUEST_GUESS);
                
            }
        };         
        
        // Set the GridView listener  
        gridview.setOnItemClickListener(mapLst);
        
    }  
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	if(ALog.Debugable)
    		ALog.d(TAG, "onActivityResult, resultCode:" + resultCode);
        try{       
            super.onActivityResult(requestCode, resultCode, intent);
            // Logo id comes from the result's "_id" extra. It falls back to the
            // "current_selected_logo" transient preference when there is no intent or the extra is
            // missing (-1), and stays -1 if neither has it.
            int writeBackLogoId = -1;
            if(intent == null) {
                writeBackLogoId = PreferencesUtil.getTransientSettings(this).getInt("current_selected_logo", writeBackLogoId);
            } else {
                writeBackLogoId = intent.getIntExtra("_id", -1);
                if(writeBackLogoId==-1) {
                    writeBackLogoId = PreferencesUtil.getTransientSettings(this).getInt("current_selected_logo", writeBackLogoId);
                }                
            }
            
            // Re-queries the whole stage rather than patching one entry, so any word enabled or
            // changed during the quiz appears.
            mWords = super.mGameProc.mWordDb.queryAllEnableWordsByStage(mStageId);
            mlogoListAdapter.setWords(mWords);
            mlogoListAdapter.notifyDataSetChanged();                  
            displayTitleGameStats();
        } catch(NullPointerException npe){
        	try{
        		ALog.d(TAG, npe.getMessage());
        	} catch(Exception ee){
        		ee.printStackTrace();
        	}
            npe.printStackTrace();
            loadScorePointsData();
            throw npe;
        }
    }
    
    
	@Override
	public void onPurchaseFinish() {
        handler.post(new Runnable() {
            @Override
            public void run() {displayTitleGameStats();}});
	}
    @Override
    protected void displayTitleGameStats() {
    	mTvLevelNo.setText(String.valueOf(mStageId));
    	GameData gd = super.mGameProc.getGameData();
        // Displayed balance is awarded plus bought coins, e.g. 30 awarded and 20 bought shows 50.
        final int coins = gd.mAwardedCoins  + gd.mBuyCoins;
        mCoinsTv.setText(String.valueOf(coins));
	}
    
    public void back(View view) {
        SoundManager.playButtonSound(this);
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Don't save instance data for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    
    @Override
    protected void onStart(){
        super.onStart();
        // Runs on every start, after onCreate has found the text views, so the level and coins
        // reflect changes made in other screens.
        displayTitleGameStats();
    }
	
    @Override
    protected void onResume(){
        super.onResume();
    }
    
    @Override
    protected void onPause(){
        super.onPause();
    }

	@Override
	protected void onDestroy(){
	    super.onDestroy();
	}
	
    
	 @Override
    protected boolean runGcOnDestory(){
        return true;
    }
	
	/**
	 * Replaces, in place, the first word whose mId equals rl's, keeping its grid position; nothing
	 * changes when no id matches.
	 */
	private void replaceLogoInList(Word rl) {
        int index = 0;
        for(Word logo: mWords){
            if(logo.mId == rl.mId) {
                mWords.set(index, rl);
                return;
            }
            index++;
        }
    }	
}
