/*
 * The stage selection grid. onCreate loads the stages and, on some launches, gets a promo ad and
 * splices it in as an extra grid tile at adPosition. Tapping a stage opens the icon list for that
 * stage number, tapping an incomplete stage shows its unlock condition, and tapping the promo
 * opens its download. launchCount is static and is raised in each onStart but read in onCreate, so
 * the promo slot depends on how many stage-list starts came before. Later onStart calls rebuild
 * the list from freshly loaded stages with the same ad and position.
 */
package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.ad.AdsLifecycler;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.Logger;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.nativead.NativeAdHelper;
import veldetec.icon.pop.quiz.common.grid.StageGridAdapter;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

import java.util.ArrayList;
import java.util.Random;

public abstract class StageListActivityBase extends BaseQuizActivity {

    /**
     * Shared by every instance in the process. For example, the first onCreate sees 0 (no promo),
     * its onStart raises it to 1, and the next onCreate sees 1 and asks for a promo.
     */
    private static int launchCount = 0;

    PromoApp gridAd;

    boolean firstStart = true;
    /**
     * -1 means no promo slot. It stays -1 when gridAd is null and is passed as-is to the list
     * builder and the adapter.
     */
    int adPosition = -1;
    /**
     * Stays 0 when the first stage is already incomplete.
     */
    int lastUnlockedIndex = 0;

    StageGridAdapter stageAdapter;
    ArrayList<Object> stageList;

    TextView coinsText;
    TextView unlockWordText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stage_list_layout);

        styleTextViews();

        final boolean allUnlocked = AppMetaDataHandler.getAppMetaDataFromActivity(this).allUnlocked;

        ArrayList<Stage> stages = coins.loadStages();

        if (launchCount % 3 == 1) {
            this.gridAd = NativeAdHelper.getPromoAd(this);
        } else {
            this.gridAd = null;
        }

        if (this.gridAd != null) {
            findLastUnlockedIndex(stages);

            // If seven or more stages lead up to an incomplete one, the promo goes at the last
            // complete stage's index. For example, stages 0 to 8 complete gives adPosition 8.
            // Otherwise it lands at 2 or 3 at random.
            if (lastUnlockedIndex >= 7) {
                adPosition = lastUnlockedIndex;
            } else {
                Random r = new Random();
                adPosition = r.nextInt(2) + 2; // range: [2, 3]
            }
        }

        stageList = NativeAdHelper.insertPromoIntoStages(this.gridAd, adPosition, stages);

        stageAdapter = new StageGridAdapter(this, stageList, adPosition);

        GridView gridview = (GridView) findViewById(R.id.logo_stage_grid);
        gridview.setAdapter(stageAdapter);

        final Activity activity = this;

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (Logger.debugEnabled)
                    Logger.debug("StageListActivityBase", "onItemClick, position - " + position);

                // position indexes the combined list, which may include the promo tile, so the
                // stage number is taken from the Stage object and not from position.
                Object obj = stageList.get(position);

                if (obj instanceof Stage) {
                    Stage stage = ((Stage)obj);
                    if (allUnlocked) {
                        Toast.makeText(getApplicationContext(), "isLocked - " + stage.isIncomplete(), Toast.LENGTH_LONG).show();
                        stage.unlocked = false;
                    }

                    // getConditions is indexed with stageNumber - 1, so stage numbers start at 1.
                    // For example, stage 3 shows the condition string at index 2.
                    if (stage.isIncomplete() && !allUnlocked) {
                        SoundPlayer.playAlertSound(getApplicationContext());
                        SnackbarUtil.make(activity, String.format(
                                activity.getText(R.string.stage_condition).toString()
                                , Stage.getConditions(activity)[stage.stageNumber - 1]), R.string.stage_condition_title, R.string.close).show();
                    } else {
                        if (!stage.isIncomplete() || allUnlocked) {
                            SoundPlayer.playButtonSound(getApplicationContext());
                            Intent intent = new Intent(activity, getDialogConfig().iconListActivity());
                            intent.putExtra("stage", stage.stageNumber);
                            activity.startActivity(intent);
                        }
                    }
                } else if (obj instanceof PromoApp) {
                    NativeAdHelper.openPromoDownload(activity, (PromoApp)obj, "HsAd_StageList_Click");
                }
            }
        });

        setupCommonViews();

        LayoutAdjuster.getInstance(this).adjustViewTree(this.getWindow().getDecorView());
    }

    /**
     * Records each index until the first incomplete stage, e.g. [complete, complete, incomplete]
     * gives 1. If every stage is complete, it gives the last index.
     */
    private void findLastUnlockedIndex(ArrayList<Stage> stages) {
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).isIncomplete()) {
                break;
            }
            this.lastUnlockedIndex = i;
        }
    }

    /**
     * The banner is suppressed for projects Six and Eleven and whenever the grid already carries a
     * promo tile, so the promo and the banner never show together.
     */
    @Override
    protected boolean shouldDisplayAd() {
        if (AppConfig.isProjectSix(this)) {
            return false;
        }

        if (AppConfig.isProjectEleven(this)) {
            return false;
        }

        if (this.gridAd != null) {
            return false;
        }

        return super.shouldDisplayAd();
    }

    public void back(View view) {
        SoundPlayer.playButtonSound(this);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!AdsLifecycler.getInstance().onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        updateStarAndCoins();

        launchCount++;

        if (stageAdapter != null && !firstStart) {
            // Reloads the stages so that progress made in the icon list shows up. It reuses the
            // same gridAd and adPosition, so the promo tile keeps its place.
            stageList = NativeAdHelper.insertPromoIntoStages(this.gridAd, adPosition, coins.loadStages());
            stageAdapter.update(stageList, adPosition);
            stageAdapter.notifyDataSetChanged();
        }

        // the list was just built in onCreate(), so only refresh on later starts
        firstStart = false;
    }

    /**
     * Only the coin total (bought plus awarded) is shown here; unlockWordText is styled but not
     * filled by this method.
     */
    @Override
    protected void updateStarAndCoins() {
        GameData data = this.coins.loadGameData();

        int totalCoins = data.buyCoins + data.awardCoins;
        this.coinsText.setText(String.valueOf(totalCoins));
    }

    protected void styleTextViews() {
        coinsText = (TextView) findViewById(R.id.coins_text);

        unlockWordText = (TextView) findViewById(R.id.unlock_word_text);
        // Project TwentySix uses the no-shadow text style in bold; every other project uses the
        // normal button style.
        if (AppConfig.isProjectTwentySix(this)) {
            coinsText.setTextAppearance(this, R.style.normalButtonTextNoShadow);
            coinsText.setTypeface(null, Typeface.BOLD);

            unlockWordText.setTextAppearance(this, R.style.normalButtonTextNoShadow);
            unlockWordText.setTypeface(null, Typeface.BOLD);
        } else {
            coinsText.setTextAppearance(this, R.style.normalButtonText);
            unlockWordText.setTextAppearance(this, R.style.normalButtonText);
        }

        // null means no project-specific color, so the color from the text appearance above is kept.
        // White packs to -1, so -1 cannot stand for no color.
        Integer color = null;
        if (AppConfig.isProjectTwentyFive(this)) {
            color = getResources().getColor(R.color.brown_2);
        } else if (AppConfig.isProjectTwentySix(this)) {
            color = getResources().getColor(R.color.quiz_top_bar_text_color);
        } else if (AppConfig.isProjectEight(this)) {
            color = getResources().getColor(R.color.white);
        }
        if (color != null) {
            coinsText.setTextColor(color);
            unlockWordText.setTextColor(color);
        }
    }
}
