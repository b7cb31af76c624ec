/*
 * Shows the currently playing item's image in a rounded view, and when tapped broadcasts that
 * item's action, title, description and image. The item comes from setDisplayableItem and is read
 * only at tap time, so it can be replaced without rebuilding the listener. While it is null, as
 * after clearBlockData, taps send nothing.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.views.RoundedImageView;

public class VerticalViewCurrentPlayingCell extends VerticalItemView {

    private RoundedImageView imageView;
    /**
     * The payload of every click broadcast is read from this item.
     */
    private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem;

    public VerticalViewCurrentPlayingCell(Context context) {
        super(context);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayableItem(CurrentMasterFactory.CurrentPlayingDisplayableItem item) {
        this.displayableItem = item;
    }

    @Override
    public void initialize() {
        super.initialize();
        imageView = findViewById(R.id.currentMasterImageView);
        // A clickable image view handles touches that land on it itself. That is why it is given
        // the same listener below, so taps on the image and on the rest of the cell behave alike.
        imageView.setClickable(true);
        imageView.setRadius(controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius));
        imageView.setCornersEnabled(true, true, true, true);

        setClickable(true);

        OnClickListener listener = new OnClickListener() {
            public void onClick(View v) {
                // A null item means no broadcast is sent; this guards taps made before an item is
                // set or after clearing.
                if (displayableItem != null) {
                    Intent i = new Intent();
                    i.setAction("com.mirabex.KJHMFM.sliderOrCurrentMasterItemClicked");
                    i.putExtra("action_type", displayableItem.playDisplayableGetCellAtmType());
                    i.putExtra("action_url", displayableItem.playDisplayableGetCellAtmUrl());
                    i.putExtra("line2", displayableItem.playDisplayableGetTitle());
                    // The item's description is sent as "line3" and its title as "line2".
                    i.putExtra("line3", displayableItem.playDisplayableGetDescription());
                    i.putExtra("img_url", displayableItem.playDisplayableGetCellImageUrl());
                    i.putExtra("img_md5", displayableItem.playDisplayableGetCellImageMd5());

                    // The event name is added only when an analytics event exists and says it is
                    // supported.
                    if (analyticsEvent != null && analyticsEvent.supported()) {
                        i.putExtra("com.mirabex.KJHMFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                    }

                    // The login fields are inherited from VerticalItemView and forwarded
                    // unchanged.
                    i.putExtra("login_title", loginTitle);
                    i.putExtra("login_url", loginUrl);
                    i.putExtra("login_type", loginType);
                    i.putExtra("login_check_token", loginCheckToken);

                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
                }
            }
        };

        setOnClickListener(listener);
        // The listener instance is shared, so both views produce an identical intent.
        imageView.setOnClickListener(listener);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        // Dropping the item makes later taps do nothing until setDisplayableItem is called again.
        this.displayableItem = null;
    }
}
