/*
 * Drives the panel shown inside the activity after a correct answer. show() fills in the answer
 * text (or the song and artist), a random praise message and a fixed +10 coin label, then zooms
 * the container in. When that animation ends, showAskToRatePanel shows a rate invitation on every
 * Nth guessed word, where N grows with how many times the player has rated; on any other word it
 * shows the share area. The constructor starts with the rate area invisible and the share area
 * gone. GameProcessor supplies counts, messages, descriptions and the rating action.
 */
package veldetec.icon.pop.quiz.common.view.panel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.SettingsCommonUtil;
import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

public class GuessRightPanel {

	/**
	 * Root view found in the activity. Every other view here is looked up inside it, so the
	 * activity's layout must contain guess_right_container.
	 */
	private ViewGroup container;
	private View askRateContainer;
	private TextView askRateText;
	private Button rateButton;
	private Button shareFbButton;
	private View shareContainer;
	private Button shareOthersButton;
	private Activity activity;
	private GameProcessor callback;
	private Word word;
	
	public GuessRightPanel(
			Activity activity, 
			GameProcessor callback, Word word){
		this.activity = activity;
		this.callback = callback;
		this.word = word;
		container = (ViewGroup)this.activity.findViewById(AppResources.IdResources.guess_right_container);
		askRateContainer = container.findViewById(AppResources.IdResources.container_ask_to_rate);
		askRateText = (TextView)container.findViewById(AppResources.IdResources.ask_to_rate_text);
		rateButton = (Button)container.findViewById(AppResources.IdResources.btn_to_rate);
		// INVISIBLE, unlike GONE, keeps the rate area's space in the layout until
		// showAskToRatePanel reveals it.
		askRateContainer.setVisibility(View.INVISIBLE);
		askRateText.setVisibility(View.INVISIBLE);
		rateButton.setVisibility(View.INVISIBLE);
		shareContainer = container.findViewById(AppResources.IdResources.container_ask_to_share);
		shareFbButton = (Button)container.findViewById(AppResources.IdResources.btn_to_share_on_fb);
		shareOthersButton = (Button)container.findViewById(AppResources.IdResources.btn_to_share_on_others);
		shareContainer.setVisibility(View.GONE);
		
		// Share controls are hidden when either project check is true or the app metadata sets
		// whiteAppEnabled. Each share view is checked for null because a layout may omit it.
		boolean hideShareButton = AppConfig.isProjectFive(this.activity) ||
				AppConfig.isProjectNineteen(this.activity) ||
				AppMetaDataHandler.getAppMetaDataFromActivity(this.activity).whiteAppEnabled ;
		if(hideShareButton){
			if(shareFbButton != null){
				shareFbButton.setVisibility(View.INVISIBLE);
			}
			if(shareOthersButton != null){
				shareOthersButton.setVisibility(View.INVISIBLE);
			}
			View questionText = container.findViewById(AppResources.IdResources.ask_to_share_text);
			if(questionText != null){
				questionText.setVisibility(View.INVISIBLE);
			}
		}
		
		rateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundPlayer.playButtonSound(GuessRightPanel.this.activity);
				GuessRightPanel.this.callback.rateApp(GuessRightPanel.this.activity, true);
			}
		});
		// The Facebook button is removed from the layout whatever the result of the check above.
		if(shareFbButton != null){
			shareFbButton.setVisibility(View.GONE);
		}
	}
	private void showAskToRatePanel(){
		if(Logger.enabled){
			Logger.debug("GuessRightPanel", "showAskToRatePanel()");
		}
		// The count of correctly guessed words comes from the GameProcessor and decides below
		// whether the rate invitation is due.
		int guessedWordCount = callback.getGuessedWordCount();
		// The gap between rate invitations grows with the stored rated count: a count of 0 gives
		// 6, 1 gives 8, and any count above 1 gives 16.
		int askRateInteval = 6;
		int rateCount = SettingsCommonUtil.getAppRatedCount(activity);
		if(rateCount == 1){
			askRateInteval = 8;
		}else if(rateCount > 1){
			askRateInteval = 16;
		}else if(rateCount > 3){
			askRateInteval = 25;
		}
		if(Logger.enabled){
			Logger.debug("GuessRightPanel", "guessedWordCount: " + guessedWordCount
					+ ", rateCount: " + rateCount + ", askRateInteval: " + askRateInteval);
		}
		// Example: with rateCount 1 the interval is 8, so the invitation appears at the 8th, 16th
		// and 24th guessed words. A count of 0 never triggers it, and every other count falls
		// through to the share area.
		if(guessedWordCount > 0 && guessedWordCount % askRateInteval == 0){
			askRateText.setText(AppResources.ShareResources.ask_if_like_to_rate);
			rateButton.setBackgroundResource(AppResources.DrawableResources.btn_rate_2);
			rateButton.setText(AppResources.ShareResources.to_rate_app);
			Animation animationBtnRate = AnimationUtils.loadAnimation(activity, AppResources.AnimResources.zoom_in);
			animationBtnRate.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					askRateContainer.clearAnimation();
				}
			});
			askRateContainer.setVisibility(View.VISIBLE);
			askRateText.setVisibility(View.VISIBLE);
			rateButton.setVisibility(View.VISIBLE);
			askRateContainer.startAnimation(animationBtnRate);
		}else{
			// Listeners are attached here each time the share area is shown, replacing any earlier
			// ones. As in the constructor, a layout may lack either button.
			shareContainer.setVisibility(View.VISIBLE);
			if(shareOthersButton != null){
				shareOthersButton.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						SoundPlayer.playButtonSound(activity);
						MarketUtil.share(activity, activity.getString(AppResources.ShareResources.play_this_fun_app), GuessRightPanel.this.callback.getShortDescription());
					}
				});
			}
			if(shareFbButton != null){
				shareFbButton.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						SoundPlayer.playButtonSound(activity);
					}
				});
			}
		}
	}
	
	/**
	 * In song mode the word container is swapped for a song and artist pair. The word's hint1 holds
	 * the artist text.
	 */
	private void showSongResult(){
		container.findViewById(AppResources.IdResources.container_words).setVisibility(View.GONE);
		container.findViewById(AppResources.IdResources.container_words_4pics1song).setVisibility(View.VISIBLE);
		TextView songText = (TextView)container.findViewById(AppResources.IdResources.tv_guess_right_song);
		TextView artistText = (TextView)container.findViewById(AppResources.IdResources.tv_guess_right_artist);
		songText.setText(word.getDisplayText());
		artistText.setText(word.hint1);
	}
	
	public void show(){
		boolean projectNine = AppConfig.isProjectNine(activity);
		if(projectNine){
			showSongResult();
		}else{
			container.findViewById(AppResources.IdResources.container_words_4pics1song).setVisibility(View.GONE);
			// Removes every "-~" first and then turns each remaining "~" into a space, so
			// "ICE-~CREAM~CONE" becomes "ICECREAM CONE". Doing it in the other order would leave
			// "ICE- CREAM CONE".
			String answerWordsText = word.rawText.replaceAll("-~", "").replaceAll("~", " ");
			TextView tvAnswerWords = (TextView)container.findViewById(AppResources.IdResources.text_answer_words); 
			tvAnswerWords.setText(answerWordsText);
		}
		
		TextView tvGoodWork = (TextView)container.findViewById(AppResources.IdResources.tv_good_work);
		tvGoodWork.setText(this.callback.pickRandomGuessRightMessage());
		TextView tvCoinsAdded = (TextView)container.findViewById(AppResources.IdResources.text_count_award_coins);
		tvCoinsAdded.setText("+10");
		
		Animation showGuessRightContainerAnim = AnimationUtils.loadAnimation(activity, AppResources.AnimResources.zoom_in);
		showGuessRightContainerAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The rate or share area appears only after the panel's zoom-in has finished, so
				// the two reveals happen one after the other.
				showAskToRatePanel();
			}
		});
		// The container is made visible before the animation starts so that the zoom is drawn.
		container.setVisibility(View.VISIBLE);
		container.startAnimation(showGuessRightContainerAnim);
	}
}
