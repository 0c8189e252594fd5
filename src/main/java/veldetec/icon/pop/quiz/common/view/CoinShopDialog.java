/*
 * Shows a full-screen coin shop over a word-quiz screen. It offers two paid actions (remove
 * letters for 40 coins, reveal a letter for 20), a route to free coins, and a close button. Each
 * paid row checks the balance through the shared GameProcessor. With enough coins, the row hands
 * the click to the activity's matching handler and dismisses the shop. Otherwise it tries to show
 * a house promo dialog and falls back to a snackbar that carries the caller's close listener. All
 * wiring happens in onCreate after the content view is set, so findViewById can resolve the rows.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.house.HouseAdDialog;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.config.PromoAppLoader;
import com.mimetra.ads.promo.PromoApp;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

public class CoinShopDialog extends Dialog {

    WordQuizActivityBase activity;

    /**
     * Passed unchanged to the not-enough-coins snackbar as its close button action; the dialog
     * itself never calls it.
     */
    DialogInterface.OnClickListener closeListener;

    /**
     * Only its balance checks are used here; this dialog deducts no coins itself.
     */
    GameProcessor progress;

    public CoinShopDialog(WordQuizActivityBase activity, GameProcessor progress, DialogInterface.OnClickListener closeListener) {
        super(activity, AppResources.ButtonTextResources.Dialog);
        this.activity = activity;
        this.progress = progress;
        this.closeListener = closeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(QuizTypeResolver.getDialogHelperLayout(activity));
        // Makes the dialog window fill the screen in both directions, on top of the theme given in
        // the constructor.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ((TextView) findViewById(AppResources.IdResources.tv_remove_letters_coins)).setText(
                String.valueOf(40));
        ((TextView) findViewById(AppResources.IdResources.tv_reveal_letters_coins)).setText(
                String.valueOf(20));

        // The displayed prices 40 and 20 are literal text kept apart from the hasFortyCoins and
        // hasTwentyCoins checks, so changing a price means editing both the label and its check.
        findViewById(AppResources.IdResources.lyt_remove_letters).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        SoundPlayer.playButtonSound(activity);
                        // With enough coins, the activity's remove handler runs first and the shop
                        // is dismissed after it, so the handler runs while the dialog is still
                        // showing.
                        if (progress.hasFortyCoins()) {
                            activity.onClickRemoveButton(v);
                            dismiss();
                        } else {
                            // Short of coins, the row asks PromoAppLoader for a promo app, passing
                            // the house-ad suppression flag and the Dont_Care check mode; a null
                            // result means there is nothing to promote.
                            PromoApp promoApp =
                                    PromoAppLoader.getPlanPromoApp((BaseApplication) CoinShopDialog.this.activity.getApplication(),
                                            1,
                                            true,
                                            AdConfig.isHouseAdSuppressed(activity),
                                            PromoApp.CheckMode.Dont_Care);
                            if (promoApp != null) {
                                final HouseAdDialog dialog = new HouseAdDialog(activity, promoApp, false, null);
                                // The promo dialog is posted to the activity's UI thread, and the
                                // coin shop is not dismissed, so it stays open beneath the promo.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.show();
                                    }
                                });

                            } else {
                                // Fallback when no promo app is returned: a snackbar with the
                                // not-enough-coins text and title, whose close button runs
                                // closeListener.
                                SnackbarUtil.make(
                                        activity,
                                        activity.getString(AppResources.StringResources.not_enough_coins),
                                        AppResources.StringResources.not_enough_coins_title,
                                        AppResources.StringResources.close,
                                        closeListener).show();
                            }
                        }
                    }
                });

        findViewById(AppResources.IdResources.lyt_reveal_letter).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        SoundPlayer.playButtonSound(activity);
                        // Same flow as the remove row, but it needs 20 coins and routes to
                        // onClickRevealButton.
                        if (progress.hasTwentyCoins()) {
                            activity.onClickRevealButton(v);
                            dismiss();
                        } else {
                            PromoApp promoApp =
                                    PromoAppLoader.getPlanPromoApp((BaseApplication) CoinShopDialog.this.activity.getApplication(),
                                            1,
                                            true,
                                            AdConfig.isHouseAdSuppressed(activity),
                                            PromoApp.CheckMode.Dont_Care);
                            if (promoApp != null) {
                                final HouseAdDialog dialog = new HouseAdDialog(activity, promoApp, false, null);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.show();
                                    }
                                });
                            } else {
                                SnackbarUtil.make(
                                        activity,
                                        activity.getString(AppResources.StringResources.not_enough_coins),
                                        AppResources.StringResources.not_enough_coins_title,
                                        AppResources.StringResources.close,
                                        closeListener).show();
                            }
                        }
                    }
                });

        findViewById(AppResources.IdResources.layout_get_free_coins).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPlayer.playButtonSound(activity);
                        // Image quizzes open FreeCoinsActivityDialog as a separate activity. Other
                        // quiz types stack a FreeCoinsDialog over this shop and pass it the same
                        // GameProcessor instance.
                        if (QuizTypeResolver.isAnyImageQuiz(activity)) {
                            Intent intent = new Intent();
                            intent.setClass(activity, FreeCoinsActivityDialog.class);
                            activity.startActivity(intent);

                        }else {
                            FreeCoinsDialog freeCoinsDialog = new FreeCoinsDialog(activity, progress);
                            freeCoinsDialog.show();
                        }
                    }
                });

        findViewById(AppResources.IdResources.btn_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPlayer.playButtonSound(activity);
                        // Uses cancel rather than dismiss, so any cancel listener registered on
                        // this dialog also runs.
                        cancel();
                    }
                });

        // Runs last so the adjuster walks the fully populated view tree.
        LayoutAdjuster.getInstance(activity).adjustViewTree(getWindow().getDecorView());
    }
}
