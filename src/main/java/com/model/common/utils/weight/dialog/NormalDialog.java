/*
 * Android dialog with a title, a tip, an optional text input and up to three buttons, configured
 * through the nested Builder. Builder setters only record values, and build(context) copies them
 * into the dialog's final fields. On first creation, onCreate inflates the layout and initView
 * applies each value, then picks the visible buttons from the dialog type. Clicks route through
 * onClick to the matching DialogOnClickListener, then dismiss the dialog when autoClose is set.
 */
package com.model.common.utils.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.model.common.R;

public class NormalDialog extends Dialog implements View.OnClickListener {

	/**
	 * Dialog type values read by initView: CONFIRM shows only the center button, SELECT hides the
	 * center button, and ONE_INPUT also reveals the text input.
	 */
	public static final int DIALOG_CONFIRM = 0;
	public static final int DIALOG_SELECT = 1;
	public static final int DIALOG_ONE_INPUT = 2;

	private final String title;
	private final String tip;
	private final String negativeName;
	private final String positiveName;
	private final String centerName;
	private final DialogOnClickListener negativeListener;
	private final DialogOnClickListener positiveListener;
	private final DialogOnClickListener centerListener;
	/**
	 * Colors are ARGB ints and 0 means keep the layout's color, so fully transparent cannot be
	 * requested; inputType 0 likewise keeps the layout's input type.
	 */
	private final int negativeColor;
	private final int positiveColor;
	private final int centerColor;
	private final int titleColor;
	private final int inputType;
	private final boolean autoClose;
	private final int dialogType;
	private final boolean touchOutsideCancel;
	private final boolean cancelable;
	private final String inputContent;

	/**
	 * Kept as fields because setTip and getInputText reach them after initView.
	 */
	private TextView txt_dialog_tip;
	private EditText txt_input;

	/**
	 * Copies every Builder value, so the dialog keeps its own snapshot even if the Builder is
	 * changed or reused.
	 */
	private NormalDialog(Builder builder) {
		super(builder.context);
		this.title = builder.title;
		this.tip = builder.tip;
		this.negativeName = builder.negativeName;
		this.positiveName = builder.positiveName;
		this.centerName = builder.centerName;
		this.negativeListener = builder.negativeListener;
		this.positiveListener = builder.positiveListener;
		this.centerListener = builder.centerListener;
		this.negativeColor = builder.negativeColor;
		this.positiveColor = builder.positiveColor;
		this.centerColor = builder.centerColor;
		this.titleColor = builder.titleColor;
		this.inputType = builder.inputType;
		this.autoClose = builder.autoClose;
		this.dialogType = builder.dialogType;
		this.touchOutsideCancel = builder.touchOutsideCancel;
		this.cancelable = builder.cancelable;
		this.inputContent = builder.inputContent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be dropped before setContentView, since Android rejects it
		// afterwards; the transparent background leaves only the layout's drawn shape visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_normal);
		initView();

	}

	private void initView() {

		TextView txt_dialog_title = findViewById(R.id.txt_dialog_title);
		// Null strings and zero colors skip the setter, so the layout's default text and color
		// remain.
		if (title != null) {
			txt_dialog_title.setText(title);
		}
		if (titleColor != 0) {
			txt_dialog_title.setTextColor(titleColor);
		}
		txt_dialog_tip = findViewById(R.id.txt_dialog_tip);
		if (tip != null) {
			txt_dialog_tip.setText(tip);
		}
		TextView btnSelectNegative = findViewById(R.id.btn_selectNegative);
		if (negativeName != null) {
			btnSelectNegative.setText(negativeName);
		}
		if (negativeColor != 0) {
			btnSelectNegative.setTextColor(negativeColor);
		}
		btnSelectNegative.setOnClickListener(this);

		TextView btnCenter = findViewById(R.id.btn_center);
		if (centerName != null) {
			btnCenter.setText(centerName);
		}
		if (centerColor != 0) {
			btnCenter.setTextColor(centerColor);
		}
		btnCenter.setOnClickListener(this);

		TextView btnSelectPositive = findViewById(R.id.btn_selectPositive);
		if (positiveName != null) {
			btnSelectPositive.setText(positiveName);
		}
		if (positiveColor != 0) {
			btnSelectPositive.setTextColor(positiveColor);
		}
		btnSelectPositive.setOnClickListener(this);

		txt_input = findViewById(R.id.txt_input);
		if (inputType != 0)
			txt_input.setInputType(inputType);
		// The input is filled for every dialog type; getInputText returns this value trimmed if
		// the user does not change it.
		txt_input.setText(inputContent);

		setCanceledOnTouchOutside(touchOutsideCancel);
		setCancelable(cancelable);

		getWindow().setWindowAnimations(R.style.iOSAnimStyle);

		// A type outside the three constants matches no case and leaves every button and the input
		// as the layout defines them.
		switch (dialogType) {
			case DIALOG_CONFIRM:
				btnSelectNegative.setVisibility(View.GONE);
				btnSelectPositive.setVisibility(View.GONE);
				btnCenter.setVisibility(View.VISIBLE);
				break;
			case DIALOG_SELECT:
				btnCenter.setVisibility(View.GONE);
				break;
			case DIALOG_ONE_INPUT:
				txt_input.setVisibility(View.VISIBLE);
				btnCenter.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Runs the clicked button's listener, if one was set, before any auto dismissal, so the
	 * listener can still call getInputText or setTip; with autoClose off the dialog stays open
	 * until something dismisses it.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_selectNegative) {
			if (negativeListener != null) {
				negativeListener.onClick(this, v);
			}
		} else if (v.getId() == R.id.btn_selectPositive) {
			if (positiveListener != null) {
				positiveListener.onClick(this, v);
			}
		} else if (v.getId() == R.id.btn_center) {
			if (centerListener != null) {
				centerListener.onClick(this, v);
			}
		}
		if (autoClose) {
			dismiss();
		}
	}

