/*
 * The local id from BlockFactory and the block's shared data.
 */
package com.mirabex.tunekast3.verticalui;

/**
 * A cell's local id and the data of its block (CarouselBlockData for a slide, else null).
 */
public class VerticalItemData {

	/**
	 * Holds the local id, not the bare item type. BlockFactory.getItemTypeFromLocalId recovers the
	 * type.
	 */
	private final int type;
	private final Object data;

	public VerticalItemData(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
