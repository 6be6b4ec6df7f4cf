/*
 * Read access to a list of SelectionItems.Item values, as a whole, by index or as a count.
 */
package com.cyvodex.ad;

import java.util.List;

public interface SelectionSource extends MessageOrBuilder {

    List<SelectionItems.Item> getItems();

    SelectionItems.Item getItems(int index);

    int getItemsCount();
}
