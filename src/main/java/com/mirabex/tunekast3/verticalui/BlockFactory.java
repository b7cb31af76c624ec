/*
 * Turns the station's JSON blocks into cells added in order to the screen's list. Carousel blocks
 * go to CarouselBlockController. "current" and "more" items are built here, and any other block
 * type is skipped. Every cell comes from createCell, which encodes the item type and position into
 * the cell's local id.
 */
package com.mirabex.tunekast3.verticalui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the cells of the station's blocks into the screen's list. A cell's local id is its item
 * type times 1000 plus its position in the block.
 */
public class BlockFactory {

	/**
	 * Positions must stay below 1000, or the position spills into the item type. For example,
	 * item_type 3 at position 2 gives 3002.
	 */
	private static final int LOCAL_ID_FACTOR = 1000;

	private final MainActivity mainActivity;
	private final VerticalUiController verticalUi;

	public BlockFactory(MainActivity mainActivity, VerticalUiController verticalUi) {
		this.mainActivity = mainActivity;
		this.verticalUi = verticalUi;
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public VerticalUiController verticalUi() {
		return verticalUi;
	}

	public static int getItemTypeFromLocalId(int localId) {
		// Integer division drops the position: 3002 / 1000 = 3.
		return localId / LOCAL_ID_FACTOR;
	}

	public void build(ViewGroup list, JSONArray blocks) {
		for (int b = 0; b < blocks.length(); b++) {
			// Blocks are read in array order, so the list shows them top to bottom in that order.
			JSONObject block = blocks.optJSONObject(b);
			String type = block.optString("type");
			JSONArray items = block.optJSONArray("items");
			if ("carousel".equals(type)) {
				new CarouselBlockController(this).build(list, items);
			} else if ("current".equals(type)) {
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.optJSONObject(i);
					VerticalViewCurrentPlayingCell cell = (VerticalViewCurrentPlayingCell) createCell(list,
							R.layout.vertical_view_current_playing_cell, item, i, null);
					// Set after createCell, so the cell's initialize() runs before it has a
					// displayable item.
					cell.setDisplayableItem(CurrentMasterFactory.createItem(item));
				}
			} else if ("more".equals(type)) {
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.optJSONObject(i);
					VerticalViewMoreCell cell = (VerticalViewMoreCell) createCell(list,
							R.layout.vertical_view_more_cell, item, i, null);
					((TextView) cell.findViewById(R.id.more_view_title)).setText(item.optString("title"));
					cell.setUrl(item.optString("url"));
					cell.setSrcUrl(item.optString("src_url"));
					cell.setDestType(item.optString("dest_type"));
					cell.setLine1(item.optString("line1"));
					cell.setNextScreenTitle(item.optString("next_screen_title"));
					// Called last, after every field of the more cell is set.
					cell.setReady(true);
				}
			}
		}
	}

	/**
	 * Inflates the cell of one item, hands it its controller, data, login fields and analytics
	 * event, initializes it and adds it to the list.
	 */
	VerticalItemView createCell(ViewGroup list, int layoutResId, JSONObject item, int position, Object blockData) {
		// attachToRoot false keeps the list's layout params while leaving the adding to addView
		// below. The layout's root must be a VerticalItemView, or the cast throws.
		VerticalItemView cell = (VerticalItemView) LayoutInflater.from(mainActivity).inflate(layoutResId, list, false);
		cell.setController(verticalUi);
		// A missing item_type reads as 0, so the local id is just the position.
		cell.setData(new VerticalItemData(item.optInt("item_type") * LOCAL_ID_FACTOR + position, blockData));
		cell.setLogin(item.optString("login_title"), item.optString("login_url"), item.optString("login_type"),
				item.optString("login_check_token"));
		cell.setAnalyticsEvent(new AnalyticsEvent(item.optString("analytics_event")));
		// Every setter above runs first, so initialize() sees the controller, data, login fields
		// and event.
		cell.initialize();
		list.addView(cell);
		return cell;
	}
}
