/*
 * Picks at construction which ImeController serves an InputMethodService: the primary one if its
 * static check passes, else the secondary one if it is available for this service, else null.
 * hasController reports a null choice as false. Each implementation is created lazily and then
 * kept for reuse.
 */
package com.drarerix.emoticon.love.screen;

import android.inputmethodservice.InputMethodService;

public final class ImeControllerSelector {
private PrimaryImeController primaryController;
private SecondaryImeController secondaryController;
private final InputMethodService service;
public ImeController controller;

public ImeControllerSelector(InputMethodService service) {
    this.service = service;
    this.controller = selectController();
}

/**
 * Returns a choice without storing it; a caller must assign controller itself to change the active
 * one.
 */
public final ImeController selectController() {
    if (PrimaryImeController.isAvailable()) {
        return getPrimaryController();
    }
    if (SecondaryImeController.isAvailable(this.service)) {
        return getSecondaryController();
    }
    return null;
}

private ImeController getSecondaryController() {
    if (this.secondaryController == null) {
        this.secondaryController = new SecondaryImeController(this.service);
    }
    return this.secondaryController;
}

private ImeController getPrimaryController() {
    if (this.primaryController == null) {
        this.primaryController = new PrimaryImeController(this.service);
    }
    return this.primaryController;
}

public final boolean hasController() {
    return this.controller != null;
}
}
