// Stand-in for the MaterialAnimatedSwitch widget (not served here): a plain Android switch that toggles when tapped.
package com.github.glomadrian.materialanimatedswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class MaterialAnimatedSwitch extends Switch {

	public MaterialAnimatedSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(isChecked));
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean isChecked);
	}
}
