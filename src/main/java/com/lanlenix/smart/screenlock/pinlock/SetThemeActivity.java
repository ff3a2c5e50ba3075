/*
 * Shows a grid of 18 lock-screen backgrounds, ticks the one whose index is saved as "selecttheme",
 * and saves a new index when an item is tapped. onCreate first stores the display size in
 * Constant, because getSize and AppLayoutParam turn percentages into pixels from those values. A
 * tap unchecks every Gridmodel, checks the tapped one, and refreshes the adapter. It then saves
 * the position and shows an interstitial ad only when Constant reports a network.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SetThemeActivity extends Activity {

	/**
	 * The position in this array is the value stored as "selecttheme", so changing the order
	 * changes which background a saved index selects.
	 */
	private final Integer[] bgs = { R.drawable.scr1, R.drawable.scr2,
			R.drawable.scr3, R.drawable.scr4, R.drawable.scr5, R.drawable.scr6,
			R.drawable.scr7, R.drawable.scr8, R.drawable.scr9, R.drawable.scr10,
			R.drawable.scr11, R.drawable.scr12, R.drawable.scr13,
			R.drawable.scr14, R.drawable.scr15, R.drawable.scr16,
			R.drawable.scr17, R.drawable.scr18 };
	private SharedPreferences sharedPreferences;

	private ArrayList<Gridmodel> model;

	/**
	 * Width is a percentage of screen width and height a percentage of screen height. All four
	 * margins are scaled by screen height, and the view is centered horizontally.
	 */
	private RelativeLayout.LayoutParams AppLayoutParam(float percentageHeight,
			float percentageWidth, float leftMargin, float topMargin,
			float rightMargin, float botMargin, View view) {
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(this.getSize("w", percentageWidth),
				this.getSize("h", percentageHeight));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		params.setMargins(this.getSize(
				"h", leftMargin), this.getSize("h", topMargin), this.getSize(
				"h", rightMargin), this.getSize("h", botMargin));
		return params;
	}

	private void InitAdmobBanner() {

		AdView adView = findViewById(R.id.adViewBottom1);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Must run before any getSize call, because getSize reads Constant.screenWidth and
	 * screenHeight.
	 */
	private void getScreenSize() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Constant.screenWidth = displayMetrics.widthPixels;// width
		Constant.screenHeight = displayMetrics.heightPixels;// height
		Log.e("MainActivity", "width=" + Constant.screenWidth + " height="
				+ Constant.screenHeight);
	}

	/**
	 * "w" scales by screen width, and any other string scales by height. On a 1080 x 1920 display,
	 * getSize("w", 100) gives 1080 and getSize("h", 10) gives 192.
	 */
	public int getSize(String s, float f) {
		if (s.equals("w"))
			return (int) (((f) / 100.0f) * Constant.screenWidth);
		else

		{
			return (int) (((f) / 100.0f) * Constant.screenHeight);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature to be called before setContentView adds the
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_them_layout);
		getScreenSize();

		sharedPreferences = getSharedPreferences("SettingPreference",
				Context.MODE_PRIVATE);

		// Sizes the title bar to 10% of screen height and the full screen width, with no margins.
		RelativeLayout.LayoutParams titleBarParams = AppLayoutParam(10, 100, 0, 0, 0,
				0, null);
		RelativeLayout lyt_sub_header_main = findViewById(R.id.titlebar);
		lyt_sub_header_main.setLayoutParams(titleBarParams);

		model = new ArrayList<Gridmodel>();

		for (int i = 0; i < bgs.length; i++) {

			// With no saved theme the default 0 applies, so the first background starts ticked.
			if (i != sharedPreferences.getInt("selecttheme", 0)) {

				model.add(new Gridmodel(bgs[i], R.drawable.tick, false));

			} else {


				model.add(new Gridmodel(bgs[i], R.drawable.tick, true));
			}

		}

		final GridAdapter2 adapter=new GridAdapter2(this, R.layout.grid_item, model, this);

		GridView gridView = findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Clearing every item first leaves exactly one item checked after the tap.
				for (int i = 0; i < model.size(); i++) {

					model.get(i).setCheck(false);
				}
				model.get(position).setCheck(true);

				adapter.notifyDataSetChanged();
				// apply writes asynchronously, unlike the commit calls used in the passcode
				// screen.
				sharedPreferences.edit().putInt("selecttheme", position)
						.apply();
				if (Constant.isNetworkAvailable(SetThemeActivity.this)) {
					Constant.showInterstitalAd(SetThemeActivity.this);
				}

			}
		});

		InitAdmobBanner();
	}

}
