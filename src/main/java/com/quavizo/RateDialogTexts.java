/*
 * Immutable holder for one locale's rate dialog title and message and the labels of its cancel and
 * confirm buttons.
 */
package com.quavizo;

/**
 * The rate dialog's texts for one locale.
 */
final class RateDialogTexts {
    final String title;
    final String message;
    final String cancelText;
    final String okText;

    RateDialogTexts(String title, String message, String cancelText, String okText)
    {
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.okText = okText;
    }
}
