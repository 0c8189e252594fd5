/*
 * Feeds a list in which each row shows up to three quiz icons, with one optional promo row at
 * insertPosition. getCount derives the row count from the word count and caches it until
 * updateData clears the cache. getView either builds a promo row or maps the list row back to a
 * word row by skipping the promo slot, then fills the row's three cells through bindIconCell. Each
 * filled cell shows an image, emoji thumbnail or 1-based number, a check mark when guessed, and
 * starts the quiz activity for that word when tapped.
 */
package veldetec.icon.pop.quiz.common.grid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.ads.promo.PromoApp;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.IconListActivity;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.nativead.NativeAdHelper;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

import java.util.ArrayList;

public class IconGridAdapter extends BaseAdapter {

    private ArrayList<Word> words;
    private IconListActivity activity;
    private LayoutInflater inflater;
    /**
     * List row that holds the promo view; -1 means no promo row, so no index shift is applied in
     * getView.
     */
    private int insertPosition = -1;
    private PromoApp promoAd;
    /**
     * -1 marks the row count as not yet computed; updateData sets it back to -1.
     */
    private int cacheCount = -1;

    public IconGridAdapter(IconListActivity activity, ArrayList<Word> words, int pos, PromoApp promoApp) {
        super();
        this.activity = activity;
        this.words = words;
        insertPosition = pos;
        promoAd = promoApp;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {

        // Rows are ceil(size / 3): for 7 words, 7 % 3 = 1, so 7 / 3 + 1 = 3 rows, and 4 once a
        // promo adds its row.
        if (cacheCount == -1) {
            int count;
            if (words.size() % 3 > 0) {
                count = words.size() / 3 + 1;
                // one more row for the remaining icons

            } else {
                count = words.size() / 3;
            }

            // The promo row is counted whenever promoAd is non-null, whatever insertPosition is.
            if (promoAd != null) {
                cacheCount = count += 1;
            } else {
                cacheCount = count;
            }
        }
        return cacheCount;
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
     * Note each "row" is a single position in the list, since we define
     * a row to display 3 icons.
     */
    @Override
    public View getView(final int linePosition, View view, ViewGroup parent) {

        // there are 3 positions... each child will represent one or zero icon. We need a container because we may
        // either have an icon or have nothing (if this is the last line and the number of icons mod 3 != 0)
        if (Logger.debugLog) Logger.log("IconGridAdapter", "IconGridAdapter.getView(), linePosition - " + linePosition + " getCount - " + getCount());
        if (linePosition == insertPosition) {

            // Only a recycled view without container_for_icon_item is kept, so a recycled icon row
            // is always replaced by a fresh promo view.
            if ((view == null) || (view.findViewById(R.id.container_for_icon_item) != null)) {
                // Template choice follows the session count's parity: an even count gives template
                // 2, an odd count gives template 1.
                if (IconListActivity.sessionAdShownCount % 2 == 0) {
                    view = NativeAdHelper.createPromoView(activity, inflater, 2, promoAd, "HsAd_IconList_Click");
                } else {
                    view = NativeAdHelper.createPromoView(activity, inflater, 1, promoAd, "HsAd_IconList_Click");
                }
                LayoutAdjuster.getInstance(activity).adjustViewTree(view);
            }
            // Runs on every call for this row, including when a recycled promo view is returned
            // unchanged.
            NativeAdHelper.reportPromoShown(activity, promoAd, "HsAd_IconList_Show");

        } else {
            // A new icon row is inflated when there is no view, when the recycled view is a promo
            // view, or for the last row whenever the word count is not a multiple of three.
            if ((view == null) || (view.findViewById(R.id.container_for_icon_item) == null) || ((words.size() % 3 > 0) && (isLastRow(linePosition)))) {

                view = inflater.inflate(R.layout.icon_item_as_row, null);
                LayoutAdjuster.getInstance(activity).adjustViewTree(view);
            }

            // Rows after the promo slot move back by one: with insertPosition 2, list row 5
            // becomes word row 4, covering words 12, 13 and 14.
            int actualPosition = linePosition;
            if (insertPosition != -1) {
                if (actualPosition > insertPosition) {
                    actualPosition = actualPosition - 1;
                }
            }
            for (int i = 0; i < 3; i++) {
                int pos = actualPosition * 3 + i;
                // Cells past the last word are passed with no word and hidden; bindIconCell never
                // reads the word in that case.
                if (pos > words.size() - 1) {
                    // there is no icon at this position. Simply hide the entire child container.
                    bindIconCell(view, null, pos, i, true);
                } else {
                    bindIconCell(view, words.get(pos), pos, i, false);
                }
            }
        }
        return view;
    }

    /**
     * Compares against the full count, so the promo row is counted when it is present.
     */
    private boolean isLastRow(int line) {
        return line == getCount() - 1;
    }

    /**
     * The adapter keeps the given list and promo; the words list is read again later by click
     * handlers.
     */
    public void updateData(ArrayList<Word> words, int pos, PromoApp promoApp) {
        this.words = words;
        insertPosition = pos;
        promoAd = promoApp;
        // the row count depends on the new data
        cacheCount = -1;
    }

    /**
     * childIndex 0, 1 and 2 select the first, second and third cell container of the row view.
     */
    private void bindIconCell(View view, final Word word, final int position, final int childIndex, boolean hideCell) {
        int incomingId = -1;
        if (childIndex == 0) {
            incomingId = R.id.icon_item_1;
        } else if (childIndex == 1) {
            incomingId = R.id.icon_item_2;
        } else if (childIndex == 2) {
            incomingId = R.id.icon_item_3;
        }
        ViewGroup container = (ViewGroup)view.findViewById(incomingId);
        if (hideCell) {
            // INVISIBLE rather than GONE keeps the cell's space, so the remaining icons stay in
            // their columns.
            container.setVisibility(View.INVISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            // A recycled row still holds the previous icon, so the container is emptied before the
            // new icon layout is added.
            container.removeAllViews();
            View iconView = inflater.inflate(QuizTypeResolver.getListItemStyle(activity), null);
            LayoutAdjuster.getInstance(activity).adjustViewTree(iconView);
            container.addView(iconView);
            container.setClickable(true);
            container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // play button sound
                    SoundPlayer.playButtonSound(activity);

                    // The word is read again at click time from the current list, so after
                    // updateData the click uses the list passed there.
                    Word word = words.get(position);

                    // go to play activity
                    Intent intent = activity.getIntent();
                    // The activity's own intent is reused with its class changed, so any extras
                    // already on it go along with the new ones.
                    intent.setClass(activity, activity.getHelper().wordQuizActivity());
                    // The position sent is 1-based: the first word gives 1.
                    intent.putExtra("_icon_pos", position + 1);
                    intent.putExtra("_id", word.wordNumber);
                    activity.startActivityForResult(intent, 1);
                }
            });
            // Three display modes: a bitmap from assets for the logo family or from a drawable
            // resource otherwise, an emoji thumbnail under emoji_tn/, or the 1-based number as
            // text.
            if (QuizTypeResolver.isNotRiddleOrEmoji(activity)) {
                ImageView imageView = (ImageView)iconView.findViewById(R.id.logo_image_view);
                String pic = QuizTypeResolver.getImagePath(activity, word);
                Bitmap bmp = null;
                if (QuizTypeResolver.isLogoFamilyQuiz(activity)) {
                    bmp = DrawableUtil.decodeAsset(activity, pic);
                } else {
                    bmp = DrawableUtil.decodeResourceByName(activity, pic);
                }
                imageView.setImageBitmap(bmp);
                iconView.findViewById(R.id.logo_text_view).setVisibility(View.GONE);
            } else if (AppConfig.isProjectTwentySix(activity)) {
                Bitmap bitmap = DrawableUtil.decodeAsset(activity, "emoji_tn/" + word.getThumbName());
                ImageView imageView = (ImageView)iconView.findViewById(R.id.logo_image_view);
                imageView.setImageBitmap(bitmap);
                iconView.findViewById(R.id.logo_text_view).setVisibility(View.GONE);
            } else {
                iconView.findViewById(R.id.logo_image_view).setVisibility(View.GONE);
                TextView textView = (TextView)iconView.findViewById(R.id.logo_text_view);
                textView.setText(String.valueOf(position + 1));
            }

            // The check mark is set both ways because the icon view is freshly inflated but
            // follows the word's guessed flag.
            if (word.guessed) {
                iconView.findViewById(R.id.logo_check_view).setVisibility(View.VISIBLE);
            } else {
                iconView.findViewById(R.id.logo_check_view).setVisibility(View.GONE);
            }

            // Without a custom border, the default border drawable is applied and the cover view,
            // if the layout has one, is hidden.
            if (!QuizTypeResolver.hasCustomIconBorder(activity)) {
                ViewGroup vp = (ViewGroup)iconView.findViewById(R.id.logo_boarder_image);
                vp.setBackgroundResource(R.drawable.stage_icon_boarder);

                View vo = iconView.findViewById(R.id.logo_boarder_cover);
                if (vo != null) {
                    vo.setVisibility(View.GONE);
                }
            }
        }
    }
}
