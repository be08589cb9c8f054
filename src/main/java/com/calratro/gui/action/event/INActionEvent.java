/*
 * Declares a class with no fields or methods.
 */
package com.calratro.gui.action.event;

public class INActionEvent {
}
