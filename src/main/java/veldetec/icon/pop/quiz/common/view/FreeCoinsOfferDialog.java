/*
 * A full-screen dialog that shows a message and a coin amount with yes and no buttons, each
 * running a caller's Runnable. The constructor stores the actions and settings, and onCreate
 * inflates the layout, fills in the texts, wires the buttons, then scales the view tree with
 * LayoutAdjuster.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mimetra.layout.LayoutAdjuster;
import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.BaseQuizActivity;

/**
 * Offers coins in return for an action. The yes action is required and the no action is optional.
 */
public class FreeCoinsOfferDialog extends Dialog {

	Runnable yesAction;
	Runnable noAction;
	String message;
	int coins = 60;
	
	BaseQuizActivity host;
	
	boolean closeOnYes = false;

	public FreeCoinsOfferDialog(final BaseQuizActivity activity, 
			Runnable yesAction,
			Runnable noAction,
			String message, int coins,
			boolean closeOnYes){
		// The theme comes from AppResources; super runs before the null check, so the Dialog is
		// built even when the constructor then throws for a null yesAction.
		super(activity, AppResources.ButtonTextResources.Dialog);
		
		this.host = activity;
		this.closeOnYes = closeOnYes;
		
		if(yesAction == null){
			throw new IllegalArgumentException("yesListener can not be NULL.");
		}
		this.yesAction = yesAction;
		this.noAction = noAction;
		this.message = message;
		// Zero or negative coins keep the default, so passing 0 shows 60.
		this.coins = coins > 0 ? coins : this.coins;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(AppResources.LayoutResources.dialog_ask_action_for_free_coins);
		Window window = getWindow();
		// Stretches the dialog window over the whole screen in both dimensions.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);
		// Outside taps are ignored, so only the buttons or the back key close the dialog. The back
		// key cancels without running noAction.
		setCanceledOnTouchOutside(false);
		
		TextView messageText = (TextView)this.findViewById(AppResources.IdResources.text_content);
		// A null message keeps whatever text the layout defines.
		if(this.message != null){
			messageText.setText(this.message);
		}
		TextView coinsText = (TextView)this.findViewById(AppResources.IdResources.content_text_coins);
		// String.valueOf is needed because setText with a bare int would treat it as a resource
		// id.
		coinsText.setText(String.valueOf(this.coins));
		
		View noOptionButton = this.findViewById(AppResources.IdResources.btn_no);
		noOptionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The no action runs before the dialog is cancelled.
				if(noAction != null){
					noAction.run();
				}
				FreeCoinsOfferDialog.this.cancel();
			}
		});
		
		View yesOptionButton = this.findViewById(AppResources.IdResources.btn_yes);
		yesOptionButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// With closeOnYes the dialog is cancelled before the yes action runs. Otherwise it
				// stays open, and the yes action must close it if needed.
				if(closeOnYes){
					FreeCoinsOfferDialog.this.cancel();
				}
				FreeCoinsOfferDialog.this.yesAction.run();
			}
		});
		
		// Runs last, after the texts are set, so the adjuster works on the final decor view tree.
		LayoutAdjuster.getInstance(host).adjustViewTree(getWindow().getDecorView());
	}
}
