/*
 * Binds a list of SettingModel rows into list rows built from setting_list_view_item, sizing each
 * row and its divider as percentages of the screen. Row clicks go to the activity's
 * ListItemOnClick. Checkbox changes at fixed positions go to the activity, write booleans to the
 * "SettingPreference" shared preferences, or both. Rows are recycled through a holder kept in each
 * row's tag, so every bind resets the listeners, sizes, visibility and text on reused views.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

class SettingAdapter extends ArrayAdapter<SettingModel> {
	private static final String TAG = "ViewProductListAdapter";

	public static final String MyPREFERENCES = "MyPrefs";

	/**
	 * The only view type; getItemViewType always returns it and getViewTypeCount reports one type,
	 * so the check in getView always passes.
	 */
	private static final int _row = 0;
	LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	private final ListRowClick click;
	private final ListRowEnableDisable enableDisable;
	private final ArrayList<SettingModel> settingModels;
	private final Typeface typeface;

	/**
	 * Holds the "isSound" and "isPhotoOnTheme" flags that the checkbox listeners write.
	 */
	private final SharedPreferences sharedpreferences;

	/**
	 * The same settingActivity is stored both as the row-click callback and as the checkbox
	 * callback, so it must implement both interfaces. The font is loaded once here and applied to
	 * every row's label.
	 */
	public SettingAdapter(Context context, SettingActivity settingActivity, int textViewResourceId, ArrayList<SettingModel> content) {
		super(context, textViewResourceId, content);
		settingModels = content;
		sharedpreferences = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

		// create font from asset
		typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue-Thin.otf");
		click = settingActivity;
		enableDisable = settingActivity;
	}

	/**
	 * Width is a percent of screen width, while height and all four margins are percents of screen
	 * height. For example, height 8 and width 100 on a 1080 by 1920 screen gives 1080 by 153
	 * pixels.
	 */
	private RelativeLayout.LayoutParams AppLayoutParam(float height, float width, float left, float top, float right, float bottom, String border) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getSize("w", width), getSize("h", height));
		params.setMargins(getSize("h", left), getSize("h", top), getSize("h", right), getSize("h", bottom));
		return params;
	}

	/**
	 * Any key other than "w" selects the screen height. The cast truncates toward zero, so 7.5
	 * percent of 1280 gives 96, and anything below one pixel becomes 0.
	 */
	private int getSize(String wh, float percent) {

		int size = 0;
		if (wh.equals("w")) {
			size = (int) ((percent / 100) * Constant.screenWidth);
		} else {
			size = (int) ((percent / 100) * Constant.screenHeight);
		}
		return size;
	}

	/**
	 * Uses the same percentage sizing as AppLayoutParam, but for children of a LinearLayout.
	 */
	public LinearLayout.LayoutParams AppLayoutParamSubItems(float height, float width, float left, float top, float right, float bottom, View v) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize("w", width), getSize("h", height));
		params.setMargins(getSize("h", left), getSize("h", top), getSize("h", right), getSize("h", bottom));
		return params;
	}

	// Return the type of view needed
	// depending on the position given
	@Override
	public int getItemViewType(int position) {
		return _row;
	}

	// Return the view for each row
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == _row) {
			try {
				Type1Holder holder;
				View rowView;

				// A fresh row is inflated once and its child lookups are stored in the tag;
				// recycled rows reuse that holder instead of searching again.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					rowView = inflater.inflate(R.layout.setting_list_view_item, parent, false);

					holder = new Type1Holder();
					holder.icon = rowView.findViewById(R.id.icon);
					holder.itemName = rowView.findViewById(R.id.item_name);
					holder.checkBox = rowView.findViewById(R.id.isEnabled);
					holder.listRow = rowView.findViewById(R.id.list_row);
					holder.bottomLine = rowView.findViewById(R.id.bottomLine);
					rowView.setTag(holder);
				} else {
					rowView = convertView;
					holder = (Type1Holder) rowView.getTag();

				}

				// Set on every bind because a recycled row may now show another position. Rows 0
				// and 1 never report clicks, and every other position goes to ListItemOnClick.
				rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (position != 0 && position != 1) {
							click.ListItemOnClick(position);
						}
					}
				});


				SettingModel settingModel = settingModels.get(position);
				// Row height comes from the model as a percent of screen height at full screen
				// width. The divider uses dividerHeight the same way and is shown only when that
				// value is exactly 5.
				holder.listRow.setLayoutParams(AppLayoutParam(settingModel.rowHeight, 100, 0, 0, 0, 0, null));
				holder.bottomLine.setLayoutParams(AppLayoutParam(settingModel.dividerHeight, 100, 0, 0, 0, 0, "true"));
				holder.itemName.setTypeface(typeface);
				if (settingModel.dividerHeight == 5) {
					holder.bottomLine.setVisibility(View.VISIBLE);
				} else {
					holder.bottomLine.setVisibility(View.GONE);
				}
				if (settingModel != null) {

					if (holder.icon != null) {
						holder.icon.setBackgroundResource(settingModel.icon);

					}
					if (holder.itemName != null) {
						holder.itemName.setText(settingModel.text);

					}
					if (settingModel.isCheckBoxVisible) {
						holder.checkBox.setVisibility(View.VISIBLE);
					} else {
						holder.checkBox.setVisibility(View.GONE);
					}
					if (holder.checkBox != null) {
						holder.checkBox.setOnCheckedChangeListener(null);
						holder.checkBox.setChecked(settingModel.isEnable);
					}
					// The previous bind's listener is removed before setChecked and this one is
					// attached after it, so the checked state applied while binding reaches
					// neither. Position 0 is reported to the activity, position 1 only saves
					// "isSound", and position 4 both saves "isPhotoOnTheme" and notifies the
					// activity.
					holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (position == 0) {
								if (isChecked) {
									// Setting a checkbox to the state it already holds does not
									// notify its listener, so these calls do not loop back into
									// this method.
									holder.checkBox.setChecked(true);
									enableDisable.checkBoxOnClick(true);
								} else {
									holder.checkBox.setChecked(false);
									enableDisable.checkBoxOnClick(false);
								}

							} else if (position == 1) {
								holder.checkBox.setChecked(isChecked);
								if (isChecked)
									sharedpreferences.edit().putBoolean("isSound", true).apply();
								else
									sharedpreferences.edit().putBoolean("isSound", false).apply();

							} else if (position == 4) {
								holder.checkBox.setChecked(isChecked);
								if (isChecked) {
									sharedpreferences.edit().putBoolean("isPhotoOnTheme", true).apply();
									enableDisable.photoOnThemeOnClick(true);
								} else {
									sharedpreferences.edit().putBoolean("isPhotoOnTheme", false).apply();
									enableDisable.photoOnThemeOnClick(false);
								}
							}
						}
					});

				}
				return rowView;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Child views looked up once per inflated row and kept in that row's tag.
	 */
	static class Type1Holder {
		ImageView icon;
		TextView itemName;
		CheckBox checkBox;
		RelativeLayout listRow;
		View bottomLine;

	}

}
