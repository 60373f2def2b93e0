/*
 * Contract for moving to a given position index.
 */
package com.app.iraqinews.interfaces;

public interface IMove {
    void move(int position);
}
