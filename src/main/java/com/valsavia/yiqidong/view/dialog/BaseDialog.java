/*
 * An AlertDialog that draws its own layout. The constructor inflates layout_dialog_base and binds
 * the title, message and two button views, so setters work before the dialog is shown. onCreate
 * then installs that view as the content. The overridden setters write only to those views and
 * never call the AlertDialog versions, so the platform's own title, message and buttons stay
 * unset.
 */
package com.valsavia.yiqidong.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

public class BaseDialog extends AlertDialog {

	private View rootView;
	private TextView messageView, titleView, sureButton, cancelButton;
	private Context context;
	
    protected BaseDialog (Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate so this layout replaces the AlertDialog's default
        // content.
        setContentView(rootView);
    }
    
    
    private void initViews(){
    	rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_base, null);
    	cancelButton = (TextView)rootView.findViewById(R.id.tv_cancle_charge_base_dialog);
		sureButton = (TextView)rootView.findViewById(R.id.tv_sure_charge_base_dialog);
		titleView = (TextView)rootView.findViewById(R.id.tv_title_base_dialog);
		messageView = (TextView)rootView.findViewById(R.id.tv_content_base_dialog);
		// Draws the title stroke-bolded without needing a bold typeface.
		titleView.getPaint().setFakeBoldText(true);
		// On Android, setting any click listener, even null, marks the view clickable, so taps on
		// empty areas of the layout are consumed by the root.
		rootView.setOnClickListener(null);
    }
    
    
    @Override
    public void setTitle(CharSequence title) {
    	titleView.setText(title);
    }
    
    public void hideTitle(){
    	titleView.setVisibility(View.GONE);
    }

    @Override
    public void setMessage(CharSequence message) {
    	messageView.setText(message);
    }

    
    @Override
    public void setButton(CharSequence text, final OnClickListener listener) {
    	sureButton.setText(text);
    	// BaseDialogClickListener does not dismiss when a listener is given, so that listener must
    	// close the dialog itself.
    	sureButton.setOnClickListener(new BaseDialogClickListener(this, listener));
    }
    
    
    @Override
    public void setButton2(CharSequence text, final OnClickListener listener) {
    	cancelButton.setText(text);
    	// The cancel path always dismisses after calling the listener.
    	cancelButton.setOnClickListener(new BaseDialogCancelListener(this, listener));
    }

}
