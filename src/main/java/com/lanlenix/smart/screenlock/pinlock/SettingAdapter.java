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

/**
 * Adapter for the settings list. It has one row type, and every row reuses the same holder-based
 * layout.
 */
class SettingAdapter extends ArrayAdapter<SettingModel> {
	private static final String TAG = "ViewProductListAdapter";

	public static final String MyPREFERENCES = "MyPrefs";

	private static final int _row = 0;
	LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	private final ListRowClick click;
	private final ListRowEnableDisable isEnable;
	private final ArrayList<SettingModel> staffList;
	private final Typeface tf2;

	private final SharedPreferences sharedpreferences;

	public SettingAdapter(Context context, SettingActivity settingActivity, int textViewResourceId, ArrayList<SettingModel> content) {
		super(context, textViewResourceId, content);
		staffList = content;
		ArrayList<SettingModel> arrayList = new ArrayList<>();
		sharedpreferences = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

		// create font from asset
		Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue-Thin.otf");
		tf2 = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue-Thin.otf");
		click = settingActivity;
		isEnable = settingActivity;
	}

	/**
	 * Width is a percentage of screen width. Height and all four margins, including left and
	 * right, are percentages of screen height.
	 */
	private RelativeLayout.LayoutParams AppLayoutParam(float height, float width, float Left, float top, float right, float bottom, String border) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getSize("w", width), getSize("h", height));
		int w = getSize("h", Left);
		int w1 = getSize("h", top);
		int w2 = getSize("h", right);
		int w3 = getSize("h", bottom);
		params.setMargins(w, w1, w2, w3);
		return params;
	}

	/**
	 * Converts a percentage to pixels, truncating toward zero. "w" uses screen width and any other
	 * value uses height. For example, 50 with a screen width of 1080 gives 540.
	 */
	private int getSize(String wh, float width) {

		int size = 0;
		if (wh.equals("w")) {
			size = (int) ((width / 100) * Constant.screenWidth);
		} else {
			size = (int) ((width / 100) * Constant.screenHeight);
		}
		return size;
	}

	public LinearLayout.LayoutParams AppLayoutParamSubItems(float height, float width, float Left, float top, float right, float bottom, View v) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize("w", width), getSize("h", height));
		int w = getSize("h", Left);
		int w1 = getSize("h", top);
		int w2 = getSize("h", right);
		int w3 = getSize("h", bottom);
		params.setMargins(w, w1, w2, w3);
		return params;
	}

	// Return the type of view needed
	// depending on the position given
	@Override
	public int getItemViewType(int position) {
		// Always 0, which keeps it consistent with getViewTypeCount returning 1.
		return _row;
	}

	// Return the view for each row
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == _row) {
			try {
				Type1Holder holder;
				View rowView;

				// New views are inflated and their children are cached in a holder. Recycled views
				// recover that holder from their tag.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					rowView = inflater.inflate(R.layout.setting_list_view_item, parent, false);

					holder = new Type1Holder();
					holder.a = rowView.findViewById(R.id.icon);
					holder.b = rowView.findViewById(R.id.item_name);
					holder.c = rowView.findViewById(R.id.isEnabled);
					holder.d = rowView.findViewById(R.id.list_row);
					holder.e = rowView.findViewById(R.id.bottomLine);
					rowView.setTag(holder);
				} else {
					rowView = convertView;
					holder = (Type1Holder) rowView.getTag();

				}
				final Type1Holder finalHolder = holder;

				// The listener is replaced on every bind, so a recycled row reports its current
				// position rather than the position it was first built for.
				rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Rows 0 and 1 react only through their checkbox, so taps on the row body
						// are ignored there.
						if (position != 0 && position != 1) {
							click.ListItemOnClick(position);
						}
					}
				});


				SettingModel staffObj = staffList.get(position);
				// Row and divider heights come from the model as percentages of screen height.
				finalHolder.d.setLayoutParams(AppLayoutParam(staffObj.rowHeight, 100, 0, 0, 0, 0, null));
				finalHolder.e.setLayoutParams(AppLayoutParam(staffObj.dividerHeight, 100, 0, 0, 0, 0, "true"));
				finalHolder.b.setTypeface(tf2);
				// The divider is shown only when dividerHeight is exactly 5.
				if (staffObj.dividerHeight == 5) {
					finalHolder.e.setVisibility(View.VISIBLE);
				} else {
					finalHolder.e.setVisibility(View.GONE);
				}
				if (staffObj != null) {

					if (finalHolder.a != null) {
						finalHolder.a.setBackgroundResource(staffObj.icon);

					}
					if (finalHolder.b != null) {
						finalHolder.b.setText(staffObj.text);

					}
					if (staffObj.isCheckBoxVisible) {
						holder.c.setVisibility(View.VISIBLE);
					} else {
						holder.c.setVisibility(View.GONE);
					}
					if (finalHolder.c != null) {
						finalHolder.c.setOnCheckedChangeListener(null);
						finalHolder.c.setChecked(staffObj.isEnable);
					}
					// The previous bind's listener is removed before setChecked and this one is
					// attached after it, so the checked state applied while binding reaches
					// neither. Position 0 is reported to the activity, position 1 only saves
					// "isSound", and position 4 both saves "isPhotoOnTheme" and notifies the
					// activity.
					finalHolder.c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (position == 0) {
								if (isChecked) {
									finalHolder.c.setChecked(true);
									isEnable.checkBoxOnClick(true);
								} else {
									finalHolder.c.setChecked(false);
									isEnable.checkBoxOnClick(false);
								}

							} else if (position == 1) {
								finalHolder.c.setChecked(isChecked);
								if (isChecked)
									sharedpreferences.edit().putBoolean("isSound", true).apply();
								else
									sharedpreferences.edit().putBoolean("isSound", false).apply();

							} else if (position == 4) {
								finalHolder.c.setChecked(isChecked);
								if (isChecked) {
									sharedpreferences.edit().putBoolean("isPhotoOnTheme", true).apply();
									isEnable.photoOnThemeOnClick(true);
								} else {
									sharedpreferences.edit().putBoolean("isPhotoOnTheme", false).apply();
									isEnable.photoOnThemeOnClick(false);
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
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	static class Type1Holder {
		ImageView a;
		TextView b;
		CheckBox c;
		RelativeLayout d;
		View e;

	}

}
