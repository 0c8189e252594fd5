/*
 * Shows a given hint string in a full-window dialog whose only control is a close button. The
 * constructor inflates the layout, fills in the text, wires the close button to cancel and the
 * cancel listener to dismiss, then passes the finished view tree to LayoutAdjuster.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.layout.LayoutAdjuster;
import veldetec.icon.pop.quiz.common.AppResources;

public class HintDialog extends Dialog {

	Activity activity;
	
	Button closeButton;
	TextView contentText;
	
	public HintDialog(final Activity activity, String text){
		super(activity, AppResources.ButtonTextResources.Dialog);
		this.activity = activity;
		setContentView(AppResources.LayoutResources.dialog_show_hint);
		
		Window window = getWindow();
		// The window is sized after setContentView so it fills the screen in both directions
		// instead of wrapping its content.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);
		closeButton = (Button)findViewById(AppResources.IdResources.btn_close);
		contentText = (TextView)findViewById(AppResources.IdResources.hint_content);
		contentText.setText(text);
		this.closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HintDialog.this.cancel();
			}
		});
		
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				HintDialog.this.dismiss();
			}
		});
		
		// This is called last, after the text is set, so it receives the complete decor view.
		LayoutAdjuster.getInstance(this.activity).adjustViewTree(getWindow().getDecorView());
	}
}
