/*
 * Predicate used by addPromotion to drop promotions whose package FeatureFlags3 reports hidden; it
 * keeps no state and is reached only through INSTANCE.
 */
package com.drarerix.emoticon.love.screen;

final class NotHiddenPromotionFilter implements Predicate<Object> {
	static final Predicate<Object> INSTANCE = new NotHiddenPromotionFilter();

	@Override
	public boolean test(Object input) {
		PromotionItem item = (PromotionItem) input;
		return !FeatureFlags3.isHidden(item.packageName);
	}

	private NotHiddenPromotionFilter() {
	}
}
