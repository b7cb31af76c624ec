/*
 * Acts as a "more" link cell. On tap it builds a menuItemClicked intent and either broadcasts it
 * or, when a login is required and no token is stored, opens WebContentActivity first. The block
 * data's item type picks the target. Weather and traffic items take their URL from the station
 * profile and use nextScreenTitle. Other items use destType, url, srcUrl, line1 and optional
 * extended data set by the caller. Clicks are ignored until setReady(true), and clearBlockData
 * puts the cell back into that not-ready state with its fields emptied.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.axhive.utils.StringUtils;

import java.io.Serializable;

public class VerticalViewMoreCell extends VerticalItemView {

	private String url = "";
	private String srcUrl = "";
	private String destType = "";
	private String line1 = "";
	private String line2 = "";
	private String imgUrl = "";
	private String imgMd5 = "";
	private String nextScreenTitle = "";

	/**
	 * This gate stays false until the filler calls setReady(true), so taps on a partly filled cell
	 * do nothing.
	 */
	private boolean isReady = false;

	/**
	 * Extended data must be Serializable because it is placed into intent extras under
	 * "EXTENDED_DATA".
	 */
	private Serializable extendedData;

	public VerticalViewMoreCell(Context context) {
		super(context);
	}

	public VerticalViewMoreCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalViewMoreCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initialize() {
		super.initialize();

		// clickListener
		setClickable(true);
		setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (isReady) {
					// 12 is the weather item type, 13 the traffic item type
					if (data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 12) {
						Intent i = new Intent();
						i.setAction("com.mirabex.KJHMFM.menuItemClicked");
						i.putExtra("com.mirabex.KJHMFM.USE_NAME", true);
						i.putExtra("com.mirabex.KJHMFM.menuItemExtras", MenuActions.WEATHER_MENU_NAME);
						i.putExtra("com.mirabex.KJHMFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER);
						// The weather URL is read from the station profile when the tap happens,
						// not from setUrl.
						i.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getWeatherUrl());
						i.putExtra("nxt_scrn_title", nextScreenTitle);

						if (analyticsEvent != null && analyticsEvent.supported()) {
							i.putExtra("com.mirabex.KJHMFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
						}

						checkLoginOrResume(i);
					} else if (data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 13) {
						Intent i = new Intent();
						i.setAction("com.mirabex.KJHMFM.menuItemClicked");
						i.putExtra("com.mirabex.KJHMFM.USE_NAME", true);
						i.putExtra("com.mirabex.KJHMFM.menuItemExtras", MenuActions.TRAFFIC_NAME);
						i.putExtra("com.mirabex.KJHMFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC);
						// The traffic URL likewise comes from the station profile at tap time.
						i.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getTrafficUrl());
						i.putExtra("nxt_scrn_title", nextScreenTitle);

						if (analyticsEvent != null && analyticsEvent.supported()) {
							i.putExtra("com.mirabex.KJHMFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
						}

						checkLoginOrResume(i);
					} else {
						Intent i = new Intent();
						i.setAction("com.mirabex.KJHMFM.menuItemClicked");
						i.putExtra("com.mirabex.KJHMFM.USE_NAME", true);
						// destType fills both the menu extras and the app reference name, url
						// serves as both nxt_scrn_url and view_type, and line1 becomes the next
						// screen's title.
						i.putExtra("com.mirabex.KJHMFM.menuItemExtras", destType);
						i.putExtra("com.mirabex.KJHMFM.EXTRA_APP_REF_NAME", destType);
						i.putExtra("nxt_scrn_url", url);
						i.putExtra("src_url", srcUrl);
						i.putExtra("nxt_scrn_title", line1);
						i.putExtra("view_type", url);

						if (analyticsEvent != null && analyticsEvent.supported()) {
							i.putExtra("com.mirabex.KJHMFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
						}

						// The "EXTENDED_DATA" extra is omitted entirely when nothing was set.
						if (extendedData != null) {
							i.putExtra("EXTENDED_DATA", extendedData);
						}

						checkLoginOrResume(i);
					}
				}
			}
		});

		controller.getUiManager().getCustomFont(Typeface.NORMAL);
		getResources().getDimension(R.dimen.vui_item_more_text_size);
		int textTransparency = controller.getUiManager().asColor(100);
		new ColorDrawable(textTransparency);

		ImageView arrowImageView = findViewById(R.id.more_view_image_view);
		// SRC_IN keeps the arrow's shape but replaces its colour with the theme colour.
		arrowImageView.setColorFilter(controller.getUiManager().getThemeColor(), PorterDuff.Mode.SRC_IN);

	}

	private void checkLoginOrResume(Intent i) {
		// The token is stored per login type; for example, a loginType of "abc" reads the key
		// "stored_login_token_abc", and a missing key yields "".
		String token = PreferenceManager.getDefaultSharedPreferences(controller.getMainActivity()).getString("stored_login_token_" + loginType, "");

		// The login screen opens only when there is no stored token, loginTitle is non-null, and
		// loginUrl and loginType are non-empty. If any of these fails, the intent is broadcast
		// directly.
		if (token.isEmpty() && loginTitle != null && StringUtils.isNotEmpty(loginUrl) && StringUtils.isNotEmpty(loginType)) {
			i.putExtra("content_url", loginUrl);
			i.putExtra("login_title", loginTitle);
			i.putExtra("login_token", loginType);
			// setClass makes the intent explicit for WebContentActivity, and it keeps the menu
			// extras already put in. Request code 1499 identifies the result when the activity
			// returns.
			i.setClass(controller.getMainActivity(), WebContentActivity.class);
			MirabexAppUtils.openActivityForResult(controller.getMainActivity(), WebContentActivity.class, i, 1499);
		} else {
			// When a token exists or no login is configured, the menu intent goes out as a local
			// broadcast to receivers in this process.
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
		}
	}

	public void setExtendedData(Serializable extendedData) {
		this.extendedData = extendedData;
	}

	public Serializable getExtendedData() {
		return this.extendedData;
	}

	public String getUrl() {
		return url;
	}

	public void setReady(boolean isReady) {
		this.isReady = isReady;
	}

	public void setNextScreenTitle(String nextScreenTitle) {
		this.nextScreenTitle = nextScreenTitle;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDestType() {
		return destType;
	}

	public void setDestType(String destType) {
		this.destType = destType;
	}

	public String getLine1() {
		return line1;
	}

	public void setLine1(String line1) {
		this.line1 = line1;
	}

	public String getLine2() {
		return line2;
	}

	public void setLine2(String line2) {
		this.line2 = line2;
	}

	public String getImgMd5() {
		return imgMd5;
	}

	public void setImgMd5(String imgMd5) {
		this.imgMd5 = imgMd5;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public void clearBlockData() {
		super.clearBlockData();
		// Resetting isReady makes the cell ignore taps until it is filled again and marked ready.
		this.isReady = false;

		this.url = "";
		this.srcUrl = "";
		this.destType = "";
		this.line1 = "";
		this.line2 = "";
		this.imgUrl = "";
		this.imgMd5 = "";

		// Dropping the extended data keeps a refilled cell from forwarding the previous item's
		// payload.
		extendedData = null;
	}

}
