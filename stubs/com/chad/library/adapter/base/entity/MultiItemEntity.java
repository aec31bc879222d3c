/* Stand-in for BaseRecyclerViewAdapterHelper v2 (not served here): a list item that names its own row type. */
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}. The value returned
 * is the row type, which picks the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
