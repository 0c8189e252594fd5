/*
 * Runs one word-guessing screen: it shows the quiz picture or text for the current word, a row of
 * candidate letter buttons and a row of answer boxes, and moves letter tiles between them as the
 * player taps. loadWord builds every view for a word and restores saved tile positions through
 * setupWord. Taps on candidates and boxes change each tile's type and state, and each change that
 * fills a box runs checkAnswer. The paid helpers (reveal for 20 coins, remove for 40, hints for
 * 25) edit the same tiles, save them through saveProgress and refresh the coin display. A solved
 * word leads to a win panel or to GuessRightPanel, and nextWord reloads the screen with another
 * word from the same stage.
 */
package veldetec.icon.pop.quiz.common;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.mimetra.ad.AdsLifecycler;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.facebook.FacebookHelper;
import com.mimetra.facebook.ShareCallback;
import com.mimetra.iap.IapObserverRegistry;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SettingsPrefs;
import com.mimetra.util.SnackbarUtil;
import com.mimetra.util.StringListUtil;

import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Picture;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordEmojiQz1;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;
import veldetec.icon.pop.quiz.common.quiztype.ThemeIds;
import veldetec.icon.pop.quiz.common.view.CoinShopDialog;
import veldetec.icon.pop.quiz.common.view.FreeCoinsActivityDialog;
import veldetec.icon.pop.quiz.common.view.HintDialog;
import veldetec.icon.pop.quiz.common.view.HintsPanelDialog;
import veldetec.icon.pop.quiz.common.view.OldFreeCoinsDialog;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;
import veldetec.icon.pop.quiz.common.view.UnlockLevelDialog;
import veldetec.icon.pop.quiz.common.view.panel.GuessRightPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Subclasses can react to a new word through onWordChanged. Purchase updates reach onUpdated
 * because the activity registers itself as an observer in onCreate and removes itself in
 * onDestroy.
 */
public abstract class WordQuizActivityBase extends BaseQuizActivity implements IapObserverRegistry.IapObserver {

  // Tile types: 1 = in the candidate row, 2 = placed by the player, 3 = revealed, 4 = removed.
  protected static class LetterSlot {
    public Word.Tile letter;

    public LetterSlot() {}
  }

  /**
   * All answer boxes in answer order. Index i here matches index i in inputSlots and in
   * word.getLetters(), and checkAnswer relies on that match.
   */
  protected ArrayList<Button> inputButtons;
  /**
   * Boxes before and after the "~" marker in the answer. resizeInputButtons sizes each row by its
   * own count, and lockInputs disables both rows.
   */
  protected ArrayList<Button> inputButtonsFirst;
  protected ArrayList<Button> inputButtonsSecond;

  /**
   * One entry per candidate button, parallel to candidateButtons. A tile's index field names its
   * position here, and placeLetter uses it to show or hide the matching button.
   */
  protected ArrayList<LetterSlot> letterSlots;

  protected ArrayList<LetterSlot> inputSlots;

  /**
   * Last bitmap decoded for the quiz picture; in emoji layouts only the last part's bitmap remains
   * here.
   */
  private Bitmap quizBitmap;
  private int currentLogoId;
  protected Handler handler;
  protected Button[] candidateButtons;
  protected Word word;
  /**
   * Set by any candidate tap and cleared on each loadWord, so nextWord saves tiles only when the
   * player has tapped a candidate on this word.
   */
  private boolean candidateTapped = false;
  /**
   * -1 means no accent. styleTexts sets it only for project twenty-five, and the value then stays
   * set for later words.
   */
  private int accentColor = -1;
  protected ImageView zoomPic;
  /**
   * Position shown in the top bar for riddle and emoji quizzes. It comes from the "_icon_pos"
   * extra at start and from pickedWord.positionInStage + 1 on each nextWord.
   */
  private int iconPosition;
  protected ImageView quizPic;
  protected ImageView pictureImage1;
  protected ImageView pictureImage2;
  protected ImageView pictureImage3;
  protected ImageView pictureImage4;


  ViewGroup zoomPicContainer;
  ViewGroup rootView;
  protected TextView zoomPicText;
  ViewGroup quizPicContainer;
  protected TextView unlockWordText;
  protected TextView goodWorkText;
  protected Button categoryButton;
  protected Button coinsButton;
  protected Button helperButton;
  protected Button facebookButton;
  /**
   * Sizes and colors the candidate buttons after the view tree has been scaled. Counts of 12, 14
   * and 16 letters widen every left margin by a scale factor, and 24 letters narrow it; then the
   * first button of each row gets a tenth of its scaled margin times the scale. For 12 letters and
   * a margin of 10: every margin becomes 24, and each row start becomes round(2.4 × 24 × 0.1) = 6.
   * Other counts keep scale 1, so only the row starts are cut to a tenth.
   */
  private void styleCandidateButtons() {
    int letters = word.letterCount(this, false);
    float scale = 1;
    int style = 0;
    if (letters == 12) {
      scale = 2.4F;
    }
    else if (letters == 14) {
      scale = 2.0F;
    }
    else if (letters == 16) {
      scale = 2.0F;
      style = 1;
    }
    else if (letters == 24) {
      scale = 0.3F;
      style = 2;
    }

    if (scale != 1) {
      for (Button button : candidateButtons) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        params.leftMargin = Math.round(params.leftMargin * scale);
        button.setLayoutParams(params);
      }
    }

    // candidateButtons.length / 2 is the first button of the second row, because bindViews puts
    // the indexes below half into the first row.
    int index = candidateButtons.length / 2;

    // The same params object is set on both row starts, so the width and height written later in
    // the loop reach both through that shared object.
    ViewGroup.MarginLayoutParams params0 = (ViewGroup.MarginLayoutParams) candidateButtons[0].getLayoutParams();
    // leftMargin holds the already scaled margin, which the helper and share buttons below reuse
    // without the tenth cut.
    int leftMargin = params0.leftMargin;
    params0.leftMargin = Math.round(scale * leftMargin * 0.1f);
    candidateButtons[0].setLayoutParams(params0);
    candidateButtons[index].setLayoutParams(params0);

    if (QuizTypeResolver.isPicRiddleQuiz(this)) {
      helperButton = (Button) findViewById(R.id.btn_helper_button_b);
      ViewGroup.MarginLayoutParams paramsHelper = (ViewGroup.MarginLayoutParams) helperButton.getLayoutParams();
      paramsHelper.leftMargin = leftMargin;
      helperButton.setLayoutParams(paramsHelper);

      facebookButton = (Button) findViewById(R.id.btn_facebook_button_b);
      ViewGroup.MarginLayoutParams paramsFb = (ViewGroup.MarginLayoutParams) facebookButton.getLayoutParams();
      paramsFb.leftMargin = leftMargin;
      facebookButton.setLayoutParams(paramsFb);
    }

    // Style 1 (16 letters) and style 2 (24 letters) narrow the buttons to 42 and 38 base units;
    // every other count uses 50. Every height is 57, and each size is multiplied by the layout
    // scale.
    for (Button button : candidateButtons) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
      if (style == 1) {
        params.width = Math.round(42 * LayoutAdjuster.getInstance(this).getScale());
        params.height = Math.round(57 * LayoutAdjuster.getInstance(this).getScale());
      }
      else if (style == 2) {
        params.width = Math.round(38 * LayoutAdjuster.getInstance(this).getScale());
        params.height = Math.round(57 * LayoutAdjuster.getInstance(this).getScale());
      }
      else {
        params.width = Math.round(50 * LayoutAdjuster.getInstance(this).getScale());
        params.height = Math.round(57 * LayoutAdjuster.getInstance(this).getScale());
      }
      button.setLayoutParams(params);

      int textStyle = QuizTypeResolver.getButtonTextStyle(this);
      button.setTextAppearance(this, textStyle);


      if (AppConfig.isProjectSix(this)) {
        button.setShadowLayer(1.0F, 2F, 2F, Color.parseColor("#989898"));
      }

