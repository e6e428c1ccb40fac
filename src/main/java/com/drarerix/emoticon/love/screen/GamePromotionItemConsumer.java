/*
 * Appends one game promotion cell, type 8, for each Game that addGamePromotion streams in. It
 * draws index, in-row position and order from the builder's and row's shared counters, so
 * numbering continues from cells added before it. The first game becomes the row's and section's
 * first item; the stream index is ignored.
 */
package com.drarerix.emoticon.love.screen;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsGridAdapter;

final class GamePromotionItemConsumer
		implements
		IndexedConsumer<Object> {
	private final AppDrawerController.SectionBuilder sectionBuilder;
	private final AppDrawerController.Row row;
	private final AppDrawerController.SectionHeader section;

	@Override
	public void accept(int index,
			Object item) {
        // A non-Game element throws ClassCastException here.
        Game requestInfo = (Game) item;
		final int itemIndex = sectionBuilder.itemCount++;
		final int position = row.count++;
		final int order = sectionBuilder.ordinal++;

		AppDrawerController.ListItem promotionItem = new AppDrawerController.ListItem();
		promotionItem.type = 8;
		promotionItem.index = itemIndex;
		promotionItem.row = row;
        promotionItem.key = AllAppsGridAdapter.ViewType.GAME_PROMOTION.name();
        promotionItem.position = position;
		promotionItem.order = order;
        promotionItem.game = requestInfo;
		if (row.firstItem == null) {
			row.firstItem = promotionItem;
			section.firstItem = promotionItem;
		}
		sectionBuilder.outer.items.add(promotionItem);
	}

	GamePromotionItemConsumer(AppDrawerController.SectionBuilder sectionBuilder, AppDrawerController.Row row, AppDrawerController.SectionHeader section) {
		this.sectionBuilder = sectionBuilder;
		this.row = row;
		this.section = section;
	}
}
