package com.drarerix.emoticon.love.screen;

/** A running total and count of one statistic; total / count is its mean. */
final class StatEntry {
    float total;
    int count;
}
