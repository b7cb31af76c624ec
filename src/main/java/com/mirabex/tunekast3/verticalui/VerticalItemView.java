/*
 * Base view of every cell in the vertical list. It holds what BlockFactory hands it before
 * initialize() and gives an empty initialize hook for subclasses.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A cell of the vertical station screen. BlockFactory sets its controller, data, analytics event
 * and login fields, then calls initialize().
 */
public class VerticalItemView extends RelativeLayout {

	/**
	 * All of these are null until BlockFactory's setters run, and clearBlockData sets them back to
	 * null.
	 */
	protected VerticalUiController controller;
	protected VerticalItemData data;
	protected AnalyticsEvent analyticsEvent;
	protected String loginTitle;
	protected String loginUrl;
	protected String loginType;
	protected String loginCheckToken;

	public VerticalItemView(Context context) {
		super(context);
	}

	/**
	 * The constructor that layout inflation uses.
	 */
	public VerticalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setController(VerticalUiController controller) {
		this.controller = controller;
	}

	public void setData(VerticalItemData data) {
		this.data = data;
	}

	public VerticalItemData getData() {
		return data;
	}

	public void setAnalyticsEvent(AnalyticsEvent analyticsEvent) {
		this.analyticsEvent = analyticsEvent;
	}

	public void setLogin(String loginTitle, String loginUrl, String loginType, String loginCheckToken) {
		this.loginTitle = loginTitle;
		this.loginUrl = loginUrl;
		this.loginType = loginType;
		this.loginCheckToken = loginCheckToken;
	}

	/**
	 * An empty hook that subclasses override to read the fields set before it.
	 */
	public void initialize() {
	}

	public void clearBlockData() {
		data = null;
		analyticsEvent = null;
		// Clears the four login fields together with the data and the event.
		setLogin(null, null, null, null);
	}
}
