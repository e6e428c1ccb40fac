/*
 * Empty abstract base type that ReportRecord extends; it declares no fields or methods.
 */
package com.drarerix.emoticon.love.screen;

public abstract class BaseRecord {
}
