/*
 * Appends one promotion cell, type 5, for each PromotionItem that addPromotion streams in. Index,
 * in-row position and order come from the builder's and row's shared counters, so they follow the
 * cells added before. The first promotion becomes the row's and section's first item; the stream
 * index is ignored.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsGridAdapter;

final class PromotionItemConsumer
		implements
		IndexedConsumer<Object> {
	@Override
	public void accept(int index,
			Object item) {
		// A non-PromotionItem element throws ClassCastException here.
		PromotionItem requestInfo = (PromotionItem) item;
		final int itemIndex = sectionBuilder.itemCount++;
		final int position = row.count++;
		final int order = sectionBuilder.ordinal++;

		AppDrawerController.ListItem promotionItem = new AppDrawerController.ListItem();
		promotionItem.type = 5;
		promotionItem.index = itemIndex;
		promotionItem.row = row;
		promotionItem.key = AllAppsGridAdapter.ViewType.PROMOTION.name();
		promotionItem.position = position;
		promotionItem.order = order;
		promotionItem.promotion = requestInfo;
        if (row.firstItem == null) {
			row.firstItem = promotionItem;
			section.firstItem = promotionItem;
		}
		sectionBuilder.outer.items.add(promotionItem);
    }

	private final AppDrawerController.SectionBuilder sectionBuilder;
    private final AppDrawerController.Row row;
	private final AppDrawerController.SectionHeader section;

    PromotionItemConsumer(AppDrawerController.SectionBuilder sectionBuilder, AppDrawerController.Row row, AppDrawerController.SectionHeader section) {
		this.sectionBuilder = sectionBuilder;
        this.row = row;
		this.section = section;
    }
}
