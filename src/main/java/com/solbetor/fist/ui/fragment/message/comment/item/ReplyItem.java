/*
 * Declares ReplyItem, a class with no fields, constructors or methods of its own.
 */
package com.solbetor.fist.ui.fragment.message.comment.item;

public class ReplyItem {
}
