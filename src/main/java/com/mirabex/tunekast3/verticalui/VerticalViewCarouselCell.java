/*
 * Shows one carousel item as a rounded image with a title and an "index / count" counter, and
 * turns a tap into a local broadcast describing where to go. After initialize has looked up the
 * child views, a block controller fills the cell through the setters. The click listener reads the
 * stored fields when the user taps, so the values present at that moment are the ones sent. When
 * pauseAudio is set, a tap also pauses a playing radio stream or episode and records that in the
 * block's CarouselBlockData. clearBlockData resets the fields and cancels the image load so the
 * cell can be refilled, and loadImageFromCache fetches the picture through the shared carousel
 * atlas cache.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;

public class VerticalViewCarouselCell extends VerticalItemView {

	private TextView titleView = null;
	private TextView counterView = null;

	private RoundedImageView imageView = null;
	private LinearLayout textBoxLayout = null;

	/**
	 * These fields start as empty strings, so they are sent in the broadcast as "" rather than
	 * null unless a setter passes null.
	 */
	private String url = "";
	private boolean pauseAudio = false;
	private String destType = "";
	private String nextScreenTitle = "";
	private String line1 = "";
	private String imgUrl = "";
	private String imgMd5 = "";
	private String imageLogicalName = "";

	private CarouselBlockController carouselController = null;

	public VerticalViewCarouselCell(Context context) {
		super(context);
	}

	public VerticalViewCarouselCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalViewCarouselCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initialize() {
		super.initialize();

		// One radius value drives both the text box background and the image corners, so their
		// rounding matches.
		float radius = controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius);

		Drawable d = ColorChanger.buildRoundedDrawable(getContext(), radius, Color.WHITE, true, true, true, true);

		titleView = findViewById(R.id.vertical_view_carousel_title);
		// The left padding is a quarter of the radius in pixels; for example, a 16 px radius gives
		// 4 px of padding.
		titleView.setPadding(controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius) / 4, 0, 0, 0);

		counterView = findViewById(R.id.vertical_view_carousel_counter);
		textBoxLayout = findViewById(R.id.vertical_view_carousel_text_box);
		textBoxLayout.setBackgroundDrawable(d);

		imageView = findViewById(R.id.vertical_view_carousel_image);
		imageView.setRadius(radius);
		imageView.setCornersEnabled(true, true, true, true);

		// clearText writes to titleView, so it has to run after the view lookup above or it would
		// throw.
		clearText();

		setClickable(true);
		setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent();
				i.setAction("com.mirabex.KJHMFM.sliderOrCurrentMasterItemClicked");
				i.putExtra("action_type", destType);
				i.putExtra("action_url", url);

				// The analytics name is attached only when an event exists and reports itself
				// supported.
				if (analyticsEvent != null && analyticsEvent.supported()) {
					i.putExtra("com.mirabex.KJHMFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
				}

				// Radio is checked first, and the episode branch runs only when radio is not
				// playing, so at most one player is paused and at most one flag is set. The cast
				// assumes the block's inner data is a CarouselBlockData.
				if (pauseAudio && carouselController != null) {
					if (carouselController.getFactory().getMainActivity().getAudioServiceController().isRadioPlaying()) {
						carouselController.getFactory().getMainActivity().getAudioServiceController().pauseRadio();
						if (getData() != null && getData().getData() != null) {
							((CarouselBlockData) getData().getData()).setRadioWasPaused(true);
						}
					} else if (carouselController.getFactory().getMainActivity().getAudioServiceController().isEpisodePlaying()) {
						carouselController.getFactory().getMainActivity().getAudioServiceController().pauseEpisode();
						if (getData() != null && getData().getData() != null) {
							((CarouselBlockData) getData().getData()).setEpisodeWasPaused(true);
						}
					}
				}

				// line1 travels under the "line2" key, and nextScreenTitle is sent twice, under
				// "line3" and under "next_screen_title".
				i.putExtra("line2", line1);
				i.putExtra("line3", nextScreenTitle);
				i.putExtra("img_url", imgUrl);
				i.putExtra("img_md5", imgMd5);
				i.putExtra("next_screen_title", nextScreenTitle);
				// The login values come from VerticalItemView and are passed through unchanged.
				i.putExtra("login_title", loginTitle);
				i.putExtra("login_url", loginUrl);
				i.putExtra("login_type", loginType);
				i.putExtra("login_check_token", loginCheckToken);

				// A local broadcast reaches only receivers registered in this app's process.
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
			}
		});

	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setCounterText(int index, int count) {
		// No bounds check is applied: setCounterText(3, 7) shows "3 / 7", and the numbers appear
		// exactly as given.
		counterView.setText(index + " / " + count);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getCounterView() {
		return counterView;
	}

	public LinearLayout getTextBoxLayout() {
		return textBoxLayout;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDestType(String type) {
		this.destType = type;
	}

	public void setLine1(String line1) {
		this.line1 = line1;
	}

	public void setNextScreenTitle(String nextScreenTitle) {
		// A null or empty title is replaced with the default_title_for_web_view_cell string
		// resource.
		if (TextUtils.isEmpty(nextScreenTitle)) {
			this.nextScreenTitle = getContext().getString(R.string.default_title_for_web_view_cell);
		} else {
			this.nextScreenTitle = nextScreenTitle;
		}
	}

	public void setImgMd5(String imgMd5) {
		this.imgMd5 = imgMd5;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImageSize(int width, int height) {
		if (imageView != null) {
			// The cast requires the image to sit in a RelativeLayout. Before initialize, imageView
			// is null and the call does nothing.
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			imageParams.width = width;
			imageParams.height = height;
			imageView.setLayoutParams(imageParams);
		}
	}

	public void setPauseAudio(boolean pauseAudio) {
		this.pauseAudio = pauseAudio;
	}

	@Override
	public void clearBlockData() {
		super.clearBlockData();

		titleView.setText("");
		counterView.setText("");
		this.url = "";
		this.destType = "";
		this.line1 = "";
		this.imgUrl = "";
		this.nextScreenTitle = "";
		this.imgMd5 = "";
		this.imageLogicalName = "";
		this.pauseAudio = false;
		// Clearing the Glide target cancels any pending request for this view, so a refilled cell
		// does not later receive the previous item's image.
		Glide.with(this).clear(imageView);
	}

	public void clearText() {
		titleView.setText("");
	}

	public void setCarouselController(CarouselBlockController controller) {
		this.carouselController = controller;
	}

	public void setImageLogicalName(String imageLogicalName) {
		this.imageLogicalName = imageLogicalName;
	}

	public void loadImageFromCache() {
		// Nothing loads without a controller and a non-empty logical name; the logical name is the
		// first key handed to the cache lookup.
		if (carouselController != null && !TextUtils.isEmpty(this.imageLogicalName)) {
			VerticalUiController vuiController = carouselController.getFactory().verticalUi();
			LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + this.imageLogicalName);
			vuiController.checkAndLoadImage(this.imageLogicalName, imgUrl, imgMd5, imageView, vuiController.getCarouselMasterAtlasCache(), null, null, true);
		}
	}

	public void showCaptions(boolean display) {
		// GONE, unlike INVISIBLE, removes the caption box from layout so it takes no space.
		textBoxLayout.setVisibility(display ? View.VISIBLE : View.GONE);
	}

}
