/*
 * Adds nothing to Button; it exists for the layouts, which inflate it through this (Context,
 * AttributeSet) constructor.
 */
package cn.dm.common.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The download button of the game rows, declared by this name in the row layouts.
 */
public class CustomButton extends Button {

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
