/*
 * Callback interface through which a swipe menu's owner adds items to the menu.
 */
package com.zalmebex.job.view.swipemenuview;

/**
 * Fills a {@link SwipeMenu} with its items.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
