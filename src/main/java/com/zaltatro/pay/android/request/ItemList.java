/*
 * Response type holding an untyped item list that starts empty, not null; setItems replaces it
 * with whatever it is given.
 */
package com.zaltatro.pay.android.request;

import java.util.ArrayList;

public class ItemList extends BaseResponse {
	private ArrayList items = new ArrayList();

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
}
