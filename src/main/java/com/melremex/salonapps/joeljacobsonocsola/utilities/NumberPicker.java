/*
 * A horizontal layout of a minus button, a number and a plus button. Both buttons change the
 * public value and redraw the number; minus stops at 1.
 */
package com.melremex.salonapps.joeljacobsonocsola.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A minus button, the number and a plus button. The number starts at 1 and never goes below 1.
 */
public class NumberPicker extends LinearLayout {
	/**
	 * The lowest value the minus button allows.
	 */
	private static final int MINIMUM = 1;

	/**
	 * Public so callers read the chosen count directly; setting it from outside does not update
	 * the shown text.
	 */
	public Integer value = MINIMUM;
	private TextView txvValue;

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		Button btnMinus = new Button(context);
		btnMinus.setText("-");
		txvValue = new TextView(context);
		txvValue.setGravity(Gravity.CENTER);
		// A minimum width of two ems keeps the layout steady when the number grows to two digits.
		txvValue.setMinEms(2);
		txvValue.setText(value.toString());
		Button btnPlus = new Button(context);
		btnPlus.setText("+");
		addView(btnMinus);
		addView(txvValue);
		addView(btnPlus);

		btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At 1 the click does nothing; from 3 it goes to 2.
				if (value > MINIMUM) {
					value = value - 1;
					txvValue.setText(value.toString());
				}
			}
		});
		btnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper limit is applied.
				value = value + 1;
				txvValue.setText(value.toString());
			}
		});
	}
}
