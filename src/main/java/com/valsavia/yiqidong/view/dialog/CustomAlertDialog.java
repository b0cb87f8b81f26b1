/*
 * An AlertDialog that shows a CustomDialogView inflated from customerdialog in place of the
 * platform layout. Each setter updates the custom view and then also calls the AlertDialog
 * version. onCreate swaps the custom view in as the content. Calling setButton2 makes the no view
 * visible and shows both split lines.
 */
package com.valsavia.yiqidong.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

public class CustomAlertDialog extends AlertDialog {
	
	private CustomDialogView customView;
	private LayoutInflater inflater;
	private Context context;
	
	protected CustomAlertDialog(Context context) {
        super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
        // The cast needs the layout's root to be a CustomDialogView. Inflation runs its
        // onFinishInflate, which binds the child views before any setter here uses them.
        customView = (CustomDialogView) inflater.inflate(R.layout.customerdialog, null);
       
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
    }

	
	@Override
	public void setTitle(CharSequence title) {
		customView.setTitle(title);
		super.setTitle(title);
	}
	
	@Override
	public void setMessage(CharSequence message) {
		customView.setMessage(message);
		super.setMessage(message);
	}
	
	@Override
	public void setButton(CharSequence text, final OnClickListener listener) {
		TextView view = (TextView) customView.findViewById(R.id.dialog_yes);
		view.setText(text);
		
		// Yes clicks call the listener with which = 0 and then dismiss.
		view.setOnClickListener(new CustomDialogYesListener(this, listener));
		
		super.setButton(text, listener);
	}
	
	@Override
	public void setButton2(CharSequence text, final OnClickListener listener) {
		TextView view = (TextView) customView.findViewById(R.id.dialog_no);
		view.setText(text);
		view.setVisibility(View.VISIBLE);
		// The view shows the horizontal line, and the next line shows the vertical one, which
		// separates the two buttons.
		customView.showSplitLine();
		customView.findViewById(R.id.dialog_split_v).setVisibility(View.VISIBLE);
		
		view.setOnClickListener(new CustomDialogNoListener(this, listener));
		
		super.setButton2(text, listener);
	}

}
