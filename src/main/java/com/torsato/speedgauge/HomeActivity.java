package com.torsato.speedgauge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.b_2;

/**
 * The home page activity.
 */
public class HomeActivity extends Activity {

	/**
	 * Callback for continuing to the speedometer view.
	 */
	private View.OnClickListener speedometerListener = new SpeedometerClickListener(this);

	/**
	 * Callback for continuing to the preferences view.
	 */
	private View.OnClickListener preferencesListener = new PreferencesClickListener(this);

	/**
	 * Callback for continuing to the statistics view.
	 */
	private View.OnClickListener statsListener = new StatsClickListener(this);

	/**
	 * Callback for the rate item.
	 */
	private View.OnClickListener rateListener = new RateClickListener(this);

	/**
	 * Callback for the contact item.
	 */
	private View.OnClickListener contactListener = new ContactClickListener(this);

	/**
	 * Callback for the top apps item.
	 */
	private View.OnClickListener topAppsListener = new TopAppsClickListener(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// The static a call runs right after the layout is set, before the menu is built.
		b_2.a(this);
		addMenuItems();
		BannerRotator bannerRotator = new BannerRotator(this, (ViewGroup) findViewById(R.id.frl_ads),
				(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
		bannerRotator.loadNextBanner();
	}

	@Override
	public void onBackPressed() {
		// b_2.a().a(this) runs after the default back handling. The explicit finish makes sure the
		// activity ends.
		super.onBackPressed();
		b_2.a().a(this);
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Adds all the menu items.
	 */
	private void addMenuItems() {
		LinearLayout linHome = (LinearLayout) findViewById(R.id.lin_home);
		addMenuItem(linHome, R.drawable.ic_view_speedometer, R.string.itm_title_speedo, R.string.item_descr_speedo,
				speedometerListener);
		addMenuItem(linHome, R.drawable.ic_preferences, R.string.itm_title_prefs, R.string.item_descr_prefs,
				preferencesListener);
		addMenuItem(linHome, R.drawable.ic_stats, R.string.itm_title_stats, R.string.item_descr_stats, statsListener);
		addMenuItem(linHome, R.drawable.ic_rate, R.string.itm_title_rate, R.string.item_descr_rate, rateListener);
		addMenuItem(linHome, R.drawable.ic_top_apps, R.string.itm_title_apps, R.string.item_descr_apps,
				topAppsListener);
		addMenuItem(linHome, R.drawable.ic_contact, R.string.itm_title_contact, R.string.item_descr_contact,
				contactListener);
	}

	/**
	 * Creates an item and adds it to the parent layout.
	 * 
	 * @param parent the parent linear layout the item will be added to
	 * @param iconId the icon's resource identifier
	 * @param titleId the title's resource identifier
	 * @param descriptionId the description's resource identifier
	 * @param listener the onClick listener for the item
	 */
	private void addMenuItem(LinearLayout parent, int iconId, int titleId, int descriptionId,
			View.OnClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means the root's layout parameters from home_item are not
		// applied. The parent's defaults are used when the view is added.
		View menuItem = inflater.inflate(R.layout.home_item, null);
		// Rows alternate backgrounds by position. The child count before adding is 0 for the first
		// item, so the first, third and fifth rows use sel_odd_row.
		if ((parent.getChildCount() & 1) == 0) {
			menuItem.setBackgroundResource(R.drawable.sel_odd_row);
		} else {
			menuItem.setBackgroundResource(R.drawable.sel_even_row);
		}
		ImageView imgItemIcon = (ImageView) menuItem.findViewById(R.id.img_item_icon);
		TextView lblItemTitle = (TextView) menuItem.findViewById(R.id.lbl_item_title);
		TextView lblItemDescription = (TextView) menuItem.findViewById(R.id.lbl_item_description);
		imgItemIcon.setImageResource(iconId);
		lblItemTitle.setText(titleId);
		lblItemDescription.setText(descriptionId);
		menuItem.setOnClickListener(listener);
		parent.addView(menuItem);
	}

	/**
	 * Opens the market page of the given package.
	 * 
	 * @param packageName the application's package name
	 */
	final void openMarketPage(String packageName) {
		// The market: URI opens an app store page. When no activity can handle it, the exception
		// is only logged and nothing is shown to the user.
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// NO_HISTORY keeps the store page off the back stack after the user leaves it.
		rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		try {
			startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
