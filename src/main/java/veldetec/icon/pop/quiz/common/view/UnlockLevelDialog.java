/*
 * Builds a full-window dialog that announces an unlocked level and the coins awarded, and can
 * invite the player to rate the app. QuizTypeResolver chooses one of two layouts for the host, and
 * that choice selects the title and body format strings. Rating opens the app's market page,
 * records the app as rated and closes the dialog. Because isAppRated is checked during
 * construction, later dialogs hide the rate prompt. Closing cancels the dialog, and the host
 * refreshes its star and coin display when the dialog is shown.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.SettingsCommonUtil;
import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

public class UnlockLevelDialog extends Dialog {

	WordQuizActivityBase host;
	TextView titleText;
	TextView contentText;
	View closeButton;
	Button rateButton;
	
	
	public UnlockLevelDialog(final WordQuizActivityBase host,
			int level, int coins){
		super(host, AppResources.ButtonTextResources.Dialog);
		this.host = host;
		// The returned layout id is compared with dialog_unlock_level below to pick the title
		// view, the title format and the body format.
		int unlockLevelLayout = QuizTypeResolver.getDialogUnlockLevelLayout(this.host);
		setContentView(unlockLevelLayout);
		Window window = getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);
		
		// The host is notified of rewards once the dialog shows, after the caller has added the coins.
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				UnlockLevelDialog.this.host.updateStarAndCoins();
			}
		});
		rateButton = (Button)this.findViewById(AppResources.IdResources.btnRate);
		closeButton = this.findViewById(AppResources.IdResources.btn_close);
		contentText = (TextView)this.findViewById(AppResources.IdResources.unlock_level_content);
		String titleFormat;
		if(unlockLevelLayout == AppResources.LayoutResources.dialog_unlock_level){
			titleText = (TextView)this.findViewById(AppResources.IdResources.unlock_level_title);
			titleFormat = this.host.getText(AppResources.ShareResources.unlock_level_title).toString();
		}else{
			titleText = (TextView)this.findViewById(AppResources.IdResources.promo_popup_title);
			titleFormat = this.host.getText(AppResources.ShareResources.unlock_level_title_2).toString();
		}
		// findViewById returns null when the inflated layout has no view with that id, and in that
		// case the title is skipped.
		if(titleText != null){
			titleText.setText(Html.fromHtml(String.format(titleFormat, level)));
		}
		
		String textFormatResource = unlockLevelLayout == AppResources.LayoutResources.dialog_unlock_level ?
				this.host.getText(AppResources.ShareResources.unlock_level_content_2).toString() :
				this.host.getText(AppResources.ShareResources.unlock_level_award_coins).toString();
		// Both body formats get the same three arguments: level, coins and the coins unit text.
		// String.format ignores any arguments a format does not use, and Html.fromHtml then
		// renders the markup in the result.
		String contentTextFormated = String.format(textFormatResource, level,
					coins, this.host.getText(AppResources.ShareResources.coins_unit));
		contentText.setText(Html.fromHtml(contentTextFormated));
		
		rateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundPlayer.playButtonSound(UnlockLevelDialog.this.host);
				MarketUtil.openMarket(UnlockLevelDialog.this.host, 
						UnlockLevelDialog.this.host.getPackageName());
				// Storing the rated flag makes every later unlock dialog call hideRatePrompt from
				// its constructor.
				SettingsCommonUtil.setAppRated(UnlockLevelDialog.this.host, true);
				UnlockLevelDialog.this.dismiss();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UnlockLevelDialog.this.cancel();
			}
		});
		
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				UnlockLevelDialog.this.dismiss();
			}
		});
		
		// Players who have already rated do not see the prompt, so the chosen layout must contain
		// both prompt views.
		if(SettingsCommonUtil.isAppRated(this.host)){
			hideRatePrompt();
		}
		LayoutAdjuster.getInstance(this.host).adjustViewTree(getWindow().getDecorView());
	}
	/**
	 * Hides the rate prompt text and its button container. The method is public so callers can
	 * also hide them after construction. Both ids must exist in the current layout, because
	 * neither lookup is checked for null.
	 */
	public void hideRatePrompt(){
		TextView tvRatePrompt = (TextView)this.findViewById(AppResources.IdResources.tv_rate_when_unlock_level);
		tvRatePrompt.setVisibility(View.GONE);
		View viewBtnToRate = this.findViewById(AppResources.IdResources.view_btn_to_rate);
		viewBtnToRate.setVisibility(View.GONE);
	}
}
