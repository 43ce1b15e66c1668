package ui;

/**
 * What the second button of a message dialog does (e.g. show a rewarded video).
 */
public interface DialogButtonAction {
    void run();
}
