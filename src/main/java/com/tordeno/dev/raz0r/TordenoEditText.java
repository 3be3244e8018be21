/*
 * Sets up a single-line text field's keyboard type and maximum length from caller flags. The
 * constructor fixes single-line mode; SetupTextInputModeAndFilters then picks one input type and
 * installs a length filter.
 */
package com.tordeno.dev.raz0r;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * The single line text field of TextEnter.
 */
public class TordenoEditText extends EditText
{
	public TordenoEditText(Context context)
	{
		super(context);
		setSingleLine(true);
	}

	/**
	 * Number wins over email, and email over password. The text is cut to maxLength characters.
	 */
	public void SetupTextInputModeAndFilters(boolean isPassword, boolean isEmail, boolean isNumber, int maxLength)
	{
		// Only one type is applied. With isEmail and isPassword both true, the field gets the
		// email type and its text is not masked.
		if(isNumber)
			setInputType(InputType.TYPE_CLASS_NUMBER);
		else if(isEmail)
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		else if(isPassword)
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		else
			setInputType(InputType.TYPE_CLASS_TEXT);

		// Replaces every filter the field had with this single length limit.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}
}