      // Quiz type is checked before project, so candidate quizzes get black text whatever the
      // project.
      if (QuizTypeResolver.isCandidateQuiz(this)) {
        button.setTextColor(Color.BLACK);
      }
      else if (AppConfig.isProjectTwentyTwo(this)) {
        button.setTextColor(getResources().getColor(R.color.brown));
      }
      else if (AppConfig.isProjectTwentyFive(this)) {
        button.setTextColor(getResources().getColor(R.color.brown_2));
      }
      else if (AppConfig.isProjectTwentyEight(this)) {
        button.setTextColor(getResources().getColor(ThemeIds.brownColor));
      }
    }
  }
  /**
   * Adapter that lets the listeners below override only onAnimationEnd.
   */
  private static abstract class EmptyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
  }
  /**
   * Fills the four picture slots from word.pictures entries 0 to 3, so the word must carry at
   * least four pictures. Each image view's tag under copy_right_text_in_image holds the picture
   * credit, which toggleZoom shows under the enlarged image.
   */
  private void bindPictureViews() {
    View pictureContainer1 = findViewById(R.id.pic_container_1);
    pictureImage1 = (ImageView) pictureContainer1.findViewById(R.id.real_pic);


    View pictureContainer2 = findViewById(R.id.pic_container_2);
    pictureImage2 = (ImageView) pictureContainer2.findViewById(R.id.real_pic);


    View pictureContainer3 = findViewById(R.id.pic_container_3);
    pictureImage3 = (ImageView) pictureContainer3.findViewById(R.id.real_pic);

    View pictureContainer4 = findViewById(R.id.pic_container_4);
    pictureImage4 = (ImageView) pictureContainer4.findViewById(R.id.real_pic);

    Picture p1 = word.pictures.get(0);
    Picture p2 = word.pictures.get(1);
    Picture p3 = word.pictures.get(2);
    Picture p4 = word.pictures.get(3);

    String path1 = p1.getPath();

    Bitmap bitmap1 = coins.getPicBitmap(this, path1);
    pictureImage1.setImageBitmap(bitmap1);
    pictureImage1.setTag(R.id.copy_right_text_in_image, coins.getPictureCredit(p1));

    String path2 = p2.getPath();

    Bitmap bitmap2 = coins.getPicBitmap(this, path2);
    pictureImage2.setImageBitmap(bitmap2);
    pictureImage2.setTag(R.id.copy_right_text_in_image, coins.getPictureCredit(p2));


    String path3 = p3.getPath();

    Bitmap bitmap3 = coins.getPicBitmap(this, path3);
    pictureImage3.setImageBitmap(bitmap3);
    pictureImage3.setTag(R.id.copy_right_text_in_image, coins.getPictureCredit(p3));

    String path4 = p4.getPath();

    Bitmap bitmap4 = coins.getPicBitmap(this, path4);
    pictureImage4.setImageBitmap(bitmap4);
    pictureImage4.setTag(R.id.copy_right_text_in_image, coins.getPictureCredit(p4));

  }

  /**
   * Marks every box with the error style. checkAnswer alternates this with showFilledInputs to
   * flash the boxes.
   */
  private void showErrorInputs() {
    for (int i = 0; i < inputButtons.size(); i++) {
      applyErrorStyle(inputButtons.get(i));
    }
  }

  private void showFilledInputs() {
    for (int i = 0; i < inputButtons.size(); i++) {
      applyFillStyle(inputButtons.get(i));
    }
  }

  /**
   * Restores each box to match what it holds: revealed tiles (type 3) get the reveal style, placed
   * tiles get the fill style, and empty boxes get the plain input_box background. checkAnswer
   * calls this to end its error flash.
   */
  private void refreshInputColors() {
    for (int i = 0; i < inputButtons.size(); i++) {
      Button button = inputButtons.get(i);
      LetterSlot letterSlot = inputSlots.get(i);
      if (letterSlot.letter != null) {
        if (letterSlot.letter.type == 3) {
          applyRevealStyle(button);
        }
        else {
          applyFillStyle(button);
        }
      }
      else {
        button.setBackgroundResource(R.drawable.input_box);
      }

    }
  }

  /**
   * Runs after a box is filled. It does nothing until every box holds a tile; then it compares
   * each box, ignoring case, with the letter at the same index of word.getLetters(). A full but
   * wrong answer flashes the boxes, and a right one marks the word solved and saves it.
   */
  private void checkAnswer() {
    boolean hasEmptyLetter = false;
    boolean allCorrect = true;
    ArrayList<String> cleanWord = word.getLetters();
    // The loop stops at the first empty box, which can leave allCorrect true for a partial answer;
    // the hasEmptyLetter return keeps such an answer from counting as solved.
    for (int i = 0; i < inputSlots.size(); i++) {
      Word.Tile option = inputSlots.get(i).letter;
      if (option == null) {
        hasEmptyLetter = true;
        break;
      }
      String assignedLetter = option.letter;
      if (!assignedLetter.equalsIgnoreCase(cleanWord.get(i))) {
        allCorrect = false;
      }
    }
    if (hasEmptyLetter) {
      return;
    }
    if (allCorrect) {
      // Inputs are disabled first, so no tap can change tiles during the delayed success steps.
      setInputsEnabled(false);

      coins.markSolved(word);

      saveProgress();

      if (AppMetaDataHandler.getAppMetaDataFromActivity(this).loadWordInQuiz) {

        // A stage reward is given when the unlocked count now falls in stage currentStage, with 0
        // < currentStage < max. The dialog receives currentStage + 1. For example, index 2 with 5
        // saved stages passes 3 to the dialog and adds 100 award coins.
        int currentStage = Stage.findStageIndex(this, coins.wordStore.getUnlockedWordCount());

        int max = coins.getSavedStageCount();

        if (currentStage > 0 && currentStage < max) {
          currentStage++;
          new UnlockLevelDialog(this, currentStage, 100).show();
          coins.addAwardCoins(100);
        }
      }

      SoundPlayer.playCorrectSound(this);

      // Swaps in the full picture, for the quiz types that have one, before the success panel
      // appears.
      updateQuizImage();

      // Mixed and GtbFive quizzes show the win panel in place after the letters slide down. The
      // other types open GuessRightPanel after 500 ms and refresh the coin count at 1200 ms.
      if (!QuizTypeResolver.isMixedQuiz(this) && !QuizTypeResolver.isGtbFiveQuiz(this)) {

        Runnable r = new Runnable() {
          @Override
          public void run() {
            showGuessRightPanel();
          }
        };

        handler.postDelayed(r, 500);

        r = new Runnable() {
          @Override
          public void run() {
            updateCoins(coins.loadGameData());
          }
        };

        handler.postDelayed(r, 1200);
      }
      else {
        animateLettersDown();
      }
    }
    else {
      // Wrong-answer timeline: error style at 0 ms, fill at 250, error at 500, real styles at 750,
      // and inputs enabled again at 900. Taps can't change tiles while the flash runs.
      SoundPlayer.playErrorSound(this);
      Runnable r = new Runnable() {
        @Override
        public void run() {
          showFilledInputs();
        }
      };

      Runnable r2 = new Runnable() {
        @Override
        public void run() {
          showErrorInputs();
        }
      };

      Runnable r3 = new Runnable() {
        @Override
        public void run() {
          refreshInputColors();
        }
      };

      setInputsEnabled(false);
      showErrorInputs();
      handler.postDelayed(r, 250L);
      handler.postDelayed(r2, 500L);
      handler.postDelayed(r3, 750L);
      r = new Runnable() {
        @Override
        public void run() {
          setInputsEnabled(true);
        }
      };
      handler.postDelayed(r, 900L);
    }
  }

  /**
   * Swaps the quiz picture only for isCarOrFootballQuiz types, and among those, for
   * isGtbFourOrFiveQuiz types only when the word has fullImage set.
   */
  private void updateQuizImage() {
    if (QuizTypeResolver.isCarOrFootballQuiz(this) && ( QuizTypeResolver.isGtbFourOrFiveQuiz(this) ? word.fullImage : true)) {
      Bitmap bm;
      if (QuizTypeResolver.isLogoFamilyQuiz(this)) {
        String assetPath = QuizTypeResolver.getHintText(this, word);
        bm = DrawableUtil.decodeAsset(this, assetPath);
      }
      else {
        bm = DrawableUtil.decodeResourceByName(this, word.getCompressedIconName());
      }
      quizPic.setImageBitmap(bm);
    }
  }

  /**
   * Slides the letter area down and shows the win panel only when that animation ends, so the
   * panel appears after the letters have moved.
   */
  private void animateLettersDown() {
    final View lettersContainer = findViewById(R.id.letters_container);
    int animId = R.anim.move_down_1;
    Animation anim = AnimationUtils.loadAnimation(this, animId);
    anim.setAnimationListener(new EmptyAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        showWinPanel();
        lettersContainer.clearAnimation();
      }
    });
    lettersContainer.startAnimation(anim);
  }

  /**
   * Hides the answer area and reveals the win panel and its buttons one by one. For GtbFive
   * quizzes the input box container is hidden after the display answer is written; for other types
   * the letters container is hidden. Each view starts INVISIBLE and turns VISIBLE only in its own
   * zoom-in end callback. Start times: panel and answer at 0 ms, tell-a-friend at 100, rate at
   * 200, continue at 400, and every animation is cleared at 900.
   */
  private void showWinPanel() {
    TextView answerTextView = (TextView) findViewById(R.id.tv_answer_in_right_panel);
    View inputBoxContainer;
    if (QuizTypeResolver.isGtbFiveQuiz(this)) {
      inputBoxContainer = findViewById(R.id.input_box_container);
      String display = word.getDisplayText();
      answerTextView.setText(display);
    }
    else {
      inputBoxContainer = findViewById(R.id.letters_container);
    }
    inputBoxContainer.setVisibility(View.INVISIBLE);
    final View youWinPanel = findViewById(R.id.panel_youwin_coins);
    final Button rateButton = (Button) findViewById(R.id.btn_to_rate);
    final Button tellFriendButton = (Button) findViewById(R.id.btn_to_tell_friend);
    final View continueButton = findViewById(R.id.btn_to_continue);
    youWinPanel.setVisibility(View.INVISIBLE);
    // With the store disabled, the rate button is GONE and is never animated. The same store check
    // is repeated in each later callback.
    if (AppMetaDataHandler.getAppMetaDataFromActivity(this).storeDisabled) {
      rateButton.setVisibility(View.GONE);
    }
    else {
      rateButton.setVisibility(View.INVISIBLE);
    }
    continueButton.setVisibility(View.INVISIBLE);
    if (tellFriendButton != null) {
      tellFriendButton.setVisibility(View.INVISIBLE);
    }

    findViewById(R.id.guess_right_small_panel).setVisibility(View.VISIBLE);

    // Project-specific styling: some layouts use the icon font asset for the rate and continue
    // buttons or for the forward arrow text.
    if (AppConfig.isProjectTwentyEight(this)) {
      rateButton.setTextColor(getResources().getColor(ThemeIds.brownColor));
      ((Button) continueButton).setTextColor(getResources().getColor(ThemeIds.brownColor));

      Typeface awesFont = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");

      rateButton.setTypeface(awesFont);
      ((Button) continueButton).setTypeface(awesFont);

      if (tellFriendButton != null) {
        tellFriendButton.setTextAppearance(this, ThemeIds.buttonTextNoShadow);
        tellFriendButton.setShadowLayer(0, 0, 0, 0);
      }

    }
    else if (AppConfig.isProjectSixteen(this)) {
      Typeface awesFont = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
      TextView text_awesfont = (TextView) findViewById(R.id.text_awesfont_forward);
      text_awesfont.setTypeface(awesFont);
    }
    else if (AppConfig.isProjectThirtyTwo(this) || AppConfig.isProjectTwenty(this)) {
      Typeface awesFont = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
      rateButton.setTypeface(awesFont);
      TextView text_awesfont = (TextView) findViewById(R.id.text_awesfont_forward);
      text_awesfont.setTypeface(awesFont);
    }
    Animation youWinAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
    Animation rateButtonAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
    Animation continueButtonAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
    Animation tellFriendAnim = null;
    Animation answerAnimation = null;
    youWinAnim.setAnimationListener(new EmptyAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        youWinPanel.setVisibility(View.VISIBLE);
      }
    });
    rateButtonAnim.setAnimationListener(new EmptyAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {

        if (AppMetaDataHandler.getAppMetaDataFromActivity(WordQuizActivityBase.this).storeDisabled) {
          rateButton.setVisibility(View.GONE);
        }
        else {
          rateButton.setVisibility(View.VISIBLE);
        }
      }
    });
    continueButtonAnim.setAnimationListener(new EmptyAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        continueButton.setVisibility(View.VISIBLE);
      }
    });
    if (tellFriendButton != null) {
      tellFriendAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
      tellFriendAnim.setAnimationListener(new EmptyAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          tellFriendButton.setVisibility(View.VISIBLE);
        }
      });
    }
    // The answer view is optional in the layout, so a null check guards each use.
    if (answerTextView != null) {
      answerAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
      answerAnimation.setAnimationListener(new EmptyAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          answerTextView.setVisibility(View.VISIBLE);
        }
      });
    }

    if (answerTextView != null) {
      answerTextView.startAnimation(answerAnimation);
    }
    youWinPanel.startAnimation(youWinAnim);
    if (tellFriendButton != null) {
      final Animation tellFriendAnim2 = tellFriendAnim;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          tellFriendButton.startAnimation(tellFriendAnim2);
        }
      }, 100L);
    }
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!AppMetaDataHandler.getAppMetaDataFromActivity(WordQuizActivityBase.this).storeDisabled) {
          rateButton.startAnimation(rateButtonAnim);
        }
      }
    }, 200L);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        continueButton.startAnimation(continueButtonAnim);
      }
    }, 400L);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        youWinPanel.clearAnimation();

        if (!AppMetaDataHandler.getAppMetaDataFromActivity(WordQuizActivityBase.this).storeDisabled) {
          rateButton.clearAnimation();
        }
        continueButton.clearAnimation();
        if (tellFriendButton != null) {
          tellFriendButton.clearAnimation();
        }
        if (answerTextView != null) {
          answerTextView.clearAnimation();
        }
      }
    }, 900L);
  }

  /**
   * Disables the helper buttons and grays the bottom ads bar before showing GuessRightPanel, so
   * those buttons can't be tapped under the panel.
   */
  private void showGuessRightPanel() {
    disableHelperButtons();
    final RelativeLayout layout = (RelativeLayout) findViewById(R.id.adsBottom);
    if (layout != null) {
      layout.setBackgroundResource(R.color.gray_backgound);
    }
    new GuessRightPanel(this, coins, word).show();
  }

  private void disableHelperButtons() {
    if (QuizTypeResolver.isPicRiddleQuiz(this)) {
      if (helperButton != null && facebookButton != null) {
        helperButton.setClickable(false);
        facebookButton.setClickable(false);
      }
    }
  }

  /**
   * Returns result code 1 with the starting intent to the activity that opened this screen, then
   * closes.
   */
  private void finishWithResult() {
    setResult(1, getIntent());
    finish();
  }

  /**
   * Chooses which box a reveal fills. Empty boxes come first: with several, a random one other
   * than the first in the list is picked; with exactly one, that one is returned. With no empty
   * box, it picks a random box whose letter differs from the answer, and it returns -1 when every
   * box is right. For empty boxes {0, 3, 5}, only 3 or 5 can be returned.
   */
  private int pickHintIndex() {
    ArrayList<Integer> validRevealIndexes = new ArrayList<Integer>();
    for (int i = 0; i < inputSlots.size(); i++) {
      if (inputSlots.get(i).letter == null) {
        validRevealIndexes.add(i);
      }
    }
    int validCount = validRevealIndexes.size();
    if (validCount > 1) {
      Random random = new Random();

      // the first empty slot is skipped while others remain
      int index = 0;
      do {
        index = random.nextInt(validCount);
      }
      while (index == 0);
      return validRevealIndexes.get(index);
    }
    if (validCount == 1) {
      return validRevealIndexes.get(0);
    }
    // This point is reached only when every box holds a tile, so the letter lookups below never
    // meet an empty slot.
    ArrayList<String> cleanWord = StringListUtil.toUpperCaseList(word.getLetters());
    ArrayList<Integer> indexes = new ArrayList<Integer>();
    for (int i = 0; i < inputSlots.size(); i++) {
      if (!cleanWord.get(i).equalsIgnoreCase(inputSlots.get(i).letter.letter)) {
        indexes.add(i);
      }
    }
    int mistakeCount = indexes.size();
    if (mistakeCount > 1) {
      Random random = new Random();
      return indexes.get(random.nextInt(mistakeCount));
    }
    if (mistakeCount == 1) {
      return indexes.get(0);
    }
    return -1;
  }



  /**
   * Grants 160 coins once after the app is marked rated. The awarded flag is set first, so later
   * calls only refresh the counters. The message uses the count read before the award: 300 coins
   * gives "Now you have 460 coins (originally 300 coins)".
   */
  private void checkRatingReward() {
    if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).rateAppEnabled) {
      return;
    }
    if (SettingsCommonUtil.isAppRated(getApplicationContext()) && !SettingsCommonUtil.isAwardedRateApp(getApplicationContext())) {
      SettingsCommonUtil.setAwardedRateApp(this, true);
      int oldCoins = coins.loadGameData().getTotalCoins();
      coins.awardCoins160();
      String msg = "You have been awarded 160 coins for rating the app. Thank you! \n\n" + "Now you have " + (oldCoins + 160) + " coins" + " (originally " + oldCoins + " coins" + ").";
      SnackbarUtil.make(this, msg, R.string.award_free_coins, R.string.close).show();
    }
    updateStarAndCoins();
  }

  /**
   * Persists the current word's tile types and positions. Nothing is saved while coins or the word
   * is still null.
   */
  private void saveProgress() {
    if (coins == null || word == null) {
      return;
    }
    coins.wordStore.saveTiles(word);
  }

  /**
   * Frees the quiz image view and the last decoded quiz bitmap.
   */
  private void recycleImages() {
    DrawableUtil.recycleImageView(quizPic);
    DrawableUtil.recycleBitmap(quizBitmap);
  }

  /**
   * When the store is disabled, hides the share and earn-coins controls and shows the coins-only
   * top bar. Each of these views is optional in the layout.
   */
  private void applyPaidLayout() {
    if (AppMetaDataHandler.getAppMetaDataFromActivity(this).storeDisabled) {
      View btnFB = findViewById(R.id.fb_button);
      if (btnFB != null) {
        btnFB.setVisibility(View.GONE);
      }
      View btnAskFriends = findViewById(R.id.ask_friends_button);
      if (btnAskFriends != null) {
        btnAskFriends.setVisibility(View.GONE);
      }
      View layoutTopEarnCoins = findViewById(R.id.layout_top_earn_coins);
      if (layoutTopEarnCoins != null) {
        layoutTopEarnCoins.setVisibility(View.GONE);
      }
      View layoutTopOnlyCoins = findViewById(R.id.layout_top_only_coins);
      if (layoutTopOnlyCoins != null) {
        layoutTopOnlyCoins.setVisibility(View.VISIBLE);
      }
      View btnAskInTwitter = findViewById(R.id.ask_in_twitter_button);
      if (btnAskInTwitter != null) {
        btnAskInTwitter.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Linear search for the tapped candidate. Returns candidateButtons.length when the view is not
   * one of them.
   */
  private int indexOfCandidate(View view) {
    int i = 0;
    for (; i < candidateButtons.length; i++) {
      if (view == candidateButtons[i]) {
        break;
      }
    }
    return i;
  }

  /**
   * Shows a tile's state at candidate position index. Type 1 shows the button with its letter;
   * types 2, 3 and 4 hide it because the tile sits in a box or has been removed. The slot keeps
   * the tile in every case, so it can return to the row later.
   */
  private void placeLetter(int index, Word.Tile pos) {
    LetterSlot container = letterSlots.get(index);
    Button button = candidateButtons[index];
    if (pos.type == 1) {
      button.setBackgroundResource(R.drawable.letter_background);
      button.setText(pos.letter);
      button.setVisibility(View.VISIBLE);
      container.letter = pos;
    }
    else
    if (pos.type == 4 || pos.type == 2 || pos.type == 3) {
      button.setVisibility(View.INVISIBLE);
      container.letter = pos;
    }
  }

  /**
   * Writes a tile into answer box slotIndex or clears it. Type 2 fills the box with the fill
   * style, type 3 with the reveal style, and types 1 and 4 empty it. A slotIndex of -1 means the
   * tile has no box, and nothing changes. With needCheck, each fill runs checkAnswer, which
   * returns early while any box is empty.
   */
  private void updateInputSlot(int slotIndex, Word.Tile option, final boolean needCheck) {
    if (slotIndex == -1) {
      return;
    }
    LetterSlot slot = inputSlots.get(slotIndex);
    final Button button = inputButtons.get(slotIndex);
    if (option.type == 2) {
      button.setText(option.letter);
      applyFillStyle(button);
      slot.letter = option;
      if (needCheck) {
        checkAnswer();
      }
    }
    else if (option.type == 4 || option.type == 1) {
      button.setText("");
      // Non-default quiz types keep their current background when a box is emptied.
      if (!QuizTypeResolver.isAnyNonDefaultQuiz(this)) {
        button.setBackgroundResource(R.drawable.input_box);
      }
      slot.letter = null;
    }
    else if (option.type == 3) {
      button.setText(option.letter);
      applyRevealStyle(button);
      slot.letter = option;
      if (needCheck) {
        checkAnswer();
      }
    }
  }


  /**
   * When loadWordInQuiz is set, id becomes the current word: it is stored under
   * "current_selected_logo" in the transient settings and the word is loaded from coins. Otherwise
   * the existing word field is used. A null word sends the player to the icon list activity with
   * the same intent. Otherwise the views are built in a fixed order: bindViews creates the
   * candidate buttons that setupWord then fills, and setupWord restores saved tiles before
   * lockInputs disables a guessed word's boxes.
   */
  private void loadWord(int id, boolean needLoadNext) {
    boolean loadWordInQuiz = AppMetaDataHandler.getAppMetaDataFromActivity(this).loadWordInQuiz;
    if (loadWordInQuiz) {
      currentLogoId = id;

      int currentWord = currentLogoId;
      SharedPreferences transientSettings = SettingsPrefs.getTransientSettings(this);
      transientSettings.edit().putInt("current_selected_logo", currentWord).apply();

      word = coins.getWord(currentLogoId);
      if (Logger.verbose) {
        Logger.info("WordQuizActivityBase", word.wordNumber + " the word is: " + word.rawText);
      }
    }
    if (word == null) {
      Intent intent = getIntent();
      intent.setClass(this, getDialogConfig().iconListActivity());
      finish();
      startActivity(intent);
    }
    else {
      // Resets the tap flag, so nextWord doesn't save again a word the player hasn't touched.
      candidateTapped = false;
      bindViews(needLoadNext);
      updateQuizView(coins.loadGameData(), word);
      updateStarAndCoins();
      setupWord(word, needLoadNext);
      styleTexts();
      applyCustomFont();
      if (word.guessed) {
        lockInputs();
      }
      updateHint1Button();
      updateHint2Button();
    }
  }

  /**
   * Enlarges a picture into zoomPicContainer and shrinks it away again. Four-picture quizzes
   * enlarge the tapped picture with its credit text; other types enlarge the quiz picture. On
   * hide, the container is removed from rootView; on show, it is re-added when absent, at one less
   * than the ads bar's index.
   */
  private void toggleZoom(View sender, boolean show) {
    if (!show) {
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
      animation.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          zoomPic.setImageDrawable(null);
          zoomPicContainer.setVisibility(View.INVISIBLE);
          zoomPicContainer.setVisibility(View.GONE);
          zoomPicContainer.clearAnimation();
          // The removal is posted, so it runs after this animation callback has returned instead
          // of inside it.
          handler.post(new Runnable() {
            @Override
            public void run() {
              rootView.removeView(zoomPicContainer);
            }
          });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      zoomPicContainer.startAnimation(animation);
    }
    else {
      if (rootView.findViewById(R.id.zoom_pic_container) == null) {
        View bottomAdsView = findViewById(R.id.adsBottom);
        int bottomAdsIndex = rootView.indexOfChild(bottomAdsView);
        rootView.addView(zoomPicContainer, bottomAdsIndex - 1);
      }
      if (QuizTypeResolver.isFourPicsQuiz(this)) {
        ImageView imageView = (ImageView) sender;
        Drawable drawable = imageView.getDrawable();
        zoomPic.setImageDrawable(drawable);
        String copyright = (String) imageView.getTag(R.id.copy_right_text_in_image);
        zoomPicText.setText(copyright);
      }
      else {
        Drawable drawable = quizPic.getDrawable();
        zoomPic.setImageDrawable(drawable);
      }
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
      animation.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
          zoomPicContainer.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
      });
      zoomPicContainer.setVisibility(View.VISIBLE);
      zoomPicContainer.startAnimation(animation);
    }
  }
  /**
   * getTextColor returns Integer.MIN_VALUE when no text color is set, and the fill drawable is
   * used instead. The reveal and error styles follow the same rule with their own resolver colors.
   */
  private void applyFillStyle(Button button) {
    int color = QuizTypeResolver.getTextColor(this);
    if (color == Integer.MIN_VALUE) {
      button.setBackgroundResource(R.drawable.input_box_fill);
    }
    else {
      button.setTextColor(color);
    }
  }

  /**
   * Shows buy plus award coins; for example, 50 bought and 120 awarded shows 170. The
   * store-disabled layout also has a separate coins_text view that gets the same number.
   */
  private void updateCoins(GameData gameData) {
    int totalCoins = gameData.buyCoins + gameData.awardCoins;
    coinsButton.setText(String.valueOf(totalCoins));
    if (AppMetaDataHandler.getAppMetaDataFromActivity(this).storeDisabled) {
      TextView ctv = (TextView) findViewById(R.id.coins_text);
      if (ctv != null) {
        ctv.setText(String.valueOf(totalCoins));
      }
    }
  }

  @SuppressLint("InflateParams")
  private void updateQuizView(GameData gameData, Word word) {
    if (QuizTypeResolver.isPhotoQuiz(this)) {
      if (categoryButton != null) {
        categoryButton.setVisibility(View.VISIBLE);
        String categoryStr = this.word.category;
        categoryButton.setText(categoryStr.toUpperCase());
        int textColor = Integer.MIN_VALUE;
        if (AppConfig.isProjectTwentyFive(this)) {
          textColor = getResources().getColor(R.color.brown_2);
        }
        if (textColor != Integer.MIN_VALUE) {
          categoryButton.setTextColor(textColor);
        }
      }
    }
    else if (categoryButton != null) {
      categoryButton.setVisibility(View.GONE);
    }

    if (QuizTypeResolver.isFourPicsQuiz(this)) {
      bindPictureViews();
    }
    else if (!QuizTypeResolver.isAnyQuiz(this)) {
      TextView riddleText = (TextView) findViewById(R.id.riddle_text_view);

      String mainPictureStr = this.word.mainPicture;
      final String riddleStr = mainPictureStr;
      riddleText.setText(riddleStr);
      riddleText.setMovementMethod(new ScrollingMovementMethod());
      Typeface typeFace = Typeface.createFromAsset(getAssets(), "segoepr.ttf");
      riddleText.setTypeface(typeFace);
    }
    else if (AppConfig.isProjectSixteen(this)) {
      // The container is emptied first, so a reloaded word doesn't keep the previous word's emoji
      // parts.
      quizPicContainer.removeAllViews();

      WordEmojiQz1 emojiWord = (WordEmojiQz1)(this.word);
      String[] emojis = emojiWord.getPartNames();

      LayoutInflater inflater = LayoutInflater.from(this);
      int layoutId;
      int imgId = R.id.quiz_pic;

      if (emojis.length >= 5) {
        layoutId = R.layout.widget_emoji_quiz_img_small;
      }
      else {
        layoutId = R.layout.widget_emoji_quiz_img;
      }

      for (String imgName : emojis) {
        quizBitmap = DrawableUtil.decodeAsset(this, QuizTypeResolver.getPicsFolder(this) + imgName + QuizTypeResolver.getImageExtension(this));
        ViewGroup newEmojiImageContainer = (ViewGroup) inflater.inflate(layoutId, null);
        ImageView newEmojiImage = (ImageView) newEmojiImageContainer.findViewById(imgId);
        newEmojiImage.setImageBitmap(quizBitmap);

        quizPicContainer.addView(newEmojiImageContainer);
      }

    }
    else if (this.word.guessed && QuizTypeResolver.isCarOrFootballQuiz(this)) {
      if (this.word.guessed && QuizTypeResolver.isCarOrFootballQuiz(this)) {
        updateQuizImage();
      }
    }
    else {
      String imageName = QuizTypeResolver.getAnswerText(this, this.word);
      if (Logger.verbose) {
        Logger.debug("WordQuizActivityBase", "quiz imageName - " + imageName);
      }
      // Logo-family quizzes read images from assets by path; other types decode a drawable
      // resource by name.
      if (QuizTypeResolver.isLogoFamilyQuiz(this)) {
        quizBitmap = DrawableUtil.decodeAsset(this, imageName);
      }
      else {
        quizBitmap = DrawableUtil.decodeResourceByName(this, imageName);
      }
      quizPic.setImageBitmap(quizBitmap);
    }
  }

  /**
   * Input boxes are built first because restoring tiles writes into inputSlots. Each tile's state
   * is the index of the box it occupies. Placed (2) and revealed (3) tiles whose state isn't -1 go
   * back into that box without running checkAnswer.
   */
  private void setupWord(Word word, boolean needLoadNext) {
    setupInputBoxes(word, needLoadNext);
    ArrayList<Word.Tile> tiles = word.getTiles(this);
    // Letters are stored in upper case, matching the upper-case lists that onClickRemoveButton
    // compares them with.
    uppercaseLetters(tiles);

    letterSlots = new ArrayList<LetterSlot>(tiles.size());
    for (int i = 0; i < tiles.size(); i++) {
      Word.Tile tile = tiles.get(i);
      LetterSlot newCurrentSlot = new LetterSlot();
      newCurrentSlot.letter = tiles.get(i);
      letterSlots.add(newCurrentSlot);
      placeLetter(i, tile);
      if ((tile.type == 2 || tile.type == 3) && tile.state != -1) {
        inputSlots.get(tile.state).letter = tile;
        updateInputSlot(tile.state, tile, false);
      }
    }
  }

  private void uppercaseLetters(ArrayList<Word.Tile> tiles) {
    for (Word.Tile tile : tiles) {
      tile.letter = tile.letter.toUpperCase();
    }
  }
  /**
   * needLoadNext goes to pickWord and also picks the slide direction. onGuessRightPanel decides
   * what happens when no word is found: after solving, the screen closes with result 1; from the
   * jump buttons, the player stays on this word and sees a toast. Before reloading, the success
   * views are hidden, so the new word starts without the previous word's panel.
   */
  private void nextWord(boolean needLoadNext, boolean onGuessRightPanel) {
    if (candidateTapped) {
      saveProgress();
    }
    final Word pickedWord = coins.pickWord(needLoadNext, word.wordNumber, word.stage, onGuessRightPanel);
    if (pickedWord == null) {
      if (onGuessRightPanel) {
        Toast.makeText(this, R.string.no_word_in_this_stage, Toast.LENGTH_LONG).show();
        finishWithResult();
        return;
      }
      Toast.makeText(this, R.string.only_this_word_in_this_stage, Toast.LENGTH_LONG).show();
    }
    else {
      if (QuizTypeResolver.isMixedQuiz(this) || QuizTypeResolver.isGtbFiveQuiz(this)) {
        findViewById(R.id.guess_right_small_panel).setVisibility(View.INVISIBLE);
        findViewById(R.id.panel_youwin_coins).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_to_rate).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_to_continue).setVisibility(View.INVISIBLE);
        View buttonTellFriend = findViewById(R.id.btn_to_tell_friend);
        if (buttonTellFriend != null) {
          buttonTellFriend.setVisibility(View.INVISIBLE);
        }
      }
      else {
        final ViewGroup guessRightContainer = (ViewGroup) findViewById(R.id.guess_right_container);
        guessRightContainer.clearAnimation();
        guessRightContainer.setVisibility(View.GONE);
      }
      // Set before loadWord, whose updateStarAndCoins call displays it.
      iconPosition = pickedWord.positionInStage + 1;
      loadWord(pickedWord.wordNumber, true);
      // Sizes are applied after loadWord because it recreates the input and candidate buttons.
      layoutViews();
      animateMainLayout(needLoadNext);
      onWordChanged();
    }
  }

  /**
   * Hook called after each word change; it does nothing here.
   */
  protected void onWordChanged() {}

  /**
   * Linear search for the tapped box. Returns inputButtons.size() when the view is not one of
   * them.
   */
  private int indexOfInput(View view) {
    int i = 0;
    for (; i < inputButtons.size(); i++) {
      if (view == inputButtons.get(i)) {
        break;
      }
    }
    return i;
  }

  private void applyErrorStyle(Button button) {
    int color = QuizTypeResolver.getErrorColor(this);
    if (color == Integer.MIN_VALUE) {
      button.setBackgroundResource(R.drawable.input_box_error);
    }
    else {
      button.setTextColor(color);
    }
  }

  @SuppressLint("InflateParams")
  private void setupInputBoxes(Word word, boolean needLoadNext) {
    ArrayList<String> answerLetters = word.getAnswerLetters();

    inputSlots = new ArrayList<LetterSlot>(answerLetters.size());

    ViewGroup firstInputLetterContainer = (ViewGroup) findViewById(R.id.inputbox_container_1);
    ViewGroup secondInputLetterContainer = (ViewGroup) findViewById(R.id.inputbox_container_2);

    // On reload the rows are emptied; at first load the boxes are added to the inflated layout as
    // it stands.
    if (needLoadNext) {
      firstInputLetterContainer.removeAllViews();
      secondInputLetterContainer.removeAllViews();
    }
    if (word.hasSeparator()) {
      secondInputLetterContainer.setVisibility(View.VISIBLE);
    }
    LayoutInflater inflater = LayoutInflater.from(this);
    inputButtons = new ArrayList<Button>();
    inputButtonsFirst = new ArrayList<Button>();
    inputButtonsSecond = new ArrayList<Button>();
    ViewGroup corrent_first_input_letter_container = firstInputLetterContainer;
    ArrayList<Button> current_inputButtonsList = inputButtonsFirst;
    for (int i = 0; i < answerLetters.size(); i++) {
      String answerLetter = answerLetters.get(i);
      char leftChar = answerLetter.charAt(0);
      boolean isWhitespace = Character.isWhitespace(leftChar);
      boolean isNumber = Character.isDigit(leftChar);
      boolean isLetterLeft = Character.isLetter(leftChar);
      boolean condIsTilde = answerLetter.equals("~");
      boolean isDash = answerLetter.equals("-");
      boolean isComma = answerLetter.equals(",");
      boolean condIsQuote = answerLetter.equals("'");
      boolean condIsPeriod = answerLetter.equals(".");
      boolean condIsAmpersand = answerLetter.equals("&");

      if (condIsTilde) {
        current_inputButtonsList = inputButtonsSecond;
        corrent_first_input_letter_container = secondInputLetterContainer;
      }
      else if (isWhitespace) {
        TextView emptyFill = new TextView(this);
        emptyFill.setText("   ");
        corrent_first_input_letter_container.addView(emptyFill);
      }
      else if (isDash) {
        TextView dashSolid = new TextView(this);
        dashSolid.setText(" -");
        int gray = getResources().getColor(R.color.white);
        dashSolid.setTextColor(gray);
        dashSolid.setTypeface(Typeface.DEFAULT_BOLD);
        corrent_first_input_letter_container.addView(dashSolid);
      }
      else if (isComma) {
        TextView separator = new TextView(this);
        separator.setText(",");
        int gray = getResources().getColor(R.color.white);
        separator.setTextColor(gray);
        separator.setTypeface(Typeface.DEFAULT_BOLD);
        corrent_first_input_letter_container.addView(separator);
      }
      else if (condIsQuote) {
        TextView separator = new TextView(this);
        separator.setText("'");
        int gray = getResources().getColor(R.color.white);
        separator.setTextColor(gray);
        separator.setTypeface(Typeface.DEFAULT_BOLD);
        corrent_first_input_letter_container.addView(separator);
      }
      else if (condIsPeriod) {
        TextView separator = new TextView(this);
        separator.setText(".");
        int gray = getResources().getColor(R.color.white);
        separator.setTextColor(gray);
        separator.setTypeface(Typeface.DEFAULT_BOLD);
        corrent_first_input_letter_container.addView(separator);
      }
      else if (condIsAmpersand) {
        TextView separator = new TextView(this);
        separator.setText("&");
        int gray = getResources().getColor(R.color.white);
        separator.setTextColor(gray);
        separator.setTypeface(Typeface.DEFAULT_BOLD);
        corrent_first_input_letter_container.addView(separator);
      }
      else if (isNumber || isLetterLeft) {
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.widget_input_box, null);
        corrent_first_input_letter_container.addView(container);
        Button inputButton = (Button) container.findViewById(R.id.btn_input_box);
        inputButtons.add(inputButton);
        current_inputButtonsList.add(inputButton);

        LetterSlot slot = new LetterSlot();
        slot.letter = null;
        inputSlots.add(slot);
      }
    }
    // On reload the new children are scaled here, because the whole-tree scaling in onCreate runs
    // only once.
    if (needLoadNext) {
      LayoutAdjuster layoutAdjuster = LayoutAdjuster.getInstance(this);
      layoutAdjuster.adjustChildren(firstInputLetterContainer);
      LayoutAdjuster layoutAdjusterTwo = LayoutAdjuster.getInstance(this);
      layoutAdjusterTwo.adjustChildren(secondInputLetterContainer);
      if (quizPicContainer != null) {
        if (AppConfig.isProjectSixteen(this)) {
          LayoutAdjuster layoutAdjusterThree = LayoutAdjuster.getInstance(this);
          layoutAdjusterThree.adjustChildren(quizPicContainer);
        }
      }
    }
  }

  /**
   * Layout click handler that opens the store with the button sound.
   */
  public void showStoreDialog(View view) {
    showStoreDialog(true);
  }

  /**
   * Shows hint 1 with no coin check; the callers decide whether it has been paid for.
   */
  private void showHint1Dialog(View view) {
    HintDialog hintDialog = new HintDialog(this, word.hint1);
    hintDialog.show();
  }

  private void applyRevealStyle(Button button) {
    int color = QuizTypeResolver.getSuccessColor(this);
    if (color == Integer.MIN_VALUE) {
      button.setBackgroundResource(R.drawable.input_box_reveal);
    }
    else {
      button.setTextColor(color);
    }
  }

  private void setInputsEnabled(boolean enabled) {
    for (int i = 0; i < inputButtons.size(); i++) {
      inputButtons.get(i).setEnabled(enabled);
    }
  }

  private void showHint2Dialog(View view) {
    HintDialog hintDialog = new HintDialog(this, word.hint2);
    hintDialog.show();
  }

  /**
   * needLoadNext true slides left to right; false slides right to left.
   */
  private void animateMainLayout(boolean needLoadNext) {
    Animation anim = AnimationUtils.loadAnimation(this, needLoadNext ? R.anim.left_to_right : R.anim.right_to_left);
    View mainStageLayout = findViewById(R.id.mainLayout);
    mainStageLayout.startAnimation(anim);
  }


  /**
   * With the store enabled, opens the store dialog for request 1, whose result onActivityResult
   * turns into a rating-reward check. With the store disabled, image quizzes open the free-coins
   * activity dialog with request 2, and other types open the older free-coins dialog with request
   * 4 and a new intent.
   */
  private void showStoreDialog(boolean playSound) {
    if (playSound) {
      SoundPlayer.playButtonSound(this);
    }
    if (!AppMetaDataHandler.getAppMetaDataFromActivity(this).storeDisabled) {
      Intent intent = getIntent();
      intent.setClass(this, StoreWordActivityDialog.class);
      startActivityForResult(intent, 1);
    }
    else if (QuizTypeResolver.isAnyImageQuiz(this)) {
      Intent intent = getIntent();
      intent.setClass(this, FreeCoinsActivityDialog.class);
      startActivityForResult(intent, 2);
      if (Logger.enabled) {
        Logger.info("WordQuizActivityBase", "Open Free Coins Activity Dialog");
      }
    }
    else {
      Intent intent = new Intent();
      intent.setClass(this, OldFreeCoinsDialog.class);
      startActivityForResult(intent, 4);
    }
  }

  /**
   * Input box sizes are set first, then candidate margins and sizes.
   */
  private void layoutViews() {
    resizeInputButtons();
    styleCandidateButtons();
  }

  /**
   * Project sixteen uses text styles without shadow. Project twenty-five sets accentColor, which
   * then colors the top bar and coins and, for mixed and GtbFive quizzes, the win panel texts and
   * buttons.
   */
  private void styleTexts() {
    if (AppConfig.isProjectSixteen(this)) {
      unlockWordText.setTextAppearance(this, R.style.normalButtonTextNoShadow);
      coinsButton.setTextAppearance(this, R.style.normalButtonTextNoShadow);
    }
    else {
      unlockWordText.setTextAppearance(this, R.style.normalButtonText);
      coinsButton.setTextAppearance(this, R.style.normalButtonText);
    }
    if (AppConfig.isProjectTwentyFive(this)) {
      accentColor = getResources().getColor(R.color.brown_2);
    }
    else if (AppConfig.isProjectSixteen(this)) {
      int projectSixteenTopBarTextColor = getResources().getColor(R.color.quiz_top_bar_text_color);
      unlockWordText.setTextColor(projectSixteenTopBarTextColor);
    }
    if (accentColor != -1) {
      unlockWordText.setTextColor(accentColor);
      coinsButton.setTextColor(accentColor);
      if (QuizTypeResolver.isMixedQuiz(this) || QuizTypeResolver.isGtbFiveQuiz(this)) {
        TextView tv_correct_guess_right = (TextView) findViewById(R.id.tv_correct_guess_right);
        TextView tv_award_coins_for_guess_right = (TextView) findViewById(R.id.tv_award_coins_for_guess_right);
        Button btn_to_rate = (Button) findViewById(R.id.btn_to_rate);
        tv_correct_guess_right.setTextColor(accentColor);
        tv_award_coins_for_guess_right.setTextColor(accentColor);
        btn_to_rate.setTextColor(accentColor);
        if (AppConfig.isProjectSixteen(this)) {
          TextView text_awesfont_forward = (TextView) findViewById(R.id.text_awesfont_forward);
          text_awesfont_forward.setTextColor(accentColor);
          TextView text_continue = (TextView) findViewById(R.id.text_continue);
          text_continue.setTextColor(accentColor);
        } else {
          Button btn_to_continue = (Button) findViewById(R.id.btn_to_continue);
          btn_to_continue.setTextColor(accentColor);
        }
      }
    }
  }

  /**
   * A null font path from the resolver leaves the default font in place.
   */
  private void applyCustomFont() {
    TextView tv_correct_guess_right = (TextView) findViewById(R.id.tv_correct_guess_right);
    String thisAppFontName = QuizTypeResolver.getFontPath(this);
    if (tv_correct_guess_right != null) {
      if (thisAppFontName != null) {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), thisAppFontName);
        tv_correct_guess_right.setTypeface(typeFace);
      }
    }
  }

  /**
   * Disables every box of a guessed word. Both row lists hold the same buttons as inputButtons.
   */
  private void lockInputs() {
    setInputsEnabled(false);
    Iterator<Button> iterator = inputButtonsFirst.iterator();
    while (iterator.hasNext()) {
      Button button = iterator.next();
      button.setEnabled(false);
    }
    Iterator<Button> iterator2 = inputButtonsSecond.iterator();
    while (iterator2.hasNext()) {
      Button button = iterator2.next();
      button.setEnabled(false);
    }
  }

  /**
   * word.hint1Used marks hint 1 as bought and switches the button to its used background. For
   * isHintButtonQuiz types the button must exist in the layout; for other types it is hidden when
   * present.
   */
  private void updateHint1Button() {
    Button showHintButton = (Button) findViewById(R.id.show_hint_btn);
    if (QuizTypeResolver.isHintButtonQuiz(this)) {
      // Hints-panel quizzes keep the button background the layout gives them.
      if (!QuizTypeResolver.isHintsPanelQuiz(this)) {
        if (word.hint1Used) {
          showHintButton.setBackgroundResource(R.drawable.btn_show_hint_used);
        }
        else {
          showHintButton.setBackgroundResource(R.drawable.btn_show_hint);
        }
      }
    }
    else if (showHintButton != null) {
      showHintButton.setVisibility(View.GONE);
    }
  }

  /**
   * Same as updateHint1Button, with word.hint2Used marking hint 2 as bought.
   */
  private void updateHint2Button() {
    Button showHintButton2 = (Button) findViewById(R.id.show_hint_btn_2);
    if (QuizTypeResolver.isHintButtonQuiz(this) || QuizTypeResolver.isBrandQuiz(this)) {
      if (word.hint2Used) {
        showHintButton2.setBackgroundResource(R.drawable.btn_show_hint_2_used);
      }
      else {
        showHintButton2.setBackgroundResource(R.drawable.btn_show_hint_2);
      }
    }
    else if (showHintButton2 != null) {
      showHintButton2.setVisibility(View.GONE);
    }
  }

  /**
   * A row with fewer than 11 boxes gets 45 × 48 base units times the layout scale; longer rows
   * keep their inflated size.
   */
  private void resizeInputButtons() {
    if (inputButtonsFirst.size() < 11) {
      for (Button button : inputButtonsFirst) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        params.width = Math.round(45 * LayoutAdjuster.getInstance(this).getScale());
        params.height = Math.round(48 * LayoutAdjuster.getInstance(this).getScale());
        button.setLayoutParams(params);
      }
    }
    if (inputButtonsSecond.size() < 11) {
      for (Button button : inputButtonsSecond) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        params.width = Math.round(45 * LayoutAdjuster.getInstance(this).getScale());
        params.height = Math.round(48 * LayoutAdjuster.getInstance(this).getScale());
        button.setLayoutParams(params);
      }
    }
  }

  @SuppressLint("InflateParams")
  protected void bindViews(boolean needLoadNext) {
    if (!needLoadNext) {
      unlockWordText = (TextView) findViewById(R.id.unlock_word_text);
      goodWorkText = (TextView) findViewById(R.id.tv_good_work);
      coinsButton = (Button) findViewById(R.id.btn_coins_view);
      zoomPic = (ImageView) findViewById(R.id.zoom_pic);
      quizPic = (ImageView) findViewById(R.id.quiz_pic);
      quizPicContainer = (ViewGroup) findViewById(R.id.quic_pic_container);
      categoryButton = (Button) findViewById(R.id.icon_category_rec_iv);
      zoomPicContainer = (ViewGroup) findViewById(R.id.zoom_pic_container);
      rootView = (ViewGroup) findViewById(R.id.root_view);
      if (QuizTypeResolver.isFourPicsQuiz(this)) {
        zoomPicText = (TextView) findViewById(R.id.zoom_pic_text);
      }

      if (QuizTypeResolver.isPicRiddleQuiz(this)) {
        helperButton = (Button) findViewById(R.id.btn_helper_button_b);
        facebookButton = (Button) findViewById(R.id.btn_facebook_button_b);
      }
      View btnAskInTwitter = findViewById(R.id.ask_in_twitter_button);
      if (btnAskInTwitter != null) {
        if (QuizTypeResolver.isMainPicsQuiz(this)) {
          btnAskInTwitter.setVisibility(View.VISIBLE);
        }
        else {
          btnAskInTwitter.setVisibility(View.GONE);
        }
      }
      View btnAskInWhatever = findViewById(R.id.ask_in_whatever_button);
      if (btnAskInWhatever != null) {
        if (QuizTypeResolver.isGtbOrCarQuiz(this)) {
          btnAskInWhatever.setVisibility(View.VISIBLE);
        }
        else {
          btnAskInWhatever.setVisibility(View.GONE);
        }
      }
      // The share button is hidden when supportsFroyo is false.
      if (!ApplicationMetaInfo.supportsFroyo(this)) {
        View btnFB = findViewById(R.id.fb_button);
        if (btnFB != null) {
          btnFB.setVisibility(View.GONE);
        }
      }
    }
    findViewById(R.id.letters_container).setVisibility(View.VISIBLE);
    findViewById(R.id.letters_first_row_container).setVisibility(View.VISIBLE);
    findViewById(R.id.letters_second_row_container).setVisibility(View.VISIBLE);
    if (QuizTypeResolver.isGtbFiveQuiz(this)) {
      findViewById(R.id.input_box_container).setVisibility(View.VISIBLE);
    }
    int letterAmount = word.letterCount(this, false);
    candidateButtons = new Button[letterAmount];

    LayoutInflater inflater = LayoutInflater.from(this);
    ViewGroup firstCandidateContainer = (ViewGroup) findViewById(R.id.letters_first_row_container);
    ViewGroup secondCandidateContainer = (ViewGroup) findViewById(R.id.letters_second_row_container);
    if (needLoadNext) {
      firstCandidateContainer.removeAllViews();
      secondCandidateContainer.removeAllViews();
    }
    for (int i = 0, index = 0; i < letterAmount; i++) {
      ViewGroup container = (ViewGroup) inflater.inflate(R.layout.widget_input_candidate_letter, null);
      ViewGroup correntCandidateContainer = i < letterAmount / 2 ? firstCandidateContainer : secondCandidateContainer;
      correntCandidateContainer.addView(container);
      Button candidateButton = (Button) container.findViewById(R.id.btn_input_letter);
      candidateButtons[index++] = candidateButton;
      if (QuizTypeResolver.isPicRiddleQuiz(this)) {
        if (i == letterAmount / 2 - 1) {
          correntCandidateContainer.addView(inflater.inflate(R.layout.widget_input_helper, null));
        }
        else if (i == letterAmount - 1) {
          correntCandidateContainer.addView(inflater.inflate(R.layout.widget_input_fb, null));
        }
      }
    }
    if (needLoadNext) {
      LayoutAdjuster layoutAdjuster = LayoutAdjuster.getInstance(this);
      layoutAdjuster.adjustChildren(firstCandidateContainer);
      LayoutAdjuster layoutAdjusterTwo = LayoutAdjuster.getInstance(this);
      layoutAdjusterTwo.adjustChildren(secondCandidateContainer);
      if (quizPicContainer != null) {
        if (AppConfig.isProjectSixteen(this)) {
          LayoutAdjuster layoutAdjusterThree = LayoutAdjuster.getInstance(this);
          layoutAdjusterThree.adjustChildren(quizPicContainer);
        }
      }
    }
    // The award label always reads "+10".
    TextView tv_award_coins_for_guess_right = (TextView) findViewById(R.id.tv_award_coins_for_guess_right);
    if (tv_award_coins_for_guess_right != null) {
      tv_award_coins_for_guess_right.setText("+" + 10);
    }
  }

  public void cancel(View view) {
    onBackPressed();
  }

  @Override
  public void onUpdated() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        updateStarAndCoins();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent input) {
    super.onActivityResult(requestCode, resultCode, input);
    switch (requestCode) {
      case 1:
        checkRatingReward();
        break;
    }
  }

  @Override
  public void onBackPressed() {
    if (AdsLifecycler.getInstance().onBackPressed(this)) {
      return;
    }
    ViewGroup guessRightContainer = (ViewGroup) findViewById(R.id.guess_right_container);
    if (guessRightContainer != null && guessRightContainer.getVisibility() == View.VISIBLE) {
      return;
    }
    SoundPlayer.playButtonSound(this);
    finish();
    super.onBackPressed();
  }

  /**
   * Shares the question text with a store link. quizImg names the image to attach; project sixteen
   * swaps it for the emoji thumbnail path and sets required to true.
   */
  public void onClickAskFriendsBtn(View view) {
    SoundPlayer.playButtonSound(this);
    String message = String.format(getText(R.string.play_app_with_me).toString(), getText(R.string.app_title_agg)
            .toString(), GameProcessor.getAppInStoreUrl(this, GameProcessor.ShareTarget.AskInOthers));
    String v = QuizTypeResolver.getQuestionText(this, word);
    String quizImg = QuizTypeResolver.getAnswerText(this, word);
    boolean required = QuizTypeResolver.isLogoFamilyQuiz(this);
    if (AppConfig.isProjectSixteen(this)) {
      quizImg = "emoji_tn/" + word.getIconKey();
      required = true;
    }
    MarketUtil.shareContent(this, v, v + " " + message, getText(R.string.ask_intent_title).toString(), quizImg, required);
  }

  public void onClickAskInTwitterBtn(View view) {
    SoundPlayer.playButtonSound(this);
    coins.shareOnTwitter(this, word);
  }

  /**
   * Moves the tapped candidate into the first empty box. A tap with all boxes full changes nothing
   * but still marks the word as touched. The tile becomes type 2 with state set to the box index,
   * its button is hidden, and filling the box runs checkAnswer.
   */
  public void onClickCandLetter(View view) {
    SoundPlayer.playClickSound(this);
    candidateTapped = true;


    boolean foundEmpty = false;
    int emptyInputIndex = 0;
    for(int i = 0; i < inputSlots.size(); i++) {
      if (inputSlots.get(i).letter == null) {
        foundEmpty = true;
        emptyInputIndex = i;
        break;
      }
    }

    if (!foundEmpty) {
      return;
    }

    int index = indexOfCandidate(view);
    LetterSlot slot = letterSlots.get(index);
    Word.Tile tile = slot.letter;

    tile.type = 2;
    tile.state = emptyInputIndex;

    placeLetter(index, tile);
    updateInputSlot(emptyInputIndex, tile, true);
  }

  /**
   * isContinueInPlaceQuiz types move to the next word in place; other types close with result 1.
   */
  public void onClickContinueButton(View view) {
    SoundPlayer.playButtonSound(this);
    boolean loadWordInQuiz = AppMetaDataHandler.getAppMetaDataFromActivity(this).loadWordInQuiz;
    if (!loadWordInQuiz) {
      finish();
      throw new IllegalStateException("There's no GuessRightActivity now, so handle it!");
    }
    else if (QuizTypeResolver.isContinueInPlaceQuiz(this)) {
      nextWord(false, true);
    }
    else {
      finishWithResult();
    }
  }

  /**
   * When the share SDK isn't supported, a snackbar message appears instead. The post text is the
   * question plus the share text from coins. On error, a toast shows the failure text; success and
   * cancel do nothing.
   */
  public void onClickFacebookBtn(View view) {
    SoundPlayer.playButtonSound(this);
    FacebookHelper facebookHelper = FacebookHelper.getInstance(this);
    if (!facebookHelper.isSdkSupported()) {
      String tips = getString(R.string.android_api_low_not_match_facebook);
      SnackbarUtil.make(this, tips, -1, -1).show();
      return;
    }
    final WordQuizActivityBase host = this;
    String qText = QuizTypeResolver.getQuestionText(this, word);
    String description = qText + coins.buildShareText(word);
    FacebookHelper facebookHelper2 = FacebookHelper.getInstance(this);
    facebookHelper2.showShareDialog(this, new ShareCallback() {

      @Override
      public void onSuccess(Sharer.Result result) {

      }

      @Override
      public void onCancel() {}

      @Override
      public void onError(FacebookException error) {
        String msg = host.getString(R.string.info_fb_ask_post_result_error) + error.getLocalizedMessage();
        Toast.makeText(host, msg, Toast.LENGTH_LONG).show();
      }
    }, "WordQuizActivityBase facebook share", description, "Download and play the game with me! It's REALLY FUN!!!", GameProcessor.getAppInStoreUrl(
                    this, GameProcessor.ShareTarget.AskInFB), coins.getImageUrl(word.getIconKey()));
  }

  /**
   * Opens the coin shop, whose store action opens the store without sound. Both cancel and dismiss
   * run checkRatingReward, and the awarded flag keeps a repeat call from granting the coins twice.
   */
  public void onClickHelperButton(View view) {
    SoundPlayer.playButtonSound(this);

    final CoinShopDialog coinShopDialog = new CoinShopDialog(this, coins, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        showStoreDialog(false);
      };
    });
    coinShopDialog.show();
    coinShopDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

      @Override
      public void onCancel(DialogInterface dialog) {
        checkRatingReward();
      }

    });

    coinShopDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

      @Override
      public void onDismiss(DialogInterface dialog) {
        checkRatingReward();
      }
    });
  }

  /**
   * Only placed tiles (type 2) go back to the candidate row; revealed tiles stay in their box. The
   * box is cleared before the candidate button at tile.index is shown again.
   */
  public void onClickInputBox(View view) {
    SoundPlayer.playClickSound(this);
    int index = indexOfInput(view);
    LetterSlot slot = inputSlots.get(index);
    Word.Tile tile = slot.letter;

    if (tile != null && tile.type != 3) {
      if (tile.type == 2) {
        slot.letter = null;
        tile.type = 1;

        updateInputSlot(index, tile, true);
        placeLetter(tile.index, tile);
      }
    }
  }

  /**
   * The jump buttons move within the stage. The previous button passes needLoadNext true, which
   * also picks the left-to-right slide.
   */
  public void onClickJumpNextButton(View view) {
    SoundPlayer.playButtonSound(this);
    nextWord(false, false);
  }

  public void onClickJumpPreviousButton(View view) {
    SoundPlayer.playButtonSound(this);
    nextWord(true, false);
  }

  public void onClickPicImage(View view) {
    toggleZoom(view, true);
  }

  public void onClickRateButton(View view) {
    SoundPlayer.playButtonSound(this);
    coins.rateApp(this, true);
  }

  /**
   * Removes wrong candidates. It first works out which answer letters are still needed once
   * revealed tiles are counted. Then it keeps one free or placed candidate per needed letter, up
   * to the answer length. Every other candidate that is neither removed nor revealed may be
   * removed. When there is none, a toast appears and no coins are spent.
   */
  public void onClickRemoveButton(View view) {
    ArrayList<String> cleanWord = new ArrayList<String>(word.getLetters());
    int length = cleanWord.size();
    ArrayList<String> neededLetters = StringListUtil.toUpperCaseList(cleanWord);
    for (int i = 0; i < letterSlots.size(); i++) {
      Word.Tile slot = letterSlots.get(i).letter;
      if (slot.type == 3) {
        String letter = slot.letter;
        letter = letter.toUpperCase();

        if (neededLetters.contains(letter)) {
          neededLetters.remove(letter);
        }
      }
    }
    ArrayList<Integer> validCandidateIndexes = new ArrayList<Integer>();
    // hasSpan turns false as soon as any tile has already been removed (type 4).
    boolean hasSpan = true;
    for (int i = 0; i < letterSlots.size(); i++) {
      LetterSlot slot = letterSlots.get(i);
      Word.Tile candidate = slot.letter;
      if (candidate.type != 1 && candidate.type != 2) {
        if (candidate.type == 4) {
          hasSpan = false;
        }
        continue;
      }
      String letter = candidate.letter;
      if (neededLetters.contains(letter) && validCandidateIndexes.size() < length) {
        validCandidateIndexes.add(i);
        neededLetters.remove(letter);
      }
    }
    ArrayList<Integer> removeCandidateIndexes = new ArrayList<Integer>();
    for (int i = 0; i < word.letterCount(this, false); i++) {
      LetterSlot letterContainer = letterSlots.get(i);
      Word.Tile slot = letterContainer.letter;
      if (!validCandidateIndexes.contains(i) && slot.type != 4 && slot.type != 3) {
        removeCandidateIndexes.add(i);
      }
    }
    ArrayList<Integer> removePositions = new ArrayList<Integer>();
    int restLength = removeCandidateIndexes.size();
    if (restLength == 0) {
      Toast.makeText(this, "There's no more incorrect letters to remove.", Toast.LENGTH_LONG).show();
      return;
    }
    restLength = removeCandidateIndexes.size();
    // the first use removes half of the wrong letters, a later one removes all that are left
    if (hasSpan && restLength != 1) {
      restLength = removeCandidateIndexes.size() / 2;
    }
    // Example: 9 wrong candidates on the first use removes 9 / 2 = 4. A single wrong candidate is
    // removed even on the first use, since 1 / 2 would be 0. Positions are drawn at random,
    // without repeats, until the count is reached.
    Random rand = new Random();
    while (removePositions.size() < restLength) {
      int randomPos = rand.nextInt(removeCandidateIndexes.size());
      if (!removePositions.contains(removeCandidateIndexes.get(randomPos))) {
        removePositions.add(removeCandidateIndexes.get(randomPos));
      }
    }
    // A free tile is hidden from the row. A placed tile is pulled from its box first, using its
    // state before that is reset to -1.
    for (int i = 0; i < removePositions.size(); i++) {
      int index = removePositions.get(i);
      LetterSlot letterContainer = letterSlots.get(index);
      Word.Tile slot = letterContainer.letter;
      if (slot.type == 1) {
        slot.type = 4;
        slot.state = -1;
        placeLetter(index, slot);
      }
      else {
        slot.type = 4;
        updateInputSlot(slot.state, slot, true);
        slot.state = -1;
      }
    }

    // Progress is saved, then 40 coins are spent and the counters refreshed.
    saveProgress();
    coins.spendCoins40();
    updateStarAndCoins();
  }

  /**
   * Asks for confirmation when the player has 40 coins, and the confirm button runs
   * onClickRemoveButton. Without enough coins, a toast appears when the store is disabled;
   * otherwise the store opens.
   */
  public void onClickRemoveLetterButton(View v) {
    SoundPlayer.playButtonSound(this);
    final View view = v;

    boolean hasEnoughCoins = coins.hasFortyCoins();
    if (hasEnoughCoins) {
      String tips = String.format(getText(R.string.ask_remove_letters).toString(), 40);
      String title = getText(R.string.ask_remove_letters_title).toString();
      SnackbarUtil.make(this, null, tips, title, new android.content.DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          WordQuizActivityBase.this.onClickRemoveButton(view);
        }
      }, null).show();
      return;
    }
    else if (AppMetaDataHandler.getAppMetaDataFromActivity(this).storeDisabled) {
      Toast.makeText(this, "You don't have enough coins.", Toast.LENGTH_LONG).show();
    }
    else {
      showStoreDialog(false);
    }



  }

  /**
   * Puts the right letter, as a revealed tile, into the box chosen by pickHintIndex. A placed tile
   * already in that box goes back to the row first. The letter is then taken from a free candidate
   * or from a tile placed in another box; a placed one has its old box emptied (as type 1) before
   * it becomes type 3 in the target box.
   */
  public void onClickRevealButton(View view) {
    int validRevealPos = pickHintIndex();
    if (validRevealPos == -1) {
      Toast.makeText(this, "There's no letters you need to reveal.", Toast.LENGTH_LONG).show();
      return;
    }
    Word.Tile currentInputLetter = inputSlots.get(validRevealPos).letter;
    if (currentInputLetter != null && currentInputLetter.type == 2) {
      currentInputLetter.state = -1;
      currentInputLetter.type = 1;
      placeLetter(currentInputLetter.index, currentInputLetter);
    }
    ArrayList<String> cleanWord = word.getLetters();
    String validRevealLetter = cleanWord.get(validRevealPos);
    ArrayList<Integer> validStateCandLetterIndexes = new ArrayList<Integer>();
    for (int i = 0; i < letterSlots.size(); i++) {
      Word.Tile candContainer = letterSlots.get(i).letter;
      if (candContainer.type == 1) {
        if (validRevealLetter.equalsIgnoreCase(candContainer.letter)) {
          validStateCandLetterIndexes.add(i);
        }
      }
      else if (candContainer.type == 2) {
        if (validRevealLetter.equalsIgnoreCase(candContainer.letter)) {
          validStateCandLetterIndexes.add(i);
        }
      }
    }
    Random random = new Random();
    int index;
    // An empty match list makes nextInt throw; that error is rethrown as an IllegalStateException
    // naming the word and its letters.
    try {
      index = random.nextInt(validStateCandLetterIndexes.size());
    }
    catch (IllegalArgumentException e) {
      String msg = "Catched IllegalArguementException and word is " + word.rawText + ", clean_word " + word.getLetters() + ", validStateCandLetterIndexes.size " + validStateCandLetterIndexes.size();
      throw new IllegalStateException(msg);
    }
    int selectedPos = validStateCandLetterIndexes.get(index);
    Word.Tile container = letterSlots.get(selectedPos).letter;
    if (container.type == 1) {
      container.type = 3;
      container.state = validRevealPos;

      updateInputSlot(validRevealPos, container, true);
      placeLetter(container.index, container);
    }
    else if (container.type == 2) {
      // Example: target box 2 needs "E" and the only "E" sits in box 5. Box 5 is cleared, then the
      // tile fills box 2 as revealed, and its candidate button stays hidden.
      container.type = 1;
      updateInputSlot(container.state, container, true);
      container.type = 3;
      container.state = validRevealPos;
      updateInputSlot(validRevealPos, container, true);
      placeLetter(container.index, container);
    }

    // Progress is saved, then 20 coins are spent and the counters refreshed.
    saveProgress();
    coins.spendCoins20();
    updateStarAndCoins();
  }

  /**
   * Shows a 20-coin confirmation when the player can afford it; otherwise opens the store.
   */
  public void onClickRevealLetterButton(View v) {
    SoundPlayer.playButtonSound(this);
    final View view = v;
    boolean hasEnoughCoins = coins.hasTwentyCoins();
    if (hasEnoughCoins) {
      String tips = String.format(getText(R.string.ask_reveal_letters).toString(), 20);
      String title = getText(R.string.ask_reveal_letters_title).toString();
      SnackbarUtil.make(this, null, tips, title, new android.content.DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          WordQuizActivityBase.this.onClickRevealButton(view);
        }
      }, null).show();
      return;
    }
    else {
      showStoreDialog(false);
    }
  }

  /**
   * isHintsPanelQuiz types use the hints panel instead. A word with hint1Used set shows the hint for
   * free. Otherwise 25 coins are deducted on confirm, and hint1Used is set and saved so later views
   * stay free.
   */
  public void onClickShowHint1Button(View v) {
    SoundPlayer.playButtonSound(this);
    final View view = v;

    if (QuizTypeResolver.isHintsPanelQuiz(this)) {
      HintsPanelDialog h = new HintsPanelDialog(this, coins, word);
      h.show();
    }
    else if (word.hint1Used) {
      showHint1Dialog(view);
    }
    else {
      boolean hasEnoughCoins = coins.hasTwentyFiveCoins();
      if (hasEnoughCoins) {
        String tips = String.format(getText(R.string.ask_show_hint).toString(), 25);
        String title = getText(R.string.ask_show_hint_title).toString();
        SnackbarUtil.make(this, null, tips, title, new android.content.DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            WordQuizActivityBase.this.showHint1Dialog(view);
            WordQuizActivityBase.this.coins.coins.reduceAwardCoins(25);
            word.hint1Used = true;
            WordQuizActivityBase.this.coins.wordStore.setHint1Used(word.wordNumber, word.hint1Used);
            WordQuizActivityBase.this.updateStarAndCoins();
            WordQuizActivityBase.this.updateHint1Button();
          }
        }, null).show();
        return;
      }
      else if (AppMetaDataHandler.getAppMetaDataFromActivity(this).storeDisabled) {
        Toast.makeText(this, "You don't have enough coins.", Toast.LENGTH_LONG).show();
      }
      else {
        showStoreDialog(false);
      }
    }
  }

  /**
   * Same flow for hint 2, with hint2Used as the bought flag.
   */
  public void onClickShowHint2Button(View v) {
    SoundPlayer.playButtonSound(this);
    final View view = v;

    if (word.hint2Used) {
      showHint2Dialog(view);
    }
    else {
      boolean hasEnoughCoins = coins.hasTwentyFiveCoins();
      if (hasEnoughCoins) {
        String tips = String.format(getText(R.string.ask_show_hint).toString(), 25);
        String title = getText(R.string.ask_show_hint_title).toString();
        SnackbarUtil.make(this, null, tips, title, new android.content.DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            WordQuizActivityBase.this.showHint2Dialog(view);
            WordQuizActivityBase.this.coins.coins.reduceAwardCoins(25);
            word.hint2Used = true;
            WordQuizActivityBase.this.coins.wordStore.setHint2Used(word.wordNumber, word.hint2Used);
            WordQuizActivityBase.this.updateStarAndCoins();
            WordQuizActivityBase.this.updateHint2Button();
          }
        }, null).show();
        return;
      }
      else {
        showStoreDialog(false);
      }
    }
  }

  public void onClickTellAFriend(View view) {
    SoundPlayer.playButtonSound(this);
    MarketUtil.share(this, getString(R.string.play_this_fun_app), coins.getShortDescription());
  }

  public void onClickZoom(View view) {
    toggleZoom(view, false);
  }

  /**
   * iconPosition is read before loadWord so the first updateStarAndCoins shows it. The whole view
   * tree is scaled after loadWord has built the first word's boxes and buttons. layoutViews runs
   * after that scaling, so its margin math starts from adjusted values. The extras default to -1
   * for _id and 0 for _icon_pos.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (Logger.enabled) {
      Logger.info("WordQuizActivityBase", "WordQuizActivityBase, onCreate()");
    }
    super.onCreate(savedInstanceState);
    setContentView(QuizTypeResolver.getQuizLayout(this));

    handler = new Handler();
    currentLogoId = getIntent().getIntExtra("_id", -1);
    iconPosition = getIntent().getIntExtra("_icon_pos", 0);
    loadWord(currentLogoId, false);
    setupCommonViews();

    LayoutAdjuster layoutAdjuster = LayoutAdjuster.getInstance(this);
    View rootView = getWindow().getDecorView();
    layoutAdjuster.adjustViewTree(rootView);
    layoutViews();

    IapObserverRegistry.getInstance().addObserver(this);
    applyPaidLayout();
  }

  @Override
  protected void onDestroy() {
    // Images are recycled by hand only on API level 10 and below.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
      recycleImages();
    }
    IapObserverRegistry.getInstance().removeObserver(this);
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  // instance state is not saved
  @Override
  protected void onSaveInstanceState(Bundle outState) {}

  @Override
  protected void onStart() {
    super.onStart();
    // Runs the base class free-coin award, then refreshes the counters.
    awardFreeCoins();
    updateStarAndCoins();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Tile progress is saved every time the screen stops.
    saveProgress();
  }

  @Override
  public void updateStarAndCoins() {
    GameData gameData = coins.loadGameData();

    if (QuizTypeResolver.isRiddleOrEmojiQuiz(this)) {
      try {
        unlockWordText.setText(String.valueOf(this.iconPosition));
      }
      catch(Exception e) {
        Logger.error("WordQuizActivityBase", e.getMessage());
      }
    }
    else {
      unlockWordText.setText(String.valueOf(gameData.unlockedWords));
    }

    updateCoins(gameData);
  }

  @Override
  protected boolean shouldAwardFreeCoins() {
    return true;
  }

}
