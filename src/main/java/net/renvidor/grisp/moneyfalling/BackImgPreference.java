/*
 * A preference entry that opens ChooseActivity when tapped; creating and binding its view are left
 * to Preference.
 */
package net.renvidor.grisp.moneyfalling;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BackImgPreference extends Preference {

	private TextView textView;
	
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		return super.onCreateView(parent);
	}

	public BackImgPreference(Context context,AttributeSet attrs,int defStyle) {
		 super(context, attrs, defStyle);
	}
	 
	public BackImgPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
	public BackImgPreference(Context context) {
		super(context);
	}
	 
	@Override
	protected void onClick() {
		// super.onClick runs first, so the preference's own click handling happens before
		// ChooseActivity starts.
		super.onClick();
		
		Intent intent = new Intent();
		intent.setClass(this.getContext(), ChooseActivity.class);
		this.getContext().startActivity(intent);
	}
	
	@Override
	protected void onBindView(View view) {
		
		super.onBindView(view);
	}
	
}
