/*
 * Four shared static strings; each stays null until some caller assigns it.
 */
package com.drarerix.emoticon.love.screen;

public final class ConstantHolder {

    public static String constantA ;

    public static String constantB ;

    public static String constantC ;

    public static String constantD ;
}