	/**
	 * Hides the keyboard using the given activity's decor view token with no flags, not this
	 * dialog's own window.
	 */
	public void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Throws NullPointerException if called before the dialog is created, because the tip view is
	 * looked up in initView.
	 */
	public void setTip(String text) {
		txt_dialog_tip.setText(text);
	}

	/**
	 * Returns the input with surrounding whitespace removed, e.g. "  abc " gives "abc"; same
	 * creation precondition as setTip.
	 */
	public String getInputText() {
		return txt_input.getText().toString().trim();
	}

	/**
	 * Collects settings through chained setters that each return this; defaults are auto close on,
	 * confirm type and both cancel options on, with null texts and zero colors meaning layout
	 * defaults.
	 */
	public static class Builder {

		private Context context;
		private String title;
		private int titleColor;
		private String tip;
		private String negativeName;
		private String positiveName;
		private String centerName;
		private DialogOnClickListener negativeListener;
		private DialogOnClickListener positiveListener;
		private DialogOnClickListener centerListener;
		private String inputContent;
		private int negativeColor;
		private int positiveColor;
		private int centerColor;
		private int inputType;
		private boolean autoClose = true;
		private int dialogType = DIALOG_CONFIRM;

		private boolean touchOutsideCancel = true;
		private boolean cancelable = true;


		public Builder() {
		}

		public Builder setCanceledOnTouchOutside(boolean touchOutsideCancel) {
			this.touchOutsideCancel = touchOutsideCancel;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setDialogType(int type) {
			this.dialogType = type;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitleColor(int titleColor) {
			this.titleColor = titleColor;
			return this;
		}

		public Builder setTip(String tip) {
			this.tip = tip;
			return this;
		}

		public Builder setNegativeName(String name) {
			this.negativeName = name;
			return this;
		}

		public Builder setNegativeColor(int negativeColor) {
			this.negativeColor = negativeColor;
			return this;
		}

		public Builder setNegativeListener(DialogOnClickListener listener) {
			this.negativeListener = listener;
			return this;
		}

		public Builder setPositiveName(String positiveName) {
			this.positiveName = positiveName;
			return this;
		}

		public Builder setPositiveColor(int positiveColor) {
			this.positiveColor = positiveColor;
			return this;
		}

		public Builder setPositiveListener(DialogOnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		public Builder setCenterName(String name) {
			this.centerName = name;
			return this;
		}

		public Builder setCenterColor(int centerColor) {
			this.centerColor = centerColor;
			return this;
		}

		public Builder setCenterListener(DialogOnClickListener listener) {
			this.centerListener = listener;
			return this;
		}

		public Builder setInputContent(String content) {
			this.inputContent = content;
			return this;
		}

		public Builder setAutoClose(boolean autoClose) {
			this.autoClose = autoClose;
			return this;
		}

		public Builder setInputType(int inputType) {
			this.inputType = inputType;
			return this;
		}

		/**
		 * The context is supplied only here; each call makes a new dialog from the current
		 * settings, so one Builder can produce several dialogs sharing the same listeners.
		 */
		public NormalDialog build(Context context) {
			this.context = context;
			return new NormalDialog(this);
		}
	}

}
