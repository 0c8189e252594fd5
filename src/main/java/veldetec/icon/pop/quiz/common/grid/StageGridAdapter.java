/*
 * Supplies the cells of a grid that mixes quiz stages with at most one promo entry. The
 * constructor runs the first matching per-build loader, chosen by AppConfig checks. It fills
 * stageCodes with one code per stage, and for project eight also categoryIcons and stageTitles,
 * all indexed by stage order. getView turns a list position into a stage index by skipping the
 * promo slot, then uses that index to read those arrays and style the cell as locked or unlocked.
 * update swaps the list and promo position but does not reload the arrays, so the stage order in
 * the list must stay aligned with them.
 */
package veldetec.icon.pop.quiz.common.grid;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.Logger;
import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.nativead.NativeAdHelper;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.ThemeIds;

import java.util.ArrayList;
import java.util.HashMap;

public class StageGridAdapter extends BaseAdapter{
    /**
     * Static, so every adapter instance reads and writes the same array, and a later constructor
     * overwrites earlier entries. getView indexes it by stage index, which must stay below 42;
     * slots the chosen loader leaves unfilled stay null.
     */
    private static String[] stageCodes = new String[42];
    private Activity activity;
    /**
     * Holds Stage objects plus, at adPosition, one PromoApp; getView casts each element to one of
     * these two types by position.
     */
    private ArrayList<Object> items;
    private LayoutInflater inflater;
    /**
     * -1 means the list has no promo entry, so no position shift is applied in getView.
     */
    private int adPosition = -1;
    /**
     * Maps a category to how many stages of that category buildStageTitles has numbered so far.
     */
    private HashMap<String, Integer> levelCounts = new HashMap<String, Integer>();

    /**
     * Project eight only: the display title of each stage, by stage index, filled by
     * buildStageTitles.
     */
    private String[] stageTitles = new String[42];
    /**
     * Project eight only: the category icon file name for each stage index, joined with the thumb
     * folder and extension in getView.
     */
    private String[] categoryIcons = new String[42];

