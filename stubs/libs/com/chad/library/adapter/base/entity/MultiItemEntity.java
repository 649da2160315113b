// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by any registry here):
// only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * A list item that says which view type (and so which registered layout) it is shown with.
 */
public interface MultiItemEntity {

    int getItemType();
}