    @Override
    public int getCount() {
        // The count includes the promo entry, so it is one more than the number of stages when
        // adPosition is set.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Loading happens once, here. The AppConfig checks run in order and only the first match loads
     * its data; a build matching none leaves every array slot null.
     */
    public StageGridAdapter(Activity activity, ArrayList<Object> items, int adPosition){
        this.activity = activity;
        this.items = items;
        this.adPosition = adPosition;
        // The inflater is kept for getView and the promo view factory, both of which inflate cells
        // on demand.
        inflater = LayoutInflater.from(this.activity);
        if (AppConfig.isProjectOne(activity)) {
        	loadBrandNames();
        }
        else if (AppConfig.isProjectTwo(activity)) {
        	loadProjectTwoCodes();
        }
        else if (AppConfig.isProjectThree(activity)) {
        	loadPopNames();
        }
        else if (AppConfig.isProjectNine(activity)) {
        	loadImageFileNames();
        }
        else if (AppConfig.isProjectSix(activity)) {
        	loadProjectSixCodes();
        }
        else if (AppConfig.isProjectEight(activity)) {
        	loadCategoryIcons();
        	// Must run after loadCategoryIcons and after items is assigned, because it numbers the
        	// stages found in items.
        	buildStageTitles();
        }
        else if (AppConfig.isProjectTen(activity)) {
        	loadProjectTenCodes();
        }
        else if (AppConfig.isProjectEleven(activity)) {
        	loadProjectElevenCodes();
        }
        else if (AppConfig.isProjectFifteen(activity)) {
        	loadProjectFifteenCodes();
        }
        else if (AppConfig.isProjectTwentyTwo(activity)) {
        	loadProjectTwentyTwoCodes();
        }
        else if (AppConfig.isProjectTwentyEight(activity)) {
        	loadProjectTwentyEightCodes();
        }
        else if (AppConfig.isProjectSixteen(activity)) {
        	loadProjectSixteenCodes();
        }
        else if (AppConfig.isProjectTwenty(activity)) {
        	loadProjectTwentyCodes();
        }
        else if (AppConfig.isProjectTwentyOne(activity)) {
        	loadProjectTwentyOneCodes();
        }
        else if (AppConfig.isProjectThirtyTwo(activity)) {
        	loadProjectThirtyTwoCodes();
        }
        else if (AppConfig.isProjectTwentyFive(activity)) {
        	loadProjectTwentyFiveCodes();
        }
    }

    // Builds titles like "3.category (Lv2)", counting levels per category
    private void buildStageTitles() {
    	// Recreates both the map and the title array together so their contents cannot disagree.
    	if (levelCounts == null) {
    		levelCounts = new HashMap<String, Integer>();
    		stageTitles = new String[42];
    	}
    	// Titles are built only while the map is empty, so a second call leaves existing titles
    	// unchanged.
    	if (levelCounts.size() <= 0) {
        	// Counts only Stage entries, so the promo entry does not shift stage numbers. For
        	// categories A, A, B the titles are "1.A (Lv1)", "2.A (Lv2)" and "3.B (Lv1)".
        	int stageNo = -1;
            for (int i = 0; i < items.size(); i++) {
                if (!(items.get(i) instanceof Stage)){
                    continue;
                }
                stageNo++;
            	Stage stage = (Stage) items.get(i);
            	Integer levelCount = levelCounts.get(stage.category);
            	String stageTitle = (stageNo+1) + "." + stage.category + " (Lv";
            	if (levelCount == null) {
            		levelCounts.put(stage.category, 1);
            		stageTitle = stageTitle + "1)" ;
            	}
            	else {
            		int levelCntInt = levelCount.intValue() + 1;
            		levelCounts.put(stage.category, levelCntInt);
            		stageTitle = stageTitle + levelCntInt +")";
            	}
            	// stageNo must stay below 42 or this store throws.
            	stageTitles[stageNo] = stageTitle;
            }
        }
    }

    /**
     * Pairs each stage index with a stage code and a category icon file name; both arrays are read
     * with the same index in getView.
     */
    private void loadCategoryIcons() {
    	stageCodes[0] = "icon_categ_1";
    	categoryIcons[0] = "ic_categ_airlines";
    	stageCodes[1] = "icon_categ_2";
    	categoryIcons[1] = "ic_categ_banking";
    	stageCodes[2] = "icon_categ_3";
    	categoryIcons[2] = "ic_categ_cars";
    	stageCodes[3] = "icon_categ_4";
    	categoryIcons[3] = "ic_categ_cosmetics";
    	stageCodes[4] = "icon_categ_5";
    	categoryIcons[4] = "ic_categ_drinks";
    	stageCodes[5] = "icon_categ_6";
    	categoryIcons[5] = "ic_categ_elec";
    	stageCodes[6] = "icon_categ_7";
    	categoryIcons[6] = "ic_categ_fashion";
    	stageCodes[7] = "icon_categ_8";
    	categoryIcons[7] = "ic_categ_food";
    	stageCodes[8] = "icon_categ_9";
    	categoryIcons[8] = "ic_categ_games";
    	stageCodes[9] = "icon_categ_10";
    	categoryIcons[9] = "ic_categ_hotels";
    	stageCodes[10] = "icon_categ_11";
    	categoryIcons[10] = "ic_categ_industry";
    	stageCodes[11] = "icon_categ_12";
    	categoryIcons[11] = "ic_categ_it";
    	stageCodes[12] = "icon_categ_13";
    	categoryIcons[12] = "ic_categ_media";
    	stageCodes[13] = "icon_categ_14";
    	categoryIcons[13] = "ic_categ_music";
    	stageCodes[14] = "icon_categ_15";
    	categoryIcons[14] = "ic_categ_orgs";
    	stageCodes[15] = "icon_categ_16";
    	categoryIcons[15] = "ic_categ_others";
    	stageCodes[16] = "icon_categ_17";
    	categoryIcons[16] = "ic_categ_petrol";
    	stageCodes[17] = "icon_categ_18";
    	categoryIcons[17] = "ic_categ_pop";
    	stageCodes[18] = "icon_categ_19";
    	categoryIcons[18] = "ic_categ_restaus";
    	stageCodes[19] = "icon_categ_20";
    	categoryIcons[19] = "ic_categ_shops";
    	stageCodes[20] = "icon_categ_21";
    	categoryIcons[20] = "ic_categ_sports";
    	stageCodes[21] = "icon_categ_22";
    	categoryIcons[21] = "ic_categ_watches";
    	stageCodes[22] = "icon_categ_23";
    	categoryIcons[22] = "ic_categ_webm";
		
    	// Codes repeat from here on, so a code alone does not identify a stage; only the index
    	// does.
    	stageCodes[23] = "icon_categ_1";
    	categoryIcons[23] = "ic_categ_wine";
    	stageCodes[24] = "icon_categ_2";
    	categoryIcons[24] = "ic_categ_cars";
    	stageCodes[25] = "icon_categ_3";
    	categoryIcons[25] = "ic_categ_fashion";
    	stageCodes[26] = "icon_categ_4";
    	categoryIcons[26] = "ic_categ_industry";
    	stageCodes[27] = "icon_categ_5";
    	categoryIcons[27] = "ic_categ_food";
    	stageCodes[28] = "icon_categ_6";
    	categoryIcons[28] = "ic_categ_media";
    	stageCodes[29] = "icon_categ_7";
    	categoryIcons[29] = "ic_categ_others";
    	stageCodes[30] = "icon_categ_8";
    	categoryIcons[30] = "ic_categ_shops";
    	
    	stageCodes[31] = "icon_categ_9";
    	categoryIcons[31] = "ic_categ_fashion";
    	stageCodes[32] = "icon_categ_10";
    	categoryIcons[32] = "ic_categ_industry";
    	stageCodes[33] = "icon_categ_11";
    	categoryIcons[33] = "ic_categ_sports";
    	stageCodes[34] = "icon_categ_12";
    	categoryIcons[34] = "ic_categ_webm";
    	stageCodes[35] = "icon_categ_13";
    	categoryIcons[35] = "ic_categ_industry";
    	stageCodes[36] = "icon_categ_14";
    	categoryIcons[36] = "ic_categ_sports";
    	stageCodes[37] = "icon_categ_15";
    	categoryIcons[37] = "ic_categ_cars";
    	stageCodes[38] = "icon_categ_16";
    	categoryIcons[38] = "ic_categ_wine";
    	stageCodes[39] = "icon_categ_17";
    	categoryIcons[39] = "ic_categ_airlines";
    	stageCodes[40] = "icon_categ_18";
    	categoryIcons[40] = "ic_categ_it";
    	stageCodes[41] = "icon_categ_19";
    	categoryIcons[41] = "ic_categ_banking";
    }
    
    /**
     * Fills slots 0 to 31; each entry is passed through QuizTypeResolver.decorateLevelName in
     * getView before it is used as an image name.
     */
    private void loadProjectFifteenCodes() {
    	stageCodes[0] = "769";
    	stageCodes[1] = "2360";
    	stageCodes[2] = "1156";
    	stageCodes[3] = "271";
    	stageCodes[4] = "22";
    	stageCodes[5] = "1059";
    	stageCodes[6] = "100";
    	stageCodes[7] = "475";
    	stageCodes[8] = "624";
    	stageCodes[9] = "548";
    	stageCodes[10] = "335";
    	stageCodes[11] = "2018";
    	stageCodes[12] = "1271";
    	stageCodes[13] = "1273";
    	stageCodes[14] = "1395";
    	stageCodes[15] = "2165";
    	stageCodes[16] = "1132";
    	stageCodes[17] = "410";
    	stageCodes[18] = "555";
    	stageCodes[19] = "937";
    	stageCodes[20] = "1179";
    	stageCodes[21] = "853";
    	stageCodes[22] = "860";
    	stageCodes[23] = "995";
    	
    	stageCodes[24] = "270";
    	stageCodes[25] = "274";
    	stageCodes[26] = "253";
    	stageCodes[27] = "2226";
    	stageCodes[28] = "970";
    	stageCodes[29] = "1333";
    	stageCodes[30] = "2151";
    	stageCodes[31] = "210";
    }
    
    /**
     * Fills slots 0 to 34 for this build; the remaining slots stay null.
     */
    private void loadProjectTwentyTwoCodes() {
    	stageCodes[0] = "904";
    	stageCodes[1] = "1411";
    	stageCodes[2] = "769";
    	stageCodes[3] = "877";
    	stageCodes[4] = "624";
    	stageCodes[5] = "46";
    	stageCodes[6] = "230";
    	stageCodes[7] = "2372";
    	stageCodes[8] = "65";
    	stageCodes[9] = "2404";
    	stageCodes[10] = "494";
    	stageCodes[11] = "1186";
    	stageCodes[12] = "1140";
    	stageCodes[13] = "490";
    	stageCodes[14] = "892";
    	stageCodes[15] = "1234";
    	stageCodes[16] = "410";
    	stageCodes[17] = "231";
    	stageCodes[18] = "2089";
    	stageCodes[19] = "2397";
    	stageCodes[20] = "997";
    	stageCodes[21] = "31";
    	stageCodes[22] = "331";
    	stageCodes[23] = "741";
    	stageCodes[24] = "680";
    	stageCodes[25] = "649";
    	stageCodes[26] = "2295";
    	stageCodes[27] = "1100";
    	stageCodes[28] = "164";
    	stageCodes[29] = "613";
    	stageCodes[30] = "274";
    	stageCodes[31] = "1293";
    	stageCodes[32] = "192";
    	stageCodes[33] = "137";
    	stageCodes[34] = "844";
    }
    
    /**
     * Fills slots 0 to 36, the most of any numeric loader here; slots 37 to 41 stay null.
     */
    private void loadProjectTwentyEightCodes() {
    	stageCodes[0] = "868";
    	stageCodes[1] = "633";
    	stageCodes[2] = "769";
    	stageCodes[3] = "503";
    	stageCodes[4] = "1068";
    	stageCodes[5] = "1010";
    	stageCodes[6] = "1173";
    	stageCodes[7] = "895";
    	stageCodes[8] = "22";
    	stageCodes[9] = "613";
    	stageCodes[10] = "731";
    	stageCodes[11] = "329";
    	stageCodes[12] = "53";
    	stageCodes[13] = "646";
    	stageCodes[14] = "793";
    	stageCodes[15] = "438";
    	stageCodes[16] = "312";
    	stageCodes[17] = "893";
    	stageCodes[18] = "2233";
    	stageCodes[19] = "265";
    	stageCodes[20] = "1293";
    	stageCodes[21] = "607";
    	stageCodes[22] = "2312";
    	stageCodes[23] = "206";
    	stageCodes[24] = "583";
    	stageCodes[25] = "1132";
    	stageCodes[26] = "860";
    	stageCodes[27] = "384";
    	stageCodes[28] = "1419";
    	stageCodes[29] = "2256";
    	stageCodes[30] = "2089";
    	stageCodes[31] = "1225";
    	stageCodes[32] = "2103";
    	stageCodes[33] = "2239";
    	stageCodes[34] = "483";
    	stageCodes[35] = "1314";
    	stageCodes[36] = "1035";
    }
    
    /**
     * Fills slots 0 to 27 with name-style codes rather than numbers; they go through the same
     * decorateLevelName step in getView.
     */
    private void loadBrandNames() {
    	stageCodes[0] = "nike";
    	stageCodes[1] = "batman";
    	stageCodes[2] = "kfc";
    	stageCodes[3] = "instagram";
    	stageCodes[4] = "youtube";
    	stageCodes[5] = "rolling_stones";
    	stageCodes[6] = "twitter";
    	stageCodes[7] = "shell";
    	stageCodes[8] = "pepsi";
    	stageCodes[9] = "bank_of_china";
    	stageCodes[10] = "dominos_pizza";
    	stageCodes[11] = "playboy";
    	stageCodes[12] = "maestro";
    	stageCodes[13] = "bluetooth";
    	stageCodes[14] = "dodge";
    	stageCodes[15] = "australianopen";
    	stageCodes[16] = "mcdonalds";
    	stageCodes[17] = "comedy_central";
    	stageCodes[18] = "michelin";
    	stageCodes[19] = "philips";
    	stageCodes[20] = "mozilla";
    	stageCodes[21] = "generalelectric";
    	stageCodes[22] = "american_airlines";
    	stageCodes[23] = "seven_eleven";
    	stageCodes[24] = "cbs";
    	stageCodes[25] = "umbro";
    	stageCodes[26] = "googlemaps";
    	stageCodes[27] = "hsbc";
    }

    
    /**
     * Fills slots 0 to 23 for this build.
     */
    private void loadProjectElevenCodes() {
    	stageCodes[0] = "1334";
    	stageCodes[1] = "476";
    	stageCodes[2] = "901";
    	stageCodes[3] = "1380";
    	stageCodes[4] = "733";
    	stageCodes[5] = "1119";
    	stageCodes[6] = "219";
    	stageCodes[7] = "1393";
    	stageCodes[8] = "644";
    	stageCodes[9] = "741";
    	stageCodes[10] = "1113";
    	stageCodes[11] = "358";
    	stageCodes[12] = "94";
    	stageCodes[13] = "89";
    	stageCodes[14] = "1100";
    	stageCodes[15] = "1294";
    	stageCodes[16] = "15";
    	stageCodes[17] = "584";
    	stageCodes[18] = "136";
    	stageCodes[19] = "40";
    	stageCodes[20] = "1295";
    	stageCodes[21] = "695";
    	stageCodes[22] = "647";
    	stageCodes[23] = "1364";
    }
    

    /**
     * Fills slots 0 to 18 for this build.
     */
    private void loadProjectTwoCodes() {
    	stageCodes[0] = "89";
    	stageCodes[1] = "60";
    	stageCodes[2] = "820";
    	stageCodes[3] = "630";
    	stageCodes[4] = "404";
    	stageCodes[5] = "567";
    	stageCodes[6] = "78";
    	stageCodes[7] = "596";
    	stageCodes[8] = "553";
    	stageCodes[9] = "1047";
    	stageCodes[10] = "312";
    	stageCodes[11] = "187";
    	stageCodes[12] = "865";
    	stageCodes[13] = "225";
    	stageCodes[14] = "1086";
    	stageCodes[15] = "59";
    	stageCodes[16] = "495";
    	stageCodes[17] = "25";
    	stageCodes[18] = "369";
    }
    
    /**
     * Fills slots 0 to 24 for this build.
     */
    private void loadProjectSixCodes() {
    	stageCodes[0] = "1260";
    	stageCodes[1] = "632";
    	stageCodes[2] = "1116";
    	stageCodes[3] = "1314";
    	stageCodes[4] = "404";
    	stageCodes[5] = "439";
    	stageCodes[6] = "594";
    	stageCodes[7] = "252";
    	stageCodes[8] = "1109";
    	stageCodes[9] = "542";
    	stageCodes[10] = "629";
    	stageCodes[11] = "55";
    	stageCodes[12] = "971";
    	stageCodes[13] = "1149";
    	stageCodes[14] = "661";
    	stageCodes[15] = "1284";
    	stageCodes[16] = "690";
    	stageCodes[17] = "397";
    	stageCodes[18] = "102";
    	stageCodes[19] = "1282";
    	stageCodes[20] = "180";
    	stageCodes[21] = "922";
    	stageCodes[22] = "637";
    	stageCodes[23] = "689";
    	stageCodes[24] = "936";
    }
       
    /**
     * Fills slots 0 to 31 for this build.
     */
    private void loadProjectSixteenCodes() {
    	stageCodes[0] = "921";
    	stageCodes[1] = "901";
    	stageCodes[2] = "219";
    	stageCodes[3] = "109";
    	stageCodes[4] = "549";
    	stageCodes[5] = "743";
    	stageCodes[6] = "187";
    	stageCodes[7] = "315";
    	stageCodes[8] = "299";
    	stageCodes[9] = "12";
    	stageCodes[10] = "992";
    	stageCodes[11] = "180";
    	stageCodes[12] = "469";
    	stageCodes[13] = "1041";
    	stageCodes[14] = "1295";
    	stageCodes[15] = "630";
    	stageCodes[16] = "97";
    	stageCodes[17] = "414";
    	stageCodes[18] = "135";
    	stageCodes[19] = "734";
    	stageCodes[20] = "89";
    	stageCodes[21] = "1086";
    	stageCodes[22] = "915";
    	stageCodes[23] = "4";
    	stageCodes[24] = "285";
    	stageCodes[25] = "242";
    	stageCodes[26] = "838";
    	stageCodes[27] = "50";
    	stageCodes[28] = "1401";
    	stageCodes[29] = "1413";
    	stageCodes[30] = "1259";
    	stageCodes[31] = "288";
    }
    
    /**
     * Fills slots 0 to 27 for this build.
     */
    private void loadProjectTwentyOneCodes() {
    	stageCodes[0] = "705";
    	stageCodes[1] = "6";
    	stageCodes[2] = "513";
    	stageCodes[3] = "927";
    	stageCodes[4] = "851";
    	stageCodes[5] = "528";
    	stageCodes[6] = "865";
    	stageCodes[7] = "838";
    	stageCodes[8] = "1364";
    	stageCodes[9] = "1418";
    	stageCodes[10] = "219";
    	stageCodes[11] = "608";
    	stageCodes[12] = "346";
    	stageCodes[13] = "122";
    	stageCodes[14] = "526";
    	stageCodes[15] = "1050";
    	stageCodes[16] = "1116";
    	stageCodes[17] = "208";
    	stageCodes[18] = "274";
    	stageCodes[19] = "310";
    	stageCodes[20] = "552";
    	stageCodes[21] = "676";
    	stageCodes[22] = "1283";
    	stageCodes[23] = "936";
    	stageCodes[24] = "581";
    	stageCodes[25] = "216";
    	stageCodes[26] = "743";
    	stageCodes[27] = "868";
    }
    
    /**
     * Fills slots 0 to 27 for this build.
     */
    private void loadProjectThirtyTwoCodes() {
    	stageCodes[0] = "145";
    	stageCodes[1] = "971";
    	stageCodes[2] = "476";
    	stageCodes[3] = "815";
    	stageCodes[4] = "10";
    	stageCodes[5] = "921";
    	stageCodes[6] = "846";
    	stageCodes[7] = "16";
    	stageCodes[8] = "1151";
    	stageCodes[9] = "1107";
    	stageCodes[10] = "906";
    	stageCodes[11] = "927";
    	stageCodes[12] = "661";
    	stageCodes[13] = "540";
    	stageCodes[14] = "1422";
    	stageCodes[15] = "350";
    	stageCodes[16] = "346";
    	stageCodes[17] = "73";
    	stageCodes[18] = "1371";
    	stageCodes[19] = "901";
    	stageCodes[20] = "782";
    	stageCodes[21] = "550";
    	stageCodes[22] = "1009";
    	stageCodes[23] = "1021";
    	stageCodes[24] = "842";
    	stageCodes[25] = "1396";
    	stageCodes[26] = "630";
    	stageCodes[27] = "450";
    }
    
    /**
     * Fills slots 0 to 26 for this build.
     */
    private void loadProjectTwentyFiveCodes() {
    	stageCodes[0] = "59";
    	stageCodes[1] = "976";
    	stageCodes[2] = "289";
    	stageCodes[3] = "1291";
    	stageCodes[4] = "561";
    	stageCodes[5] = "901";
    	stageCodes[6] = "40";
    	stageCodes[7] = "181";
    	stageCodes[8] = "941";
    	stageCodes[9] = "696";
    	stageCodes[10] = "528";
    	stageCodes[11] = "1041";
    	stageCodes[12] = "1284";
    	stageCodes[13] = "992";
    	stageCodes[14] = "4";
    	stageCodes[15] = "420";
    	stageCodes[16] = "406";
    	stageCodes[17] = "581";
    	stageCodes[18] = "943";
    	stageCodes[19] = "906";
    	stageCodes[20] = "578";
    	stageCodes[21] = "125";
    	stageCodes[22] = "838";
    	stageCodes[23] = "989";
    	stageCodes[24] = "883";
    	stageCodes[25] = "569";
    	stageCodes[26] = "690";
    }
    
    /**
     * Fills slots 0 to 17 for this build.
     */
    private void loadProjectTwentyCodes() {
    	stageCodes[0] = "27";
    	stageCodes[1] = "86";
    	stageCodes[2] = "8";
    	stageCodes[3] = "73";
    	stageCodes[4] = "89";
    	stageCodes[5] = "49";
    	stageCodes[6] = "61";
    	stageCodes[7] = "268";
    	stageCodes[8] = "304";
    	stageCodes[9] = "429";
    	stageCodes[10] = "92";
    	stageCodes[11] = "118";
    	stageCodes[12] = "419";
    	stageCodes[13] = "110";
    	stageCodes[14] = "1";
    	stageCodes[15] = "85";
    	stageCodes[16] = "82";
    	stageCodes[17] = "47";
    }
    
    /**
     * Fills slots 0 to 20 with name-and-number codes.
     */
    private void loadPopNames() {
    	stageCodes[0] = "pop_1";
    	stageCodes[1] = "bug_2";
    	stageCodes[2] = "capital_2";
    	stageCodes[3] = "emotion_1";
    	stageCodes[4] = "flush_1";
    	stageCodes[5] = "goal_4";
    	stageCodes[6] = "letter_1";
    	stageCodes[7] = "mature_4";
    	stageCodes[8] = "might_3";
    	stageCodes[9] = "breeze_4";
    	stageCodes[10] = "needle_2";
    	stageCodes[11] = "nose_3";
    	stageCodes[12] = "piece_4";
    	stageCodes[13] = "breeze_3";
    	stageCodes[14] = "sausage_4";
    	stageCodes[15] = "shovel_2";
    	stageCodes[16] = "sky_1";
    	stageCodes[17] = "sole_4";
    	stageCodes[18] = "squash_1";
    	stageCodes[19] = "zeus_2";
    	stageCodes[20] = "torch_3";  	
    }   
    
    /**
     * Fills slots 0 to 30; unlike the other loaders, these entries already carry a file extension.
     */
    private void loadImageFileNames() {
    	stageCodes[0] = "night_moves_1.jpg";
    	stageCodes[1] = "jump_around_1.jpg";
    	stageCodes[2] = "born_to_be_wild_1.jpg";
    	stageCodes[3] = "float_on_1.jpg";
    	stageCodes[4] = "white_rabbit_1.jpg";
    	stageCodes[5] = "little_wing_1.jpg";
    	stageCodes[6] = "bubble_pop_1.jpg";
    	stageCodes[7] = "fly_me_to_the_moon_4.jpg";
    	stageCodes[8] = "animal_1.jpg";
    	
    	stageCodes[9] = "shine_1.jpg";
    	stageCodes[10] = "london_bridge_3.jpg";
    	stageCodes[11] = "hey_man_nice_shot_1.jpg";
    	stageCodes[12] = "black_yellow_1.jpg";
    	stageCodes[13] = "crawling_1.jpg";
    	stageCodes[14] = "the_dragonfly_1.jpg";
    	stageCodes[15] = "little_sister_1.jpg";
    	stageCodes[16] = "valley_girl_1.jpg";
    	stageCodes[17] = "hair_1.jpg";
    	
    	stageCodes[18] = "the_great_curve_3.jpg";
    	stageCodes[19] = "ghost_town_1.jpg";
    	stageCodes[20] = "running_on_empty_1.jpg";
    	stageCodes[21] = "new_slang_1.jpg";
    	stageCodes[22] = "cold_wind_4.jpg";
    	stageCodes[23] = "candy_floss_2.jpg";
    	stageCodes[24] = "sound_the_alarm_1.jpg";
    	stageCodes[25] = "plastic_beach_2.jpg";
    	stageCodes[26] = "kangaroo_court_1.jpg";
    	
    	stageCodes[27] = "half_of_my_heart_1.jpg";
    	stageCodes[28] = "rabbit_heart_1.jpg";
    	stageCodes[29] = "marble_house_1.jpg";
    	stageCodes[30] = "big_cheese_1.jpg";
    	
    }
    
    /**
     * Fills slots 0 to 11, the fewest of any loader, so more than 12 stages would read null codes.
     */
    private void loadProjectTenCodes() {
    	stageCodes[0] = "41";
    	stageCodes[1] = "4";
    	stageCodes[2] = "5";
    	stageCodes[3] = "119";
    	stageCodes[4] = "7";
    	stageCodes[5] = "35";
    	
    	stageCodes[6] = "205";
    	stageCodes[7] = "148";
    	stageCodes[8] = "16";
    	stageCodes[9] = "39";
    	
    	stageCodes[10] = "214";
    	stageCodes[11] = "133";
    }
       

    /**
     * Replaces only the list and promo position. The code arrays and titles built in the
     * constructor are kept, and BaseAdapter redraws only after notifyDataSetChanged is called.
     */
    public void update(ArrayList<Object> items, int adPosition) {
      this.items = items;
      this.adPosition = adPosition;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (Logger.enabled) {
            Logger.log("StageGridAdapter", "StageGridAdapter.getView(), position - " + position);
        }
        // Read on every bind; it decides at the locked-stage branch whether the stage's own icon
        // is shown instead of the lock image.
        boolean productType = AppMetaDataHandler.getAppMetaDataFromActivity(activity).assetFlag;

        Object item = items.get(position);
        // The promo entry is matched by list position, not by type, so adPosition must point at
        // the PromoApp element.
        if (position == this.adPosition) {
          PromoApp promoApp = (PromoApp)item;
          // A recycled stage cell contains stage_layout and cannot show the promo, so it is
          // replaced; a recycled promo cell is reused as is.
          if(view == null || view.findViewById(AppResources.IdResources.stage_layout) != null){
            view = NativeAdHelper.createPromoView(activity, inflater, 2, promoApp, "HsAd_StageList_Click");
            LayoutAdjuster.getInstance(activity).adjustViewTree(view);
          }
          // Reported on every bind of the promo cell, including when a recycled view is reused.
          NativeAdHelper.reportPromoShown(activity, promoApp, "HsAd_StageList_Show");
          return view;
        }
        else {// stage item
            int itemPos = position;
            Stage stage = (Stage) item;
            // The inverse of the promo test: a missing view or a recycled promo cell, which lacks
            // stage_layout, is replaced with a fresh stage cell.
            if(view == null || view.findViewById(AppResources.IdResources.stage_layout) == null) {
                if (AppConfig.isProjectEight(activity)) {
                	view = inflater.inflate(AppResources.LayoutResources.stage_item_category_layout, null);
                }
                else {
                	view = inflater.inflate(AppResources.LayoutResources.stage_item_layout, null);
                }
                LayoutAdjuster.getInstance(activity).adjustViewTree(view);
            }
            // Positions after the promo are shifted down by one. With adPosition 3, position 5
            // becomes stage index 4, shown as "Stage 5".
            if(this.adPosition != -1 && itemPos > this.adPosition)
                itemPos--;
            View stageLayout = view.findViewById(AppResources.IdResources.stage_layout);
            View stageIcon = view.findViewById(AppResources.IdResources.stage_icon);
            LinearLayout categIcon = (LinearLayout) view.findViewById(AppResources.IdResources.stage_category_icon);
            ImageView ivLockIcon = (ImageView) view.findViewById(AppResources.IdResources.stage_lock_icon);
            TextView textStage = (TextView) view.findViewById(AppResources.IdResources.tv_stage);
            TextView textIconCounts = (TextView) view.findViewById(AppResources.IdResources.tv_icon_counts);
            TextView textUnlockInfo = (TextView)view.findViewById(AppResources.IdResources.text_unlock_info);
            // The stage index picks the code; if the loader left this slot unfilled, the value
            // passed here is null.
            String iconCode = QuizTypeResolver.decorateLevelName(activity, stageCodes[itemPos]);
            if (AppConfig.isProjectEight(activity)) {
            	// The cast requires the unlock text's parent to be a RelativeLayout in the
            	// category layout.
            	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textUnlockInfo.getLayoutParams();
            	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                textUnlockInfo.setLayoutParams(lp); 
            }
            
            // Each branch sets backgrounds and visibilities in both states, because recycled cells
            // keep whatever the previous stage set.
            if (stage.isIncomplete()) {
                stageLayout.setBackgroundResource(AppResources.DrawableResources.lock_stage_bkground);
                
                if (AppConfig.isProjectEight(activity)) { 
	                // Project eight shows the stage image even while locked, with the category
	                // icon beside it.
	                stageIcon.setBackgroundDrawable(
	                		DrawableUtil.decodeAssetDrawable(activity, QuizTypeResolver.getThumbFolder(activity)+ iconCode 
	                				+ QuizTypeResolver.getImageExtension(activity), true));
	                categIcon.setBackgroundDrawable(
	                		DrawableUtil.decodeAssetDrawable(activity, QuizTypeResolver.getThumbFolder(activity)+ categoryIcons[itemPos] 
	                				+ QuizTypeResolver.getImageExtension(activity), true));
	                // A recycled cell of an unlocked stage had its lock icon hidden.
	                ivLockIcon.setVisibility(View.VISIBLE);
                }

                // A recycled cell of an unlocked stage had its icon background hidden.
                if (AppConfig.isProjectFive(activity) || AppConfig.isProjectNineteen(activity)) {
	                view.findViewById(AppResources.IdResources.stage_icon_background).setVisibility(View.VISIBLE);
                }
                
                // With the asset flag set, locked stages still show their own icon, loaded from
                // assets for logo-family quizzes or from resources otherwise.
                if (productType) {
                	if (QuizTypeResolver.isLogoFamilyQuiz(activity))
                		stageIcon.setBackgroundDrawable(
                        		DrawableUtil.decodeAssetDrawable(activity, QuizTypeResolver.getThumbFolder(activity)+ iconCode 
                        				+ QuizTypeResolver.getImageExtension(activity), true));
                	else
                		stageIcon.setBackgroundDrawable(
                            		new BitmapDrawable(activity.getResources(), DrawableUtil.decodeResourceByName(activity, iconCode))); 
                }
                else {
	                // Project eight already set its icon above, so the generic lock image is
	                // skipped there.
	                if (!AppConfig.isProjectEight(activity)) {
	                	stageIcon.setBackgroundResource(AppResources.DrawableResources.stage_lock);
	                }
                }
                
            } else {
            	// Unlocked stages show their icon, loaded from the asset thumb folder for
            	// logo-family quizzes or from a drawable resource by name.
            	if (QuizTypeResolver.isLogoFamilyQuiz(activity))
            		stageIcon.setBackgroundDrawable(
                        	DrawableUtil.decodeAssetDrawable(activity, QuizTypeResolver.getThumbFolder(activity)+ iconCode 
                        				+ QuizTypeResolver.getImageExtension(activity), true));
            	else
            		stageIcon.setBackgroundDrawable(
                            	DrawableUtil.getDrawableByName(activity, iconCode));
            	
                // The unlocked background replaces the locked one a recycled cell may still carry.
                stageLayout.setBackgroundResource(AppResources.DrawableResources.unlock_stage_bkground);
                
                if (AppConfig.isProjectFive(activity) || AppConfig.isProjectNineteen(activity)) {
	                // hide the icon background of unlocked stages
	                View breakOutBackground = view.findViewById(AppResources.IdResources.stage_icon_background);
	                breakOutBackground.setVisibility(View.GONE);
                }
                
                if (AppConfig.isProjectEight(activity)) {  	
	            	categIcon.setBackgroundDrawable(
	                		DrawableUtil.decodeAssetDrawable(activity, QuizTypeResolver.getThumbFolder(activity)+ categoryIcons[itemPos] 
	                				+ QuizTypeResolver.getImageExtension(activity), true));	            	
	            	// Hidden here and made visible again in the locked branch, so both states are
	            	// restored on reuse.
	            	ivLockIcon.setVisibility(View.GONE);
                }
            }

            // These builds reset all three labels to the normal button text style first, since
            // setTextAppearance also resets the text colour.
            if (AppConfig.isProjectOne(activity) || AppConfig.isProjectFive(
                    activity) || AppConfig.isProjectNineteen(activity)
                    || AppConfig.isProjectSix(activity)
                    || AppConfig.isProjectNine(activity)
                    || AppConfig.isProjectTen(activity)
                    || AppConfig.isProjectEleven(activity)
            		|| AppConfig.isProjectSixteen(activity)
            		|| AppConfig.isProjectTwentyOne(activity)
            		|| AppConfig.isProjectTwentyFive(activity)) {

                textStage
                        .setTextAppearance(activity, AppResources.ButtonTextResources.
                                normalButtonText);
                textIconCounts.setTextAppearance(activity, AppResources.ButtonTextResources.
                        normalButtonText);
                textUnlockInfo.setTextAppearance(activity, AppResources.ButtonTextResources.
                        normalButtonText);
                
                // Starts as white and is replaced for the listed builds; the colour is applied
                // only to unlocked stages below.
                int color=Color.WHITE;
                if (AppConfig.isProjectTwentyFive(activity)) {
                    color = activity.getResources().getColor(AppResources.ColorResources.brown_2);
                }
                else if (AppConfig.isProjectTwentySix(activity)) {
	                color = activity.getResources().getColor(AppResources.ColorResources.gray_emoji_1);
	            }

                // Locked stages keep the colour that comes from the text appearance just applied.
                if (!stage.isIncomplete()) {
                    textStage.setTextColor(color);
                    textIconCounts.setTextColor(color);
                    textUnlockInfo.setTextColor(color);
                }
                
                
            }
            
            CharSequence text = null;
            CharSequence textTmp;
           
	            if (AppConfig.isProjectEight(activity)) {
	            	// Project eight uses the title prebuilt from categories; the other builds show
	            	// the stage string followed by the index plus one.
	            	text = stageTitles[itemPos];
	            } else {
		            textTmp = activity
		                    .getText(AppResources.ShareResources.stage);
		            text = textTmp + " " + (itemPos + 1);
	            }
	            textStage.setText(text);
            
            
            
            // Shows progress as solved over total, for example "7 / 20".
            text = stage.solvedCount + " / " + stage.totalCount;
            textIconCounts.setText(String.valueOf(text));
            
            
            // These colours are set after the block above, so for project twenty five they
            // override it for locked stages too.
            if (AppConfig.isProjectFifteen(activity)) {
                int color = activity.getResources()
                        .getColor(AppResources.ColorResources.white);
                textStage.setTextColor(color);
                textIconCounts.setTextColor(color);
                textUnlockInfo.setTextColor(color);
            } else if (AppConfig.isProjectTwentyTwo(activity)) {
                int color = activity.getResources().getColor(
                        AppResources.ColorResources.brown);
                textStage.setTextColor(color);
                textIconCounts.setTextColor(color);
                textUnlockInfo.setTextColor(color);
            } else if (AppConfig.isProjectTwentyFive(activity)) {
                int color = activity.getResources().getColor(
                        AppResources.ColorResources.brown_2);
                textStage.setTextColor(color);
                textIconCounts.setTextColor(color);
                textUnlockInfo.setTextColor(color); 
            }
            else if (AppConfig.isProjectTwentyEight(activity)) {
                int color = activity.getResources().getColor(
                		ThemeIds.brownColor);
                textStage.setTextColor(color);
                textIconCounts.setTextColor(color);
                textUnlockInfo.setTextColor(color);
            }
            // Project eight colours the title gray when locked and orange when unlocked,
            // overriding any earlier title colour.
            if (stage.isIncomplete()) {
                if (AppConfig.isProjectEight(activity)) {
                	int color = activity.getResources().getColor(
                            AppResources.ColorResources.gray2);
                    textStage.setTextColor(color);
                }
            }
            else {
                if (AppConfig.isProjectEight(activity)) {
                	int color = activity.getResources().getColor(
                			AppResources.ColorResources.orange);
                	textStage.setTextColor(color);
                }
            }
            if(itemPos > 0){
               textTmp = activity.getText(AppResources.ShareResources.stage_condition);
               textTmp = String.format(textTmp.toString(),Stage.getConditions(activity)[stage.stageNumber - 1]);
            }
            
            ProgressBar progressBar = (ProgressBar)view.findViewById(AppResources.IdResources.level_progress_bar);
            // A locked stage hides the progress bar and shows how many to solve to unlock,
            // formatted from the condition for this stage index and the icons string.
            if(stage.isIncomplete()){
            	progressBar.setVisibility(View.GONE);
            	textTmp = activity.getText(AppResources.ShareResources.guess_n_to_unlock_stage);
            	String min_question_Str = activity.getText(AppResources.ShareResources.text_icons).toString();
            	textUnlockInfo.setText(String.format(textTmp.toString(), Stage.getCondition(activity, itemPos), min_question_Str));
            	textUnlockInfo.setVisibility(View.VISIBLE);
            }
            else{
            	// Both visibilities are set so a recycled locked cell switches back correctly.
            	textUnlockInfo.setVisibility(View.GONE);
            	progressBar.setVisibility(View.VISIBLE);
            	// The ratio is rounded to two decimals, then scaled to 0 to 100. For 7 of 20, 0.35
            	// becomes progress 35; for 1 of 3, 0.333 rounds to 0.33, giving 33. With a total
            	// of zero and no solves, the ratio is NaN and Math.round returns 0.
            	float floatValue = (float)stage.solvedCount/stage.totalCount;
            	floatValue = (float)Math.round(floatValue*100)/100;
            	int progress = Math.round(100*floatValue);
            	progressBar.setProgress(progress);
            }
        }
        // Only stage cells reach here; the promo cell returns earlier.
        return view;
    }
}
